// Stand-in for materialrangebar, which no registry serves, with only the members this project calls.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A plain View with a scale of ticks from tickStart to tickEnd, tickInterval apart, and one seek pin on a tick
 * (the left pin stays on the first tick). Dragging or tapping moves the pin to the nearest tick; every pin
 * change is told to the listener with the pin indices and their values as text.
 */
public class RangeBar extends View {

    /** Told when a pin moves. */
    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float tickStart = 1f;
    private float tickEnd = 5f;
    private float tickInterval = 1f;
    private int rightIndex;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        super(context);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        setIndex(rightIndex);
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        setIndex(rightIndex);
    }

    public void setTickInterval(float tickInterval) {
        this.tickInterval = tickInterval;
        setIndex(rightIndex);
    }

    /** Puts the seek pin on the tick nearest value. */
    public void setSeekPinByValue(float value) {
        setIndex(Math.round((value - tickStart) / tickInterval));
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    private int tickCount() {
        return tickInterval > 0 && tickEnd > tickStart ? (int) Math.floor((tickEnd - tickStart) / tickInterval + 1e-4) + 1 : 1;
    }

    private String valueText(int index) {
        return String.valueOf(Math.round((tickStart + index * tickInterval) * 1000f) / 1000f);
    }

    private void setIndex(int index) {
        index = Math.max(0, Math.min(tickCount() - 1, index));
        boolean changed = index != rightIndex;
        rightIndex = index;
        invalidate();
        if (changed && listener != null) listener.onRangeChangeListener(this, 0, rightIndex, valueText(0), valueText(rightIndex));
    }

    private float pad() {
        return 16 * getResources().getDisplayMetrics().density;
    }

    private float tickX(int index) {
        int last = Math.max(1, tickCount() - 1);
        return pad() + index * (getWidth() - 2 * pad()) / last;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float y = getHeight() / 2f;
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(pad(), y, getWidth() - pad(), y, paint);
        for (int i = 0; i < tickCount(); i++) canvas.drawCircle(tickX(i), y, density, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(tickX(0), y, tickX(rightIndex), y, paint);
        canvas.drawCircle(tickX(rightIndex), y, 8 * density, paint);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(valueText(rightIndex), tickX(rightIndex), y - 12 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float step = (getWidth() - 2 * pad()) / Math.max(1, tickCount() - 1);
            setIndex(Math.round((event.getX() - pad()) / step));
            if (action == MotionEvent.ACTION_UP) performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
