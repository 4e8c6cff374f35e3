package com.lannovia.milai.ui.find;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.Taps;

/** Helpers of the Find tab tests. */
class Find {

    /** Waits until the shown text under view is expected; fails showing the text it has. */
    static void shows(View view, String expected) {
        try {
            StandIn.waitUntil(() -> StandIn.visibleText(view).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, StandIn.visibleText(view));
        }
    }

    /** The page a ViewPager shows. */
    static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The shown view under root with this id, or null. */
    static View shown(View root, int id) {
        if (root.isShown() && root.getId() == id) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the list row that shows the text. */
    static void tapRow(View root, String text) {
        Taps.row(root, text).performClick();
    }
}
