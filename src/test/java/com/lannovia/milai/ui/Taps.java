package com.lannovia.milai.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.model.bean.login.UserInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test support for the screens: views and list rows by visible text, taps, seed accounts. */
public class Taps {

    /** Taps the shown text (exactly equal) under root, through its nearest clickable view. */
    public static void tap(View root, String text) {
        View view = text(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * Clicks the view, then idles the main looper: ButterKnife ignores every click (in any later
     * test of the JVM too) until the looper has run after the previous one.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view under root with exactly this text, or null. */
    public static TextView text(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    public static View row(View root, String text) {
        View view = text(root, text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("no row shows " + text);
        }
        return view;
    }

    /** Signs in as a seed user by its token. */
    public static void signInAs(String token) {
        MyApplication.getInstance().setUserInfo(new Gson().fromJson("{\"access_token\":\"" + token + "\"}", UserInfo.class));
    }

    /** Waits until the app has started an activity (StandIn.follow opens it). */
    public static void waitForStart() {
        StandIn.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Stops the stand-in, takes the step and waits until its request failed (the app's toast). */
    public static void withoutServer(Runnable step) {
        StandIn.stop();
        ShadowToast.reset();
        step.run();
        StandIn.waitUntil(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Scrolls the list to its end and lets it load more, as a finger's scroll does. */
    public static void loadMore(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }
}
