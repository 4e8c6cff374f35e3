/*
 * Shrinks and fades ViewPager pages as they move away from the centre, so the current page is full
 * size and its neighbours are scaled down to MIN_SCALE.
 */
package com.lannovia.milai.widget.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomPageTransformer implements ViewPager.PageTransformer {

    private static final float MAX_SCALE = 1.0f;
    private static final float MIN_SCALE = 0.92f;
    /**
     * Alpha used for pages one or more positions away; the default of 1 leaves opacity unchanged.
     */
    private float MIN_ALPHA = 1f;

    public ZoomPageTransformer() {
    }

    public ZoomPageTransformer(float min_alpha) {
        MIN_ALPHA = min_alpha;
    }

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        } else if (position < 1) {
            // Linear in distance from the centre: position 0 gives 1.0, position ±0.5 gives 0.96,
            // and ±1 gives 0.92.
            float scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
            if (position > 0){
                view.setTranslationX(-scaleFactor);
            }else if (position < 0){
                view.setTranslationX(scaleFactor);
            }
            view.setScaleY(scaleFactor);
            view.setScaleX(scaleFactor);
            float alphaFactor = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));
            view.setAlpha(alphaFactor);
        } else {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }

}
