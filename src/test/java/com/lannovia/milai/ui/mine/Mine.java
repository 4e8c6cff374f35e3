package com.lannovia.milai.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;

import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.Taps;
import com.lannovia.milai.widget.dialog.LoadingDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Test support for the Mine tab: the stand-in at its seed, the app from its launcher on the
 * Mine tab, texts and dialogs.
 */
final class Mine {

    private Mine() {
    }

    /** The stand-in at its seed; the built-in account signed in. */
    static void signIn() {
        signIn(null);
        StandIn.signIn();
    }

    /** The stand-in at its seed; signed in with token, or signed out for null. */
    static void signIn(String token) {
        StandIn.start();
        StandIn.reset();
        if (token != null) {
            Taps.signInAs(token);
        }
    }

    /** The app from its launcher, on the Mine tab (tab 2), once shown contains the text. */
    static Activity tab(String shown) {
        Activity main = StandIn.launch();
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(2);
        waitFor(main, shown);
        return main;
    }

    /** Opens the Mine tab entry with the id and the screen it starts, once it shows the text. */
    static <T extends Activity> T open(Activity main, int id, Class<T> screen, String shown) {
        Taps.click(main.findViewById(id));
        T opened = StandIn.follow(screen);
        waitFor(opened, shown);
        return opened;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity) {
        return StandIn.visibleText(activity.getWindow().getDecorView());
    }

    static void waitFor(Activity activity, String shown) {
        try {
            StandIn.waitUntil(() -> text(activity).contains(shown));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + shown + "\" not in:\n" + text(activity));
        }
    }

    /** Fails unless the whole text matches the pattern (. matches line ends too). */
    static void matches(String pattern, String text) {
        if (!text.matches("(?s)" + pattern)) {
            throw new AssertionError(pattern + "\n  not matched by:\n" + text);
        }
    }

    /** The dialog shown last. */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText() {
        return StandIn.visibleText(dialog().getWindow().getDecorView());
    }

    static void waitForDialog(String shown) {
        StandIn.waitUntil(() -> dialog() != null && dialog().isShowing() && dialogText().contains(shown));
    }

    /** Whether a loading dialog shows. */
    static boolean loading() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof LoadingDialog && shown.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Scrolls the list to its end until it shows the end text or the text, then whether it shows the text. */
    static boolean loadedMore(RecyclerView list, String text) {
        StandIn.waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idle();
            return StandIn.visibleText(list).contains(text) || StandIn.visibleText(list).contains("没有更多了");
        });
        return StandIn.visibleText(list).contains(text);
    }

    /** The class name of the activity the app started last, or null. */
    static String started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Whether the activity the app started last is of the class (it stays to be followed). */
    static boolean opens(Class<? extends Activity> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName());
    }

    /** The stand-in's answer to a POST of the form to the route, as the app sends them. */
    static String api(String route, String form) throws IOException {
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + route);
        HttpURLConnection post = (HttpURLConnection) url.openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = post.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

}
