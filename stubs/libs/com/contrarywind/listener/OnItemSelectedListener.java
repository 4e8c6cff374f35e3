/* Stand-in for the contrarywind WheelView library (not served here): the wheel's selection
 * callback, written from the app's calls. */
package com.contrarywind.listener;

/**
 * Called when the wheel comes to rest on another item after the user scrolled it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
