/*
 * A picker that draws the current adapter item at its centre, between two lines, with visibleItems
 * / 2 neighbours above and below. Vertical drags change currentItem in whole item steps through
 * setCurrentItem, which is also the only place listeners are called. Height comes from item height
 * times visibleItems; width comes from the parent's measure spec. Call setViewAdapter before
 * expecting drags or setCurrentItem to do anything, because both do nothing while the adapter is
 * null.
 */
package com.dm.library.widgets.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dm.library.utils.DensityUtil;
import com.dm.library.widgets.wheelview.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示当前项及其上下的若干项，上下拖动选择
 */
public class WheelView extends View {

    /**
     * Converted to pixels once in the constructor; at density 3 each row is 108px tall.
     */
    private static final int ITEM_HEIGHT_DP = 36;

    private ArrayWheelAdapter<?> viewAdapter;
    private int currentItem = 0;
    /**
     * Read by both onMeasure and onDraw: the default of 5 shows the centre item plus two above and
     * two below.
     */
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Fixed at construction; later density changes are not picked up.
     */
    private final int itemHeight;
    /**
     * Y of the last point that a whole step was counted from. Only whole steps are taken off it,
     * so part of a drag is carried over into the next move.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = DensityUtil.dip2px(context, ITEM_HEIGHT_DP);
        textPaint.setTextSize(DensityUtil.sp2px(context, 16));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#ffcccccc"));
    }

    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        this.viewAdapter = viewAdapter;
        // currentItem is not reset here, so it may point past the new adapter's items until
        // changed.
        invalidate();
    }

    public void setVisibleItems(int count) {
        // requestLayout and not invalidate, because the measured height depends on this count.
        visibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the adapter's items is ignored; a change tells every listener.
     */
    public void setCurrentItem(int index) {
        // Listeners fire only on a real change: same index, out-of-range index or no adapter all
        // return before anything is touched.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        // Listeners are called synchronously, after the redraw is requested, in the order they
        // were added.
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the width from super and asks for itemHeight * visibleItems in height, which an
        // EXACTLY or AT_MOST spec may override.
        setMeasuredDimension(getMeasuredWidth(), resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Top of the centre slot. For 5 items of 108px in a 540px view: (540 - 108) / 2 = 216.
        int centerTop = (getHeight() - itemHeight) / 2;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
        if (viewAdapter == null) {
            return;
        }
        // With an even count, for example 4, half is 2, so five rows are drawn and the outer ones
        // are partly clipped.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            textPaint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
            // Moves each row by whole item heights from the centre slot. Subtracting ascent (which
            // is negative) and descent centres the glyphs vertically within the row.
            float baseline = centerTop + (i - currentItem) * itemHeight + (itemHeight - textPaint.ascent() - textPaint.descent()) / 2;
            // Indexes before 0 or past the end get "" from the adapter, so edge items show blank
            // rows instead of failing.
            canvas.drawText(viewAdapter.getItemText(i).toString(), getWidth() / 2f, baseline, textPaint);
        }
    }

    /**
     * Dragging by one item's height moves the current item by one: down shows earlier items.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops scrolling parents from taking over the drag once it has started here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up gives positive steps, which means later items. The cast truncates
                // toward zero: lastY 500, y 270 and 108px rows give 230 / 108 = 2 steps.
                int steps = (int) ((lastY - event.getY()) / itemHeight);
                if (steps != 0) {
                    // Continuing the example, lastY becomes 500 - 216 = 284, so the leftover 14px
                    // counts toward the next step.
                    lastY -= steps * itemHeight;
                    int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
                    // Clamped to [0, count - 1]. With no adapter, count is 0 and the clamp yields
                    // 0, which setCurrentItem then ignores.
                    setCurrentItem(Math.max(0, Math.min(count - 1, currentItem + steps)));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
