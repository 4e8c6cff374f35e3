/*
 * A stand-in for the app's API server (not part of the app). It answers the app's POST endpoints
 * (model/service/*.java) from the state in Store, serves placeholder pictures and media under
 * /static/, and takes the photo uploads of the OSS SDK (PutObject) with the credentials it issued.
 * Start it with: mvn -B -q compile exec:java -Dexec.mainClass=apiserver.ApiServer
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import apiserver.Store.Baby;
import apiserver.Store.Code;
import apiserver.Store.Credential;
import apiserver.Store.Feedback;
import apiserver.Store.Item;
import apiserver.Store.Level;
import apiserver.Store.Message;
import apiserver.Store.Order;
import apiserver.Store.User;

/**
 * Answers the app's POST endpoints, a PUT/GET object store, static media and small HTML pages from
 * one JDK HttpServer, whose handler serve sorts each request by method and path. For POST, the
 * query string and form body are merged into one flat map. route then picks the endpoint by its
 * path with the slashes trimmed, and runs while holding the server's lock. api wraps route's
 * result, or a Fail, in a JSON envelope and replaces each {server} mark with the request's own
 * base URL. Users, orders, codes and uploaded objects live in one Store, which reset swaps for a
 * fresh one built from the seed. lastCode and lastFeedbackImages read that Store from the server
 * most recently started.
 */
public class ApiServer {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final int PAGE = 10;

    private static ApiServer running;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private Store store;

    /** A rejected request: code goes into the envelope, or http is the status of the reply. */
    private static class Fail extends RuntimeException {
        final int code;
        final int http;

        Fail(int code, String message) {
            this(code, 200, message);
        }

        Fail(int code, int http, String message) {
            super(message);
            this.code = code;
            this.http = http;
        }
    }

    private ApiServer(int port) throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    public static void main(String[] args) {
        start(8091);
        System.out.println("Stand-in API server on http://localhost:8091/ (seed " + Store.SEED + "); stop it with Ctrl-C");
    }

