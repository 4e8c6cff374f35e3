/* Stand-in for the GalleryPick library (not served here): its list scrolling helper, written from
 * the app's calls. */
package com.yancy.gallerypick.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class UIUtils {

    /**
     * Scrolls mRecyclerView so that item n is at its top. The app passes a new manager that is not
     * the list's own; then the list's own manager does the scrolling.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        RecyclerView.LayoutManager own = mRecyclerView.getLayoutManager();
        if (own instanceof LinearLayoutManager) {
            ((LinearLayoutManager) own).scrollToPositionWithOffset(n, 0);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }
}
