/* Stand-in for the XRecyclerView library's slidingbutton package (not served here): a row that
 * is swiped left to show a delete button, written from the app's calls. */
package com.jcodecraeer.xrecyclerview.slidingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView whose one child holds the row content and, to its right, a delete
 * button. The content is as wide as the row, so the button lies past the right edge until the
 * row is swiped left. On release the row snaps open (button fully shown) or shut, whichever is
 * nearer.
 */
public class SlidingButtonView extends HorizontalScrollView {

    private IonSlidingButtonListener mListener;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public interface IonSlidingButtonListener {
        /** The row given has snapped open. */
        void onMenuIsOpen(View view);

        /** A finger went down on, or moves over, this row. */
        void onDownOrMove(SlidingButtonView slidingButtonView);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mListener = listener;
    }

    /** Slides the row shut, hiding the delete button. */
    public void closeMenu() {
        smoothScrollTo(0, 0);
    }

    /** How far the row scrolls when open: the width of what lies past the right edge. */
    private int getMenuWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Seen here rather than in onTouchEvent, so a tap on the content (which the content's
        // click listener takes) is still reported.
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && mListener != null) {
            mListener.onDownOrMove(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean handled = super.onTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Replaces the fling the scroll view may have started.
            int menuWidth = getMenuWidth();
            if (menuWidth > 0 && getScrollX() >= menuWidth / 2) {
                smoothScrollTo(menuWidth, 0);
                if (mListener != null) {
                    mListener.onMenuIsOpen(this);
                }
            } else {
                smoothScrollTo(0, 0);
            }
        }
        return handled;
    }
}