    /** Starts a server on the port, with the state of the seed. */
    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(port);
            server.http.start();
            running = server;
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Puts the state back to the seed. */
    public synchronized void reset() {
        try {
            store = new Store();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The last verification code sent to a phone by the running server, or null. */
    public static String lastCode(String phone) {
        synchronized (running) {
            return running.store.lastCodes.get(phone);
        }
    }

    /** The pictures of the last feedback the running server took (as the app named them), or null. */
    public static List<String> lastFeedbackImages() {
        synchronized (running) {
            List<Feedback> all = running.store.feedback;
            return all.isEmpty() ? null : new ArrayList<>(all.get(all.size() - 1).images);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "localhost:" + http.getAddress().getPort();
            }
            // "//api/x" parses as an authority "api" and a path "/x": join them again
            String path = ex.getRequestURI().getAuthority() == null ? ex.getRequestURI().getPath()
                    : "//" + ex.getRequestURI().getAuthority() + ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String bucket = store.seed.get("bucket").getAsString();
            // OSS object keys: bucket.host/key, host/bucket/key, or host/key and host//key (the
            // addresses the SDK takes for a domain bound to the bucket and for an IP address)
            String stripped = path.replaceAll("^/+", "");
            String key = host.startsWith(bucket + ".") || !stripped.startsWith(bucket + "/") ? stripped
                    : stripped.substring(bucket.length() + 1);
            if ("POST".equals(method)) {
                api(ex, path.replaceAll("^/+|/+$", ""), "http://" + host);
            } else if ("PUT".equals(method)) {
                putObject(ex, bucket + "/" + key);
            } else if (path.startsWith("/static/") && Media.type(path) != null) {
                send(ex, 200, Media.type(path), Media.file(path));
            } else if (path.startsWith("/page/")) {
                String html = "<html><head><meta charset=\"utf-8\"><title>米来</title></head><body><h2>米来</h2><p>"
                        + path.substring(6).replaceAll("[^\\w-]", "") + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] data;
                String type;
                synchronized (this) {
                    data = store.objects.get(bucket + "/" + key);
                    type = store.objectTypes.get(bucket + "/" + key);
                }
                if (data == null) {
                    send(ex, 404, "application/xml", ossError("NoSuchKey", "The specified key does not exist."));
                } else {
                    ex.getResponseHeaders().set("ETag", "\"" + hash("MD5", data).toUpperCase() + "\"");
                    send(ex, 200, type, data);
                }
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** OSS PutObject: the Authorization must name a key id this server issued and has not expired. */
    private void putObject(HttpExchange ex, String name) throws IOException {
        byte[] data = read(ex.getRequestBody());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
        synchronized (this) {
            // Only the key id before the colon is looked up here; the signature after it is never
            // compared. OSS itself recomputes the HMAC-SHA1 signature of the request from the key
            // secret and rejects a mismatch.
            Credential c = auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 4
                    ? store.credentials.get(auth.substring(4, auth.indexOf(':'))) : null;
            if (c == null || c.expires.isBefore(LocalDateTime.now()) || !c.token.equals(token)) {
                send(ex, 403, "application/xml", ossError("AccessDenied", "The access key id is not issued by this server."));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            store.objects.put(name, data);
            store.objectTypes.put(name, type == null ? "application/octet-stream" : type);
        }
        ex.getResponseHeaders().set("ETag", "\"" + hash("MD5", data).toUpperCase() + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", hex(12));
        ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Media.crc64(data));
        send(ex, 200, "application/xml", new byte[0]);
    }

    /**
     * The error body holds only Code and Message, whereas OSS error replies also carry a RequestId
     * and a HostId.
     */
    private static byte[] ossError(String code, String message) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>").getBytes(StandardCharsets.UTF_8);
    }

    private void api(HttpExchange ex, String route, String base) throws IOException {
        Map<String, String> f = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        int status = 200;
        Object reply;
        try {
            Object data;
            synchronized (this) {
                data = route(route, f);
            }
            reply = obj("code", 200, "message", "成功", "data", data);
        } catch (Fail e) {
            status = e.http;
            reply = e.http == 200 ? obj("code", e.code, "message", e.getMessage(), "data", null) : obj("message", e.getMessage());
        } catch (RuntimeException e) {
            System.err.println("[stand-in] " + route + " " + f + ": " + e);
            reply = obj("code", 400, "message", "请求参数有误", "data", null);
        }
        String json = gson.toJson(reply).replace("{server}", base);
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- the endpoints

    private Object route(String route, Map<String, String> f) {
        LocalDateTime now = LocalDateTime.now();
        JsonObject seed = store.seed;
        switch (route) {
            // sign-in
            case "api/verification-codes":
                return sendCode(f.get("phone"), i(f, "type"));
            case "api/users/query-bind-status": {
                String unionid = text(f, "wechat_unionid", "缺少微信身份");
                for (User u : store.users.values()) {
                    if (unionid.equals(u.unionid)) {
                        return userInfo(u);
                    }
                }
                return obj("is_bind", "0", "is_baby", "0", "is_shaoguan", "0", "wechat_unionid", unionid);
            }
            case "api/users/users":
                return bindPhone(f, now);
            case "api/user-babies": {
                User u = me(f);
                int gender = i(f, "gender");
                String birthday = f.get("birthday");
                if (gender != 1 && gender != 2) {
                    throw new Fail(400, "请选择宝宝性别");
                }
                if (birthday == null || !birthday.matches("\\d{4}-\\d{2}")) {
                    throw new Fail(400, "请选择宝宝生日");
                }
                if (u.baby == null) {
                    u.baby = new Baby();
                    u.baby.id = store.newId();
                    u.baby.avatar = "{server}/static/baby-default.png";
                    u.baby.nickname = "宝宝";
                    u.baby.kindergarten = "";
                }
                u.baby.gender = gender;
                u.baby.birthday = birthday;
                return "";
            }
            case "api/tags/tags-list":
                me(f);
                return seed.get("tag_groups");
            case "api/tags/tags-store":
                return storeTags(me(f), f.get("param"), now);
            case "api/public/registration-agreement": {
                JsonElement text = seed.getAsJsonObject("agreements").get(f.get("type"));
                if (text == null) {
                    throw new Fail(400, "协议不存在");
                }
                return text;
            }

            // discovery
            case "api/discovery/index":
                return home(maybe(f));
            case "api/discovery/cheats-kit-tag": {
                List<Object> list = new ArrayList<>();
                for (int id : categories(maybe(f), type(f))) {
                    list.add(obj("id", s(id), "label_name", category(id).get("label_name").getAsString()));
                }
                return list;
            }
            case "api/discovery/more-categories": {
                int type = type(f);
                List<Integer> mine = categories(maybe(f), type);
                List<Object> list = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("type").getAsInt() == type && !mine.contains(c.get("id").getAsInt())) {
                        list.add(obj("id", c.get("id").getAsString(), "name", c.get("label_name").getAsString()));
                    }
                }
                return Collections.singletonList(obj("type", s(type), "title", "更多分类", "list", list));
            }
            case "api/discovery/more-categories-save": {
                User u = me(f);
                int type = type(f);
                List<Integer> mine = new ArrayList<>(categories(u, type));
                for (String id : text(f, "tag_id", "至少选择一个标签").split(",")) {
                    JsonObject c = category(Integer.parseInt(id.trim()));
                    if (c == null || c.get("type").getAsInt() != type) {
                        throw new Fail(400, "分类不存在");
                    }
                    if (!mine.contains(c.get("id").getAsInt())) {
                        mine.add(c.get("id").getAsInt());
                    }
                }
                u.categories.put(type, mine);
                return "";
            }
            case "api/discovery/cheats-kit": {
                User u = maybe(f);
                int tag = i(f, "tag");
                List<Object> list = new ArrayList<>();
                for (Item it : store.items.values()) {
                    if (it.type == type(f) && (tag == 0 || it.category == tag)) {
                        list.add(listItem(it, u));
                    }
                }
                return page(list, i(f, "page"), i(f, "limit"));
            }
            case "api/discovery/cheats-kit-show": {
                User u = maybe(f);
                Item it = item(i(f, "id"), type(f));
                if (u != null && it.users.add(u.id)) {
                    it.useTotal++;
                }
                return details(it, u);
            }
            case "api/public/like":
            case "api/public/collection":
                return toggle(me(f), item(i(f, "resource_id"), i(f, "resource_type")), route.endsWith("like"), i(f, "type") == 1);
            case "api/discovery/hot-tag": {
                List<Map.Entry<String, Integer>> terms = new ArrayList<>(store.searches.entrySet());
                terms.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, Integer> t : terms.subList(0, Math.min(10, terms.size()))) {
                    list.add(obj("label_name", t.getKey()));
                }
                return list;
            }
            case "api/discovery/search-number": {
                String name = text(f, "search_name", "请输入搜索内容").trim();
                store.searches.merge(name, 1, Integer::sum);
                return obj("cheats_total", s(search(name, 1).size()), "kits_total", s(search(name, 2).size()));
            }
            case "api/discovery/search": {
                User u = maybe(f);
                List<Object> list = new ArrayList<>();
                for (Item it : search(text(f, "search_name", "请输入搜索内容").trim(), type(f))) {
                    list.add(listItem(it, u));
                }
                return page(list, i(f, "page"), PAGE);
            }

            // game
            case "api/shaoguan/shaoguan-status": {
                Level l = current(me(f), now);
                return obj("id", s(l.id), "is_complete", flag(l.complete), "survey", flag(l.survey));
            }
            case "api/shaoguan/detail": {
                User u = me(f);
                return gameHome(i(f, "id") == 0 ? current(u, now) : level(u, i(f, "id")), u, now);
            }
            case "api/shaoguan/record": {
                List<Object> list = new ArrayList<>();
                List<Level> levels = new ArrayList<>(me(f).levels);
                Collections.reverse(levels);
                for (Level l : levels) {
                    if (l.complete) {
                        list.add(obj("id", s(l.id), "level", s(l.number), "title", store.levelSeed(l).get("title").getAsString(),
                                "ended_at", endOf(l)));
                    }
                }
                return page(list, i(f, "page"), PAGE);
            }
            case "api/shaoguan/setStatus": {
                User u = me(f);
                Level l = level(u, i(f, "shaoguan_id"));
                if (l != current(u, now)) {
                    throw new Fail(400, "本关已结束");
                }
                if (!store.levelItems(l).contains(i(f, "cheats_kits_id"))) {
                    throw new Fail(400, "该内容不属于本关");
                }
                l.done.add(i(f, "cheats_kits_id"));
                l.complete = l.done.containsAll(store.levelItems(l));
                return obj("id", s(l.id), "is_complete", flag(l.complete), "survey", flag(l.survey));
            }
            case "api/shaoguan/query-tag-cate":
                return store.levelSeed(level(me(f), i(f, "id"))).get("questions");
            case "api/shaoguan/store":
                return saveScores(me(f), f.get("param"));
            case "api/shaoguan/check-in": {
                User u = me(f);
                u.punches.add(now.toLocalDate());
                JsonObject punch = seed.getAsJsonObject("punch");
                int day = now.getDayOfYear();
                return obj("image", pick(punch.getAsJsonArray("images"), day), "year", s(now.getYear()),
                        "month", String.format("%02d", now.getMonthValue()), "day", String.format("%02d", now.getDayOfMonth()),
                        "message", pick(punch.getAsJsonArray("messages"), day), "nickname", u.nickname,
                        "slogan", punch.get("slogan").getAsString(), "qrcode_url", inviteUrl(u));
            }
            case "api/public/punch-reminder": {
                User u = me(f);
                JsonObject punch = seed.getAsJsonObject("punch");
                return obj("is_remind", flag(u.punchReminder == 1 && !u.punches.contains(now.toLocalDate())), "avatar", url(u.avatar),
                        "nickname", u.nickname, "time", punch.get("time").getAsString(), "content", punch.get("content").getAsString());
            }
            case "api/public/no-longer-remind":
                me(f).punchReminder = i(f, "status") == 1 ? 1 : 0;
                return "";
            case "api/public/increaseCoin":
                return share(me(f), i(f, "type"), now);

            // mine
            case "api/users/query-user-info":
                return userInfo(me(f));
            case "api/users/improve-information": {
                User u = me(f);
                JsonObject identity = identity(u.relationshipId);
                return obj("avatar", url(u.avatar), "nickname", u.nickname, "phone", u.phone, "relationship_id", u.relationshipId,
                        "relationship_name", identity == null ? "" : identity.get("name").getAsString(),
                        "is_user_authentication", u.realName.isEmpty() ? 0 : 1,
                        "user_bank_cards", u.realName.isEmpty() ? null : obj("real_name", u.realName, "id_card", u.idCard));
            }
            case "api/users/improve-information-save": {
                User u = me(f);
                String nickname = text(f, "nickname", "请输入昵称").trim();
                int relationship = i(f, "relationship");
                if (relationship != 0 && identity(relationship) == null) {
                    throw new Fail(400, "身份不存在");
                }
                u.avatar = picture(f.get("avatar"), u.avatar);
                u.nickname = nickname;
                u.relationshipId = relationship;
                return "";
            }
            case "api/users/baby-improve-information":
                return babyInfo(baby(me(f)));
            case "api/users/baby-improve-information-save":
                return saveBaby(me(f), f);
            case "api/users/height-weight": {
                int type = i(f, "type");
                if (type == 3) {
                    return seed.get("identities");
                }
                if (type != 1 && type != 2) {
                    throw new Fail(400, "类型有误");
                }
                JsonObject range = seed.getAsJsonObject(type == 1 ? "heights" : "weights");
                List<Object> list = new ArrayList<>();
                for (int v = range.get("from").getAsInt(); v <= range.get("to").getAsInt(); v += range.get("step").getAsInt()) {
                    list.add(obj("id", s(list.size() + 1), "name", s(v)));
                }
                return list;
            }
            case "api/users/my-collection": {
                User u = me(f);
                List<Integer> ids = new ArrayList<>(u.collections);
                Collections.reverse(ids);
                List<Object> list = new ArrayList<>();
                for (int id : ids) {
                    if (store.items.get(id).type == i(f, "type")) {
                        list.add(listItem(store.items.get(id), u));
                    }
                }
                return page(list, i(f, "page"), PAGE);
            }
            case "api/users/my-referrer": {
                User u = me(f);
                User r = u.referrer == null ? null : store.users.get(u.referrer);
                if (r == null) {
                    return null;
                }
                JsonObject level = level(r);
                return obj("member_id", level == null ? "0" : level.get("id").getAsString(),
                        "member_name", level == null ? "" : level.get("name").getAsString(), "nickname", r.nickname,
                        "avatar", url(r.avatar), "phone", r.phone,
                        "diff", "比你早加入" + ChronoUnit.DAYS.between(r.registered, u.registered) + "天");
            }
            case "api/users/my-team":
                return team(me(f), i(f, "type"), i(f, "page"), now);
            case "api/order/index": {
                User u = me(f);
                store.expireOrders(now);
                List<Order> mine = new ArrayList<>();
                for (Order o : store.orders) {
                    if (o.user == u.id && !o.deleted && o.orderType != 4 && (i(f, "status") == 0 || o.status == i(f, "status"))) {
                        mine.add(o);
                    }
                }
                mine.sort(Comparator.comparing((Order o) -> o.created).reversed());
                List<Object> list = new ArrayList<>();
                for (Order o : page(mine, i(f, "page"), PAGE)) {
                    list.add(order(o, now));
                }
                return list;
            }
            case "api/order/detail":
                return order(order(me(f), f, now), now);
            case "api/order/cancel": {
                Order o = order(me(f), f, now);
                if (o.status != 1) {
                    throw new Fail(400, "该订单无法取消");
                }
                o.status = 3;
                o.failed = now;
                return "";
            }
            case "api/order/delete": {
                Order o = order(me(f), f, now);
                if (o.status != 3) {
                    throw new Fail(400, "只能删除已失效的订单");
                }
                o.deleted = true;
                return "";
            }
            case "api/pay/query-params":
                return payParams(me(f), f, now);
            case "api/member/detail": {
                User u = me(f);
                List<Object> packages = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("member_packages")) {
                    JsonObject p = e.getAsJsonObject();
                    packages.add(obj("id", p.get("id").getAsString(), "price", p.get("price").getAsString(),
                            "title", p.get("name").getAsString(), "days", s(p.get("days").getAsInt())));
                }
                return obj("is_member", flag(isMember(u)), "ended_at", isMember(u) ? u.memberEnds.format(DATE) : "",
                        "member_statement", seed.get("member_statement"), "member_list", packages, "privilege", seed.get("privileges"));
            }
            case "api/user/member-rule": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("member_levels")) {
                    list.add(obj("content", e.getAsJsonObject().get("rule").getAsString()));
                }
                return list;
            }
            case "api/daily-task/index":
                return tasks(me(f), now);
            case "api/feedback/store": {
                Feedback fb = new Feedback();
                fb.user = me(f).id;
                fb.content = text(f, "content", "请描述您的宝贵意见");
                fb.images = new ArrayList<>();
                for (String image : (f.get("images") == null ? "" : f.get("images")).split(",")) {
                    if (!image.trim().isEmpty()) {
                        fb.images.add(picture(image.trim(), null));
                    }
                }
                fb.created = now;
                store.feedback.add(fb);
                return "";
            }
            case "api/public/customer-service":
                return seed.get("customer_service");
            case "api/public/about-us":
                return seed.get("about_us");
            case "api/message/index": {
                User u = me(f);
                List<Message> messages = new ArrayList<>(u.messages);
                messages.sort(Comparator.comparing((Message m) -> m.created).reversed());
                List<Object> list = new ArrayList<>();
                for (Message m : page(messages, i(f, "page"), PAGE)) {
                    m.read = true;
                    list.add(obj("id", s(m.id), "title", m.title, "content", m.content, "created_at", m.created.format(TIME)));
                }
                return obj("count", s(messages.size()), "list", list);
            }
            case "api/message/delete": {
                User u = me(f);
                if (!u.messages.removeIf(m -> s(m.id).equals(f.get("id")))) {
                    throw new Fail(400, "消息不存在");
                }
                return "";
            }
            case "api/users/check-old-phone": {
                User u = me(f);
                if (!u.phone.equals(f.get("phone"))) {
                    throw new Fail(400, "请输入当前绑定的手机号");
                }
                checkCode(f, 2, now);
                u.oldPhoneChecked = now;
                return "";
            }
            case "api/users/replace-phone": {
                User u = me(f);
                String phone = phone(f.get("phone"));
                if (u.oldPhoneChecked == null || u.oldPhoneChecked.plusMinutes(30).isBefore(now)) {
                    throw new Fail(400, "请先验证原手机号");
                }
                if (phone.equals(u.phone)) {
                    throw new Fail(400, "新手机号与原手机号相同");
                }
                if (store.userByPhone(phone) != null) {
                    throw new Fail(422, 422, "该手机号已被其他账号绑定");
                }
                checkCode(f, 3, now);
                u.phone = phone;
                u.oldPhoneChecked = null;
                return "";
            }
            case "api/public/get-province": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("provinces")) {
                    list.add(obj("id", e.getAsJsonObject().get("id").getAsString(), "name", e.getAsJsonObject().get("name").getAsString()));
                }
                return list;
            }
            case "api/public/get-city":
                for (JsonElement e : seed.getAsJsonArray("provinces")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(f.get("province_id"))) {
                        return e.getAsJsonObject().get("cities");
                    }
                }
                throw new Fail(400, "省份不存在");
            case "api/public/get-authentication-token": {
                Credential c = new Credential();
                String id = "STS." + hex(8);
                c.secret = hex(16);
                c.token = hex(32);
                c.expires = now.plusHours(1);
                store.credentials.put(id, c);
                return obj("access_key_id", id, "access_key_secret", c.secret, "security_token", c.token,
                        "expiration", Instant.now().plusSeconds(3600).truncatedTo(ChronoUnit.SECONDS).toString(),
                        "endpoint", "{server}", "bucket", seed.get("bucket").getAsString());
            }
            default:
                throw new Fail(404, 404, "接口不存在");
        }
    }

    private String sendCode(String phone, int type) {
        phone = phone(phone);
        if (type < 1 || type > 3) {
            throw new Fail(400, "验证码类型有误");
        }
        if (type == 2 && store.userByPhone(phone) == null) {
            throw new Fail(400, "该手机号未注册");
        }
        Code c = new Code();
        c.phone = phone;
        c.type = type;
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = LocalDateTime.now().plusMinutes(10);
        String key = hex(16);
        store.codes.put(key, c);
        store.lastCodes.put(phone, c.code);
        System.out.println("[stand-in] verification code for " + phone + " (type " + type + "): " + c.code);
        return key;
    }

    private void checkCode(Map<String, String> f, int type, LocalDateTime now) {
        Code c = store.codes.get(f.get("key"));
        if (c == null || c.type != type || !c.phone.equals(f.get("phone")) || c.expires.isBefore(now) || !c.code.equals(f.get("code"))) {
            throw new Fail(400, "验证码错误或已过期");
        }
        store.codes.remove(f.get("key"));
    }

    private Object bindPhone(Map<String, String> f, LocalDateTime now) {
        String phone = phone(f.get("phone"));
        checkCode(f, 1, now);
        String unionid = f.get("wechat_unionid") == null ? "" : f.get("wechat_unionid");
        User u = store.userByPhone(phone);
        if (u != null && !u.unionid.isEmpty() && !unionid.isEmpty() && !u.unionid.equals(unionid)) {
            throw new Fail(400, "该手机号已绑定其他微信");
        }
        if (u == null) {
            u = new User();
            u.id = store.newId();
            u.phone = phone;
            u.nickname = f.get("nickname") == null || f.get("nickname").isEmpty() ? "米来用户" + phone.substring(7) : f.get("nickname");
            u.avatar = f.get("avatar") == null || f.get("avatar").isEmpty() ? "{server}/static/avatar-default.png" : f.get("avatar");
            u.income = u.day = u.month = "0.00";
            u.punchReminder = 1;
            u.registered = now;
            u.unionid = "";
            store.users.put(u.id, u);
            store.addMessage(u, "欢迎加入米来", "完善宝宝信息，获得专属成长内容。", now);
        }
        if (!unionid.isEmpty()) {
            u.unionid = unionid;
        }
        if (u.token == null) {
            u.token = hex(16);
        }
        return userInfo(u);
    }

    private Object storeTags(User u, String param, LocalDateTime now) {
        JsonArray chosen = param == null ? new JsonArray() : new JsonParser().parse(param).getAsJsonArray();
        if (chosen.size() == 0) {
            throw new Fail(400, "请选择标签");
        }
        List<String[]> tags = new ArrayList<>();
        for (JsonElement e : chosen) {
            String type = Store.str(e.getAsJsonObject(), "type");
            String id = Store.str(e.getAsJsonObject(), "label_id");
            boolean known = false;
            for (JsonElement g : store.seed.getAsJsonArray("tag_groups")) {
                if (Store.str(g.getAsJsonObject(), "type").equals(type)) {
                    for (JsonElement label : g.getAsJsonObject().getAsJsonArray("list")) {
                        known |= Store.str(label.getAsJsonObject(), "id").equals(id);
                    }
                }
            }
            if (!known) {
                throw new Fail(400, "标签不存在");
            }
            tags.add(new String[]{type, id});
        }
        u.tags = tags;
        // A level done and surveyed ends with the choice of tags: the next level starts.
        if (!u.levels.isEmpty() && current(u, now).complete && current(u, now).survey) {
            store.startLevel(u, now.toLocalDate());
        }
        return "";
    }

    private Object saveScores(User u, String param) {
        JsonArray scores = param == null ? new JsonArray() : new JsonParser().parse(param).getAsJsonArray();
        if (scores.size() == 0) {
            throw new Fail(400, "请完成问卷");
        }
        Level l = level(u, scores.get(0).getAsJsonObject().get("shaoguan_id").getAsInt());
        if (!l.complete) {
            throw new Fail(400, "本关尚未完成");
        }
        int total = 0;
        List<String> answered = new ArrayList<>();
        for (JsonElement e : scores) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("shaoguan_id").getAsInt() != l.id || s.get("score_grade").getAsInt() <= 0) {
                throw new Fail(400, "请完成问卷");
            }
            answered.add(s.get("tag_id").getAsString());
            total += s.get("score_grade").getAsInt();
        }
        for (JsonElement q : store.levelSeed(l).getAsJsonArray("questions")) {
            if (!answered.contains(q.getAsJsonObject().get("id").getAsString())) {
                throw new Fail(400, "请完成问卷");
            }
        }
        l.scores = scores;
        l.survey = true;
        JsonObject share = store.seed.getAsJsonObject("game_share");
        double average = (double) total / scores.size();
        JsonObject level = level(u);
        return obj("avatar", url(u.avatar), "nickname", u.nickname, "baby_name", u.baby == null ? "" : u.baby.nickname,
                "count_kit", s(store.levelSeed(l).getAsJsonArray("kit").size()),
                "count_cheats", s(store.levelSeed(l).getAsJsonArray("cheats").size()),
                "message", pick(share.getAsJsonArray("messages"), average < 2 ? 0 : average < 4 ? 1 : 2),
                "coin", s(sharePoints(5)), "member_id", level == null ? "0" : level.get("id").getAsString(),
                "member_name", level == null ? "" : level.get("name").getAsString(), "qrcode_url", inviteUrl(u));
    }

    /** The coins the daily tasks give for sharing of a type. */
    private int sharePoints(int type) {
        int points = 0;
        for (JsonElement e : store.seed.getAsJsonArray("tasks")) {
            for (JsonObject p : parts(e.getAsJsonObject())) {
                points += p.get("type").getAsInt() == type ? e.getAsJsonObject().get("point").getAsInt() : 0;
            }
        }
        return points;
    }

    private Object saveBaby(User u, Map<String, String> f) {
        Baby b = baby(u);
        if (b.id != i(f, "id")) {
            throw new Fail(400, "宝宝不存在");
        }
        if (i(f, "gender") != 1 && i(f, "gender") != 2) {
            throw new Fail(400, "请选择宝宝性别");
        }
        if (f.get("birthday") == null || !f.get("birthday").matches("\\d{4}-\\d{2}")) {
            throw new Fail(400, "请选择宝宝生日");
        }
        if (i(f, "height") < 0 || i(f, "weight") < 0) {
            throw new Fail(400, "身高体重有误");
        }
        boolean filled = b.filledIn();
        b.avatar = picture(f.get("avatar"), b.avatar);
        b.nickname = text(f, "nickname", "请输入宝宝昵称").trim();
        b.gender = i(f, "gender");
        b.birthday = f.get("birthday");
        b.height = i(f, "height");
        b.weight = i(f, "weight");
        b.kindergarten = f.get("kindergarten") == null ? "" : f.get("kindergarten").trim();
        if (!filled && b.filledIn()) {
            int coin = store.seed.get("baby_fill_in_coin").getAsInt();
            u.coin += coin;
            return "奖励" + coin + "米来钻已到账";
        }
        return "";
    }

    private Object toggle(User u, Item it, boolean like, boolean on) {
        Collection<Integer> set = like ? u.likes : u.collections;
        int change = 0;
        if (on && !set.contains(it.id)) {
            set.add(it.id);
            change = 1;
        } else if (!on && set.remove(it.id)) {
            change = -1;
        }
        if (like) {
            it.likeTotal += change;
            return obj("is_like", flag(on), "like_total", s(it.likeTotal));
        }
        it.collectionTotal += change;
        return obj("is_collection", flag(on), "collection_total", s(it.collectionTotal));
    }

    private Object share(User u, int type, LocalDateTime now) {
        if (type != 1 && type != 2 && type != 3 && type != 5) {
            throw new Fail(400, "分享类型有误");
        }
        sharesOf(u, now);
        List<Boolean> before = new ArrayList<>();
        for (JsonElement t : store.seed.getAsJsonArray("tasks")) {
            before.add(partsDone(t.getAsJsonObject(), u) == parts(t.getAsJsonObject()).size());
        }
        u.shares.add(type);
        int gained = 0;
        JsonArray tasks = store.seed.getAsJsonArray("tasks");
        for (int k = 0; k < tasks.size(); k++) {
            JsonObject t = tasks.get(k).getAsJsonObject();
            if (!before.get(k) && partsDone(t, u) == parts(t).size()) {
                gained += t.get("point").getAsInt();
            }
        }
        u.coin += gained;
        return gained > 0 ? "分享成功，获得" + gained + "米来钻" : "分享成功";
    }

    private Object tasks(User u, LocalDateTime now) {
        sharesOf(u, now);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            List<Object> details = new ArrayList<>();
            for (JsonObject p : parts(t)) {
                details.add(obj("title", p.get("title").getAsString(), "is_complete", flag(u.shares.contains(p.get("type").getAsInt()))));
            }
            int done = partsDone(t, u);
            list.add(obj("title", t.get("title").getAsString(), "is_complete", done == details.size() ? "1" : done > 0 ? "2" : "0",
                    "point", t.get("point").getAsString(), "query_detail", details));
        }
        return list;
    }

    /** The shares of today; those of an earlier day no longer count. */
    private void sharesOf(User u, LocalDateTime now) {
        if (!now.toLocalDate().equals(u.sharesDay)) {
            u.sharesDay = now.toLocalDate();
            u.shares.clear();
        }
    }

    private List<JsonObject> parts(JsonObject task) {
        List<JsonObject> parts = new ArrayList<>();
        for (JsonElement p : task.getAsJsonArray("parts")) {
            parts.add(p.getAsJsonObject());
        }
        return parts;
    }

    private int partsDone(JsonObject task, User u) {
        int done = 0;
        for (JsonObject p : parts(task)) {
            done += u.shares.contains(p.get("type").getAsInt()) ? 1 : 0;
        }
        return done;
    }

    private Object team(User u, int type, int page, LocalDateTime now) {
        YearMonth month = YearMonth.from(now);
        List<User> direct = new ArrayList<>();
        List<User> team = new ArrayList<>();
        for (User t : store.users.values()) {
            if (t.referrer != null && t.referrer == u.id) {
                direct.add(t);
            }
        }
        team.addAll(direct);
        for (User t : store.users.values()) {
            for (User d : direct) {
                if (t.referrer != null && t.referrer == d.id) {
                    team.add(t);
                }
            }
        }
        List<User> inc = new ArrayList<>();
        List<User> register = new ArrayList<>();
        List<User> member = new ArrayList<>();
        for (User t : team) {
            if (YearMonth.from(t.registered).equals(month)) {
                inc.add(t);
                if (direct.contains(t)) {
                    register.add(t);
                }
            }
            if (direct.contains(t) && isMember(t) && YearMonth.from(t.memberSince).equals(month)) {
                member.add(t);
            }
        }
        List<User> chosen = type == 1 ? inc : type == 2 ? register : type == 3 ? member : team;
        chosen.sort(Comparator.comparing((User t) -> t.registered).reversed());
        List<Object> list = new ArrayList<>();
        for (User t : page(chosen, page, PAGE)) {
            JsonObject level = level(t);
            list.add(obj("is_member", flag(isMember(t)), "member_id", level == null ? "0" : level.get("id").getAsString(),
                    "member_name", level == null ? "" : level.get("name").getAsString(), "avatar", url(t.avatar),
                    "nickname", t.nickname, "phone", t.phone, "time", t.registered.format(DATE)));
        }
        return obj("total", s(team.size()), "total_month_inc", s(inc.size()), "total_month_invite_register", s(register.size()),
                "total_month_invite_member", s(member.size()), "list", list);
    }

    private Object payParams(User u, Map<String, String> f, LocalDateTime now) {
        int payType = i(f, "pay_type");
        if (payType != 1 && payType != 2) {
            throw new Fail(400, "请选择支付方式");
        }
        store.expireOrders(now);
        Order order = null;
        String number = f.get("order_number");
        if (number != null && !number.isEmpty()) {
            for (Order o : store.orders) {
                if (o.user == u.id && !o.deleted && o.ns.equals(number)) {
                    order = o;
                }
            }
            if (order == null || order.status != 1) {
                throw new Fail(400, order == null ? "订单不存在" : "订单已失效，请重新下单");
            }
        } else {
            int type = i(f, "order_type");
            int id = i(f, "resource_id");
            if (type == 4) {
                if (store.memberPackage(id) == null) {
                    throw new Fail(400, "会员套餐不存在");
                }
            } else {
                Item it = item(id, type);
                if (it.s("price").equals("0")) {
                    throw new Fail(400, "免费内容无需购买");
                }
                if (bought(u, it)) {
                    throw new Fail(400, "您已购买过该内容");
                }
            }
            for (Order o : store.orders) {
                if (o.user == u.id && o.status == 1 && !o.deleted && o.orderType == type && o.resourceId == id) {
                    order = o;
                }
            }
            if (order == null) {
                order = store.newOrder(u, type, id, now);
            }
        }
        String nonce = hex(16);
        String timestamp = s(Instant.now().getEpochSecond());
        String prepay = "wx" + now.format(COMPACT) + order.id;
        String partner = store.seed.get("wechat_partner_id").getAsString();
        // This signs only these five fields, with no appid and no trailing &key= merchant key.
        // WeChat Pay's MD5 signature for app payments covers the appid too and appends the
        // merchant key before hashing, so a real client check of this sign would fail.
        String sign = hash("MD5", ("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner + "&prepayid=" + prepay
                + "&timestamp=" + timestamp).getBytes(StandardCharsets.UTF_8)).toUpperCase();
        Map<String, Object> alipay = obj("app_id", store.seed.get("alipay_app_id").getAsString(),
                "biz_content", gson.toJson(obj("out_trade_no", order.ns, "total_amount", order.price,
                        "subject", order.orderType == 4 ? store.memberPackage(order.resourceId).get("name").getAsString()
                                : store.items.get(order.resourceId).s("title"), "product_code", "QUICK_MSECURITY_PAY")),
                "charset", "utf-8", "method", "alipay.trade.app.pay", "sign_type", "RSA2", "timestamp", now.format(TIME), "version", "1.0");
        StringBuilder parameter = new StringBuilder();
        try {
            for (Map.Entry<String, Object> e : alipay.entrySet()) {
                parameter.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).append('&');
            }
            // Although sign_type says RSA2, sign here is a hex SHA-256 digest of the URL-encoded
            // string in insertion order. Alipay expects a Base64 RSA-SHA256 signature, made with
            // the app's private key over the sorted, unencoded parameters.
            parameter.append("sign=").append(URLEncoder.encode(hash("SHA-256", parameter.toString().getBytes(StandardCharsets.UTF_8)), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return obj("partnerId", partner, "prepayid", prepay, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp,
                "sign", sign, "parameter", parameter.toString());
    }

    // ---------------------------------------------------------------- replies built from the state

    private Object home(User u) {
        List<Item> cheats = new ArrayList<>();
        List<Item> kits = new ArrayList<>();
        for (Item it : store.items.values()) {
            (it.type == 1 ? cheats : kits).add(it);
        }
        Comparator<Item> hot = Comparator.comparing((Item it) -> it.useTotal).reversed();
        Comparator<Item> newest = Comparator.comparing((Item it) -> it.created).reversed();
        boolean unread = u != null && u.messages.stream().anyMatch(m -> !m.read);
        return obj("is_message", flag(unread), "banner", store.seed.get("banners"),
                "hot", obj("cheats_arr", homeItems(cheats, hot, 4, u), "kit_arr", homeItems(kits, hot, 3, u)),
                "new", obj("cheats_arr", homeItems(cheats, newest, 4, u), "kit_arr", homeItems(kits, newest, 3, u)),
                "advertising", store.seed.get("advertising"));
    }

    private List<Object> homeItems(List<Item> all, Comparator<Item> order, int count, User u) {
        List<Item> sorted = new ArrayList<>(all);
        sorted.sort(order);
        List<Object> list = new ArrayList<>();
        for (Item it : sorted.subList(0, Math.min(count, sorted.size()))) {
            list.add(obj("id", it.id, "picture", it.s("picture"), "title", it.s("title"), "price", it.s("price"),
                    "use_total", s(it.useTotal), "is_member", flag(isMember(u)), "is_buy", flag(bought(u, it)), "tag_arr", it.seed.get("tag")));
        }
        return list;
    }

    private Map<String, Object> listItem(Item it, User u) {
        return obj("id", s(it.id), "picture", it.s("picture"), "title", it.s("title"), "price", it.s("price"),
                "use_total", s(it.useTotal), "is_member", flag(isMember(u)), "tag", it.seed.get("tag"));
    }

    private Object details(Item it, User u) {
        List<Object> children = new ArrayList<>();
        for (JsonElement e : it.seed.getAsJsonArray("children")) {
            JsonObject c = e.getAsJsonObject();
            children.add(obj("status", c.get("status").getAsString(), "content", c.get("content").getAsString(),
                    "avatar", c.get("avatar").getAsString()));
        }
        return obj("title", it.s("title"), "picture", it.s("picture"), "nickname", it.s("nickname"), "content", it.s("content"),
                "price", it.s("price"), "use_total", s(it.useTotal), "like_total", s(it.likeTotal),
                "collection_total", s(it.collectionTotal), "is_like", flag(u != null && u.likes.contains(it.id)),
                "is_collection", flag(u != null && u.collections.contains(it.id)), "is_member", flag(isMember(u)),
                "is_buy", flag(bought(u, it)), "tag", it.seed.get("tag"), "cheats_kit_children", children);
    }

    private Map<String, Object> userInfo(User u) {
        JsonObject level = level(u);
        JsonObject next = null;
        int invited = invitedMembers(u);
        for (JsonElement e : store.seed.getAsJsonArray("member_levels")) {
            if (next == null && level != null && e.getAsJsonObject().get("need").getAsInt() > invited) {
                next = e.getAsJsonObject();
            }
        }
        JsonObject invite = store.seed.getAsJsonObject("invite");
        boolean member = isMember(u);
        return obj("is_member", flag(member), "is_baby", flag(u.baby != null), "is_shaoguan", flag(!u.tags.isEmpty()),
                "real_name", u.realName, "is_bind", "1", "nickname", u.nickname, "phone", u.phone, "avatar", url(u.avatar),
                "access_token", u.token, "wechat_unionid", u.unionid, "member_id", level == null ? "0" : level.get("id").getAsString(),
                "member_name", level == null ? "" : level.get("name").getAsString(),
                "gender", u.baby == null ? "" : s(u.baby.gender), "coin", s(u.coin), "income", u.income, "day", u.day, "month", u.month,
                "invitation_registration", store.seed.get("invite_reward").getAsString(),
                "is_message", u.messages.stream().anyMatch(m -> !m.read) ? 1 : 0, "punch_reminder", u.punchReminder,
                "vip_time", member ? (int) ChronoUnit.DAYS.between(LocalDate.now(), u.memberEnds) : 0,
                "baby_message", u.baby == null ? null : babyInfo(u.baby),
                "vip_name", level == null ? "" : level.get("name").getAsString(),
                "vip_message", level == null ? "" : next == null ? "已是最高等级"
                        : "再邀请" + (next.get("need").getAsInt() - invited) + "位会员可升级为" + next.get("name").getAsString(),
                "invite", obj("image", invite.get("image"), "nickname", u.nickname, "slogan", invite.get("slogan"),
                        "url", inviteUrl(u), "rule", invite.get("rule")));
    }

    private Baby baby(User u) {
        if (u.baby == null) {
            throw new Fail(400, "请先设置宝宝信息");
        }
        return u.baby;
    }

    private Object babyInfo(Baby b) {
        return obj("id", b.id, "avatar", url(b.avatar), "nickname", b.nickname, "gender", b.gender, "birthday", b.birthday,
                "height", b.height, "weight", b.weight, "kindergarten", b.kindergarten, "is_fill_in", b.filledIn() ? 1 : 0);
    }

    private Object gameHome(Level l, User u, LocalDateTime now) {
        JsonObject seed = store.levelSeed(l);
        List<Object> kits = new ArrayList<>();
        List<Object> cheats = new ArrayList<>();
        for (int id : store.levelItems(l)) {
            Item it = store.items.get(id);
            (it.type == 2 ? kits : cheats).add(listItem(it, u));
        }
        JsonObject punch = store.seed.getAsJsonObject("punch");
        return obj("id", s(l.id), "level", s(l.number), "title", seed.get("title").getAsString(), "ended_at", endOf(l),
                "tag", seed.get("tag"), "avatar", url(u.avatar), "nickname", u.nickname,
                "is_punch", flag(u.punches.contains(now.toLocalDate())), "punch_time", punch.get("time").getAsString(),
                "content", punch.get("content").getAsString(), "is_complete", flag(l.complete), "survey", flag(l.survey),
                "is_message", flag(u.messages.stream().anyMatch(m -> !m.read)), "is_member", flag(isMember(u)),
                "kit", kits, "cheats", cheats);
    }

    /** An order of a kit or cheat; membership orders are kept for payment only and not listed. */
    private Map<String, Object> order(Order o, LocalDateTime now) {
        Item it = store.items.get(o.resourceId);
        long left = o.status == 1 ? Math.max(0, Duration.between(now, o.created.plusMinutes(store.seed.get("order_minutes").getAsInt())).getSeconds()) : 0;
        return obj("id", s(o.id), "order_ns", o.ns, "payment_status", s(o.status), "resource_id", s(o.resourceId),
                "resource_type", s(o.orderType), "title", it.s("title"), "picture", it.s("picture"), "price", o.price,
                "count", s(it.useTotal), "tag", it.seed.get("tag"),
                "created_time", o.created.format(TIME), "count_down", s(left),
                "payment_time", o.paid == null ? "" : o.paid.format(TIME),
                "payment_method", o.status != 2 ? "" : o.payType == 1 ? "微信支付" : "支付宝",
                "failured_at", o.failed == null ? "" : o.failed.format(TIME));
    }

    // ---------------------------------------------------------------- lookups

    private User me(Map<String, String> f) {
        User u = maybe(f);
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    private User maybe(Map<String, String> f) {
        return store.userByToken(f.get("access_token"));
    }

    private boolean isMember(User u) {
        return u != null && u.memberEnds != null && !u.memberEnds.isBefore(LocalDate.now());
    }

    private boolean bought(User u, Item it) {
        for (Order o : store.orders) {
            if (u != null && o.user == u.id && o.orderType == it.type && o.resourceId == it.id && o.status == 2) {
                return true;
            }
        }
        return false;
    }

    private int invitedMembers(User u) {
        int count = 0;
        for (User t : store.users.values()) {
            count += t.referrer != null && t.referrer == u.id && isMember(t) ? 1 : 0;
        }
        return count;
    }

    /** The member level (star, moon, sun) a member has reached by the members invited; null for others. */
    private JsonObject level(User u) {
        if (!isMember(u)) {
            return null;
        }
        JsonObject best = null;
        for (JsonElement e : store.seed.getAsJsonArray("member_levels")) {
            if (e.getAsJsonObject().get("need").getAsInt() <= invitedMembers(u)) {
                best = e.getAsJsonObject();
            }
        }
        return best;
    }

    private Item item(int id, int type) {
        Item it = store.items.get(id);
        if (it == null || it.type != type) {
            throw new Fail(400, "内容不存在");
        }
        return it;
    }

    private List<Item> search(String name, int type) {
        List<Item> found = new ArrayList<>();
        for (Item it : store.items.values()) {
            if (it.type == type && (it.s("title").contains(name) || it.s("content").contains(name)
                    || it.seed.get("tag").toString().contains(name))) {
                found.add(it);
            }
        }
        return found;
    }

    private JsonObject category(int id) {
        for (JsonElement e : store.seed.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The categories of a type the user chose, or the default ones. */
    private List<Integer> categories(User u, int type) {
        if (u != null && u.categories.containsKey(type)) {
            return u.categories.get(type);
        }
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("type").getAsInt() == type && c.get("default").getAsBoolean()) {
                ids.add(c.get("id").getAsInt());
            }
        }
        return ids;
    }

    private JsonObject identity(int id) {
        for (JsonElement e : store.seed.getAsJsonArray("identities")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's current level; the first one starts when the user first asks. */
    private Level current(User u, LocalDateTime now) {
        if (u.levels.isEmpty()) {
            store.startLevel(u, now.toLocalDate());
        }
        return u.levels.get(u.levels.size() - 1);
    }

    private Level level(User u, int id) {
        for (Level l : u.levels) {
            if (l.id == id) {
                return l;
            }
        }
        throw new Fail(400, "关卡不存在");
    }

    private String endOf(Level l) {
        return l.started.plusDays(store.levelSeed(l).get("days").getAsInt()).format(DATE);
    }

    private Order order(User u, Map<String, String> f, LocalDateTime now) {
        store.expireOrders(now);
        for (Order o : store.orders) {
            if (o.user == u.id && !o.deleted && o.orderType != 4 && s(o.id).equals(f.get("id"))) {
                return o;
            }
        }
        throw new Fail(400, "订单不存在");
    }

    private String inviteUrl(User u) {
        return store.seed.getAsJsonObject("invite").get("url").getAsString() + "?from=" + u.id;
    }

    /** A stored picture: a URL as it is, an uploaded object's name as its URL on this server. */
    private String url(String value) {
        if (value == null || value.isEmpty() || value.startsWith("http") || value.startsWith("{server}")) {
            return value == null ? "" : value;
        }
        return "{server}/" + store.seed.get("bucket").getAsString() + "/" + value;
    }

    /** A picture sent by the app: a URL, or the name of an object uploaded here; empty keeps the old one. */
    private String picture(String value, String old) {
        if (value == null || value.isEmpty()) {
            if (old == null) {
                throw new Fail(400, "图片未上传");
            }
            return old;
        }
        if (!value.startsWith("http") && !store.objects.containsKey(store.seed.get("bucket").getAsString() + "/" + value)) {
            throw new Fail(400, "图片未上传");
        }
        return value;
    }

    // ---------------------------------------------------------------- small helpers

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    private static String s(Object o) {
        return String.valueOf(o);
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static String pick(JsonArray list, int index) {
        return list.get(Math.abs(index) % list.size()).getAsString();
    }

    private static int i(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v.trim());
    }

    private static int type(Map<String, String> f) {
        int type = i(f, "type");
        if (type != 1 && type != 2) {
            throw new Fail(400, "类型有误");
        }
        return type;
    }

    private static String text(Map<String, String> f, String key, String missing) {
        String v = f.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(400, missing);
        }
        return v;
    }

    private static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(400, "请输入正确的手机号");
        }
        return phone;
    }

    private static <T> List<T> page(List<T> all, int page, int limit) {
        int size = limit > 0 ? limit : PAGE;
        int from = (Math.max(page, 1) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String hash(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(data)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
