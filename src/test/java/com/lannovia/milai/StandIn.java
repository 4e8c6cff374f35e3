package com.lannovia.milai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.model.bean.login.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Test support: the stand-in API server (stubs/server) in this JVM, on the port of api_base_url,
 * and the app's built-in account signed in.
 */
public class StandIn {

    /** The built-in sign-in of ui/login/LoginActivity. */
    private static final String LOGIN_DATA = "{\"is_bind\":\"1\",\"is_baby\":\"1\",\"is_shaoguan\":\"1\","
            + "\"nickname\":\"TestUser\",\"phone\":\"10000000001\",\"avatar\":\"http:\\/\\/avatar.example\\/avatar\\/132\","
            + "\"access_token\":\"YOUR_ACCESS_TOKEN\",\"wechat_unionid\":\"YOUR_WECHAT_UNIONID\",\"wechat_app_openid\":null}";

    /**
     * Where the running server's stop is kept for every Robolectric sandbox of this JVM: each
     * sandbox loads its own copy of this class and of the server.
     */
    private static final String RUNNING = "milai.standin.stop";

    private static ApiServer server;
    private static Runnable stop;

    /** Starts the server once; a server that another sandbox started is stopped first. */
    public static synchronized void start() {
        if (server != null && System.getProperties().get(RUNNING) == stop) {
            return;
        }
        Object other = System.getProperties().get(RUNNING);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        server = ApiServer.start(port);
        final ApiServer started = server;
        stop = started::stop;
        System.getProperties().put(RUNNING, stop);
    }

    /** Stops the server, so that requests fail as without a network; start() brings it back. */
    public static synchronized void stop() {
        server.stop();
        server = null;
        System.getProperties().remove(RUNNING);
    }

    /** Puts the server's state back to its seed. */
    public static void reset() {
        server.reset();
    }

    public static void signIn() {
        MyApplication.getInstance().setUserInfo(new Gson().fromJson(LOGIN_DATA, UserInfo.class));
    }

    /** Starts the launcher activity of the manifest, as Android starts the app. */
    public static Activity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        return open(activityClass(launcher.activityInfo.name), launch);
    }

    /** Opens the activity that the app started last, with the intent it was given; it must be of cls. */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return open(cls, intent);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of every shown TextView under view, one per line, in layout order. */
    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Runs the main looper until the condition holds; fails after about 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met within 10 s");
    }
}
