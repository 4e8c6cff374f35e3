package com.lannovia.milai.widget.mlayout;

import com.lannovia.milai.utils.ViewUtil;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * A height given in dp, in px for this screen (rounded).
     */
    public static int fitHeightPx(float dp) {
        return ViewUtil.dip2px2(dp);
    }
}
