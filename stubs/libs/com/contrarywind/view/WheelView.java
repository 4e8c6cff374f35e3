/* Stand-in for the contrarywind WheelView library (not served here): a vertical wheel of text
 * items, scrolled or flung to pick one; written from the app's calls. */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Shows the adapter's items in a column with the current one centred between two divider lines.
 * Dragging moves the column, a fling keeps it going, and it always comes to rest with an item
 * centred; then the listener hears the new index.
 */
public class WheelView extends View {

    /** Rows shown at once (odd, so one is in the middle). */
    private static final int VISIBLE_ITEMS = 7;
    private static final int SNAP_DURATION = 200;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private boolean isLoop = true;
    private float lineSpacingMultiplier = 1.6F;
    private String label;
    private boolean isCenterLabel = true;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Index of the item at the centre, fractional while moving; past the ends when cyclic. */
    private float position;
    private int selectedItem;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float lastY;
    /** True from the end of a touch until the wheel has come to rest. */
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setColor(0xFFA8A8A8);
        paintCenter.setColor(0xFF2A2A2A);
        paintDivider.setColor(0xFFD5D5D5);
        paintDivider.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        setTextSize(18);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        // A shorter list (for example fewer months) keeps the wheel on its last item.
        position = selectedItem = getIndex(Math.round(position));
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        position = selectedItem = getIndex(Math.round(position));
        invalidate();
    }

    /** Centres item index without telling the listener. */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        position = selectedItem = getIndex(index);
        invalidate();
    }

    /** The item at the centre (the nearest one while the wheel moves). */
    public int getCurrentItem() {
        return getIndex(Math.round(position));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintOuter.setTextSize(px);
        paintCenter.setTextSize(px);
        requestLayout();
        invalidate();
    }

    /** Row height as a multiple of the text height. */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
        invalidate();
    }

    /** Text put after the items, e.g. "年". */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    /** With true the label is drawn once, beside the centre item; with false after every item. */
    public void isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Maps a row number to an adapter index: wrapped when cyclic, clamped otherwise. */
    private int getIndex(int row) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        if (isLoop) {
            return ((row % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, row));
    }

    private String getItemText(int index) {
        String text = String.valueOf(adapter.getItem(index));
        if (label != null && !isCenterLabel) {
            text += label;
        }
        return text;
    }

    private float getItemHeight() {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            textWidth = Math.max(textWidth, paintCenter.measureText(getItemText(i)));
        }
        if (label != null && isCenterLabel) {
            textWidth += 2 * paintCenter.measureText(label);
        }
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight()
                + (int) paintCenter.getTextSize();
        int height = (int) Math.ceil(getItemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float itemHeight = getItemHeight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float centerY = (top + bottom) / 2;
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2F;
        float halfSpan = (bottom - top) / 2;
        float bandTop = centerY - itemHeight / 2;
        float bandBottom = centerY + itemHeight / 2;

        canvas.drawLine(getPaddingLeft(), bandTop, getWidth() - getPaddingRight(), bandTop, paintDivider);
        canvas.drawLine(getPaddingLeft(), bandBottom, getWidth() - getPaddingRight(), bandBottom, paintDivider);
        if (count == 0 || itemHeight <= 0) {
            return;
        }

        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        int rows = (int) Math.ceil(halfSpan / itemHeight) + 1;
        int first = (int) Math.floor(position) - rows;
        int last = (int) Math.ceil(position) + rows;
        int outerAlpha = paintOuter.getAlpha();
        for (int row = first; row <= last; row++) {
            if (!isLoop && (row < 0 || row >= count)) {
                continue;
            }
            String text = getItemText(getIndex(row));
            float y = centerY + (row - position) * itemHeight + baselineShift;

            // Rows fade towards the ends; the part inside the band is drawn again in the centre colour.
            float distance = Math.min(1, Math.abs(row - position) * itemHeight / halfSpan);
            paintOuter.setAlpha((int) (outerAlpha * (1 - 0.6F * distance)));
            canvas.save();
            canvas.clipRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), bandTop);
            canvas.drawText(text, centerX, y, paintOuter);
            canvas.restore();
            canvas.save();
            canvas.clipRect(getPaddingLeft(), bandBottom, getWidth() - getPaddingRight(), bottom);
            canvas.drawText(text, centerX, y, paintOuter);
            canvas.restore();
            canvas.save();
            canvas.clipRect(getPaddingLeft(), bandTop, getWidth() - getPaddingRight(), bandBottom);
            canvas.drawText(text, centerX, y, paintCenter);
            canvas.restore();
        }
        paintOuter.setAlpha(outerAlpha);

        if (label != null && isCenterLabel) {
            float textWidth = paintCenter.measureText(getItemText(getCurrentItem()));
            float labelX = centerX + textWidth / 2 + paintCenter.measureText(label) / 2 + 4;
            canvas.drawText(label, labelX, centerY + baselineShift, paintCenter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float itemHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                // A fling stopped by the finger settles when this touch ends.
                moved = false;
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                position = clampPosition(position + (lastY - event.getY()) / itemHeight);
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int startY = Math.round(position * itemHeight);
                if (Math.abs(velocity) > minFlingVelocity) {
                    int minY = isLoop ? Integer.MIN_VALUE / 2 : 0;
                    int maxY = isLoop ? Integer.MAX_VALUE / 2 : Math.round((getItemsCount() - 1) * itemHeight);
                    scroller.fling(0, startY, 0, (int) -velocity, 0, 0, minY, maxY);
                    // The fling ends exactly on a row.
                    scroller.setFinalY(Math.round(Math.round(scroller.getFinalY() / itemHeight) * itemHeight));
                } else {
                    int endY = Math.round(Math.round(position) * itemHeight);
                    scroller.startScroll(0, startY, 0, endY - startY, SNAP_DURATION);
                }
                moved = true;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = clampPosition(scroller.getCurrY() / getItemHeight());
            postInvalidateOnAnimation();
            return;
        }
        if (moved) {
            moved = false;
            int index = getIndex(Math.round(position));
            // A cyclic wheel's rows repeat, so going back to the index changes nothing shown.
            position = index;
            invalidate();
            if (index != selectedItem) {
                selectedItem = index;
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(index);
                }
            }
        }
    }

    private float clampPosition(float p) {
        if (isLoop) {
            return p;
        }
        return Math.max(0, Math.min(getItemsCount() - 1, p));
    }
}
