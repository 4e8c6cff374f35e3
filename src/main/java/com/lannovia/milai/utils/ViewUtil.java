/*
 * Reads screen size from a context's display metrics and converts dp to pixels with the system
 * density.
 */
package com.lannovia.milai.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸与单位换算
 */
public class ViewUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp转px, 不需要Context
     */
    public static int dip2px2(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10dp at density 2.75 gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
