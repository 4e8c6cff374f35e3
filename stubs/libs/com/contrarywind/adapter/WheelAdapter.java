/* Stand-in for the contrarywind WheelView library (not served here): the items a WheelView shows,
 * written from the app's calls. */
package com.contrarywind.adapter;

/**
 * The wheel shows {@code String.valueOf(getItem(index))} for each index from 0 to
 * getItemsCount() - 1.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
