/*
 * Clips an ImageView to a rounded rectangle over its whole area; the corner radius starts at 6dp
 * converted to px, and setRadius replaces it in px and redraws.
 */
package com.lannovia.milai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角ImageView: draws its picture clipped to a rounded rectangle (6dp corners unless set).
 */
public class RoundImageView extends ImageView {

    private float radius;
    private Path path = new Path();
    private RectF rect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Example: density 3 gives 18 px corners.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 圆角半径, in px
     */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // Built from the current size on every draw, so a resize needs nothing more.
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        // The save and restore limit the clip to this view's own drawing.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
