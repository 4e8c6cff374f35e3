package com.lannovia.milai.widget.mlayout;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * A height given in dp, in px for this screen (rounded).
     */
    public static int fitHeightPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
