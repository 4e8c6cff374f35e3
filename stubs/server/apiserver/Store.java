/*
 * A stand-in for the app's API server (not part of the app): the state it keeps, loaded from
 * stubs/server/seed.json and changed by the requests.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the server's whole state in memory: the constructor reads the seed JSON from a fixed
 * relative path, builds the items and hot-search counts, then loads each user with their baby,
 * tags, likes, collections, game levels, messages and orders, turning each seeded "days_ago" or
 * "minutes_ago" into a time before one shared start time. Items are loaded before users because
 * newOrder looks up an item's price. Babies, levels, messages and orders all take ids from one
 * counter, so the first is 1001 and no two of them share an id. Each new level's content cycles
 * through the seeded levels by number, so with three seeded levels, level 4 reuses seed 0.
 * Optional keys that are absent read as "", 0 or an empty array through str, num and arr.
 */
class Store {

    static final String SEED = "stubs/server/seed.json";

    final JsonObject seed;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Item> items = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    /** Verification codes by key, and the last code sent to each phone. */
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    /** OSS: issued temporary credentials by key id, and the stored objects by "bucket/key". */
    final Map<String, Credential> credentials = new HashMap<>();
    final Map<String, byte[]> objects = new HashMap<>();
    final Map<String, String> objectTypes = new HashMap<>();
    final List<Feedback> feedback = new ArrayList<>();
    private int nextId = 1000;

    static class User {
        int id;
        String phone, unionid, token, nickname, avatar, realName = "", idCard = "";
        int relationshipId, coin, punchReminder;
        String income, day, month;
        LocalDate memberEnds, memberSince;
        Integer referrer;
        LocalDateTime registered;
        Baby baby;
        List<String[]> tags = new ArrayList<>();
        Map<Integer, List<Integer>> categories = new HashMap<>();
        Set<Integer> likes = new HashSet<>();
        LinkedHashSet<Integer> collections = new LinkedHashSet<>();
        List<Level> levels = new ArrayList<>();
        Set<LocalDate> punches = new HashSet<>();
        LocalDate sharesDay;
        Set<Integer> shares = new HashSet<>();
        List<Message> messages = new ArrayList<>();
        LocalDateTime oldPhoneChecked;
    }

    static class Baby {
        int id, gender, height, weight;
        String avatar, nickname, birthday, kindergarten;

        boolean filledIn() {
            return !avatar.isEmpty() && !nickname.isEmpty() && !birthday.isEmpty() && height > 0 && weight > 0
                    && !kindergarten.isEmpty();
        }
    }

    static class Item {
        JsonObject seed;
        int id, type, category, useTotal, likeTotal, collectionTotal;
        LocalDateTime created;
        Set<Integer> users = new HashSet<>();

        String s(String key) {
            return seed.get(key).getAsString();
        }
    }

    static class Order {
        int id, user, orderType, resourceId, status, payType;
        String ns, price;
        LocalDateTime created, paid, failed;
        boolean deleted;
    }

    static class Message {
        int id;
        String title, content;
        LocalDateTime created;
        boolean read;
    }

    /** One level of the game a user has started; number counts from 1, seed picks the content. */
    static class Level {
        int id, number, seed;
        LocalDate started;
        Set<Integer> done = new LinkedHashSet<>();
        boolean complete, survey;
        JsonArray scores;
    }

    static class Code {
        String phone, code;
        int type;
        LocalDateTime expires;
    }

    static class Credential {
        String secret, token;
        LocalDateTime expires;
    }

    static class Feedback {
        int user;
        String content;
        List<String> images;
        LocalDateTime created;
    }

