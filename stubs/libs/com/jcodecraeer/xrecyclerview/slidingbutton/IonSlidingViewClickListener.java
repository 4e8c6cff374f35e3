/* Stand-in for the XRecyclerView library's slidingbutton package (not served here): click
 * callbacks of a swipe-to-delete row, written from the app's calls. */
package com.jcodecraeer.xrecyclerview.slidingbutton;

import android.view.View;

/**
 * Clicks on a row built from a SlidingButtonView: its content, or its delete button.
 */
public interface IonSlidingViewClickListener {
    void onItemClick(View view, int position);

    void onDeleteBtnClick(View view, int position);
}
