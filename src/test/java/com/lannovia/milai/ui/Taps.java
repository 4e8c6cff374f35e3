package com.lannovia.milai.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.model.bean.login.UserInfo;

import org.robolectric.RuntimeEnvironment;

/** Test support for the game, sign-in and location jobs: taps by visible text, seed accounts. */
public class Taps {

    /** Taps the shown text (exactly equal) under root, through its nearest clickable view. */
    public static void tap(View root, String text) {
        View view = find(root, text);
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

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Signs in as a seed user by its token. */
    public static void signInAs(String token) {
        MyApplication.getInstance().setUserInfo(new Gson().fromJson("{\"access_token\":\"" + token + "\"}", UserInfo.class));
    }

    /** Waits until the app has started an activity (StandIn.follow opens it). */
    public static void waitForStart() {
        StandIn.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }
}
