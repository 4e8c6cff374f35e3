/*
 * Clips an ImageView to the largest circle centred in it; each draw rebuilds one reused path from
 * the current size, and centre crop makes the picture fill that circle.
 */
package com.lannovia.milai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形ImageView: the picture fills the view (centre crop) and is clipped to the largest centred
 * circle.
 */
public class CircleImageView extends ImageView {

    private Path path = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // Radius is half the shorter side: a 100×60 view gets a 30 px circle centred at (50, 30).
        path.addCircle(getWidth() / 2f, getHeight() / 2f,
                Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