    Store() throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(SEED)), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        }
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject o = e.getAsJsonObject();
            Item it = new Item();
            it.seed = o;
            it.id = o.get("id").getAsInt();
            it.type = o.get("type").getAsInt();
            it.category = o.get("category").getAsInt();
            it.useTotal = o.get("use_total").getAsInt();
            it.likeTotal = o.get("like_total").getAsInt();
            it.collectionTotal = o.get("collection_total").getAsInt();
            it.created = now.minusDays(o.get("days_ago").getAsInt());
            items.put(it.id, it);
        }
        for (JsonElement e : seed.getAsJsonArray("hot_search")) {
            searches.put(e.getAsJsonObject().get("label_name").getAsString(), e.getAsJsonObject().get("count").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            loadUser(e.getAsJsonObject(), now);
        }
    }

    private void loadUser(JsonObject o, LocalDateTime now) {
        User u = new User();
        u.id = o.get("id").getAsInt();
        u.phone = o.get("phone").getAsString();
        u.unionid = o.get("wechat_unionid").getAsString();
        u.token = o.get("access_token").getAsString();
        u.nickname = o.get("nickname").getAsString();
        u.avatar = o.get("avatar").getAsString();
        u.relationshipId = num(o, "relationship_id");
        u.realName = str(o, "real_name");
        u.idCard = str(o, "id_card");
        u.coin = num(o, "coin");
        u.income = o.has("income") ? str(o, "income") : "0.00";
        u.day = o.has("day") ? str(o, "day") : "0.00";
        u.month = o.has("month") ? str(o, "month") : "0.00";
        u.punchReminder = num(o, "punch_reminder");
        if (o.has("member_days_left")) {
            u.memberEnds = now.toLocalDate().plusDays(num(o, "member_days_left"));
            u.memberSince = now.toLocalDate().minusDays(num(o, "member_since_days_ago"));
        }
        u.referrer = o.has("referrer") ? num(o, "referrer") : null;
        u.registered = now.minusDays(num(o, "registered_days_ago"));
        if (o.has("baby")) {
            JsonObject b = o.getAsJsonObject("baby");
            u.baby = new Baby();
            u.baby.id = newId();
            u.baby.avatar = str(b, "avatar");
            u.baby.nickname = str(b, "nickname");
            u.baby.gender = num(b, "gender");
            u.baby.birthday = str(b, "birthday");
            u.baby.height = num(b, "height");
            u.baby.weight = num(b, "weight");
            u.baby.kindergarten = str(b, "kindergarten");
        }
        for (JsonElement t : arr(o, "tags")) {
            u.tags.add(new String[]{str(t.getAsJsonObject(), "type"), str(t.getAsJsonObject(), "label_id")});
        }
        if (o.has("categories")) {
            for (Map.Entry<String, JsonElement> c : o.getAsJsonObject("categories").entrySet()) {
                List<Integer> ids = new ArrayList<>();
                for (JsonElement id : c.getValue().getAsJsonArray()) {
                    ids.add(id.getAsInt());
                }
                u.categories.put(Integer.parseInt(c.getKey()), ids);
            }
        }
        for (JsonElement id : arr(o, "likes")) {
            u.likes.add(id.getAsInt());
        }
        for (JsonElement id : arr(o, "collections")) {
            u.collections.add(id.getAsInt());
        }
        for (JsonElement g : arr(o, "game")) {
            JsonObject lo = g.getAsJsonObject();
            Level l = startLevel(u, now.toLocalDate().minusDays(num(lo, "days_ago")));
            if (lo.get("done").isJsonArray()) {
                for (JsonElement id : lo.getAsJsonArray("done")) {
                    l.done.add(id.getAsInt());
                }
            } else {
                l.done.addAll(levelItems(l));
            }
            l.complete = l.done.containsAll(levelItems(l));
            l.survey = lo.has("survey") && lo.get("survey").getAsBoolean();
        }
        for (JsonElement m : arr(o, "messages")) {
            JsonObject mo = m.getAsJsonObject();
            addMessage(u, str(mo, "title"), str(mo, "content"), now.minusDays(num(mo, "days_ago"))).read = mo.get("read").getAsBoolean();
        }
        users.put(u.id, u);
        for (JsonElement e : arr(o, "orders")) {
            JsonObject oo = e.getAsJsonObject();
            Order order = newOrder(u, num(oo, "order_type"), num(oo, "resource_id"), now.minusMinutes(num(oo, "minutes_ago")));
            order.status = num(oo, "status");
            if (order.status == 2) {
                order.payType = num(oo, "pay_type");
                order.paid = order.created.plusMinutes(1);
            }
        }
    }

    int newId() {
        return ++nextId;
    }

    Level startLevel(User u, LocalDate started) {
        Level l = new Level();
        l.id = newId();
        l.number = u.levels.size() + 1;
        l.seed = (l.number - 1) % seed.getAsJsonArray("levels").size();
        l.started = started;
        u.levels.add(l);
        return l;
    }

    JsonObject levelSeed(Level l) {
        return seed.getAsJsonArray("levels").get(l.seed).getAsJsonObject();
    }

    /** The ids of the kits and cheats of a level. */
    List<Integer> levelItems(Level l) {
        List<Integer> ids = new ArrayList<>();
        for (String key : new String[]{"kit", "cheats"}) {
            for (JsonElement id : levelSeed(l).getAsJsonArray(key)) {
                ids.add(id.getAsInt());
            }
        }
        return ids;
    }

    Message addMessage(User u, String title, String content, LocalDateTime created) {
        Message m = new Message();
        m.id = newId();
        m.title = title;
        m.content = content;
        m.created = created;
        u.messages.add(m);
        return m;
    }

    /** A pending order for an item (order_type 1 or 2) or a member package (order_type 4). */
    Order newOrder(User u, int orderType, int resourceId, LocalDateTime created) {
        Order o = new Order();
        o.id = newId();
        o.user = u.id;
        o.orderType = orderType;
        o.resourceId = resourceId;
        o.status = 1;
        o.created = created;
        o.ns = "ML" + created.format(ApiServer.COMPACT) + o.id;
        o.price = orderType == 4 ? str(memberPackage(resourceId), "price") : items.get(resourceId).s("price");
        orders.add(o);
        return o;
    }

    JsonObject memberPackage(int id) {
        for (JsonElement e : seed.getAsJsonArray("member_packages")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Pending orders past their time to pay become invalid. */
    void expireOrders(LocalDateTime now) {
        int minutes = seed.get("order_minutes").getAsInt();
        for (Order o : orders) {
            if (o.status == 1 && o.created.plusMinutes(minutes).isBefore(now)) {
                o.status = 3;
                o.failed = o.created.plusMinutes(minutes);
            }
        }
    }

    User userByToken(String token) {
        for (User u : users.values()) {
            if (token != null && !token.isEmpty() && token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    static JsonArray arr(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }
}
