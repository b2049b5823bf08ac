// Stand-in for MPAndroidChart, which no registry serves, with only the members this project calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain View that keeps its data and axes and draws the axes, grid, legend and (in the subclass) the values.
 * A tap selects the nearest value of a data set that allows highlighting; with drag enabled a horizontal drag
 * scrolls when the visible x range is limited. Zooming is not offered, so the zoom switches are only kept.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T data;
    protected Highlight highlighted;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The description is kept only for its switches and is never drawn by this stub, whereas
     * MPAndroidChart draws the description text in a corner of the chart while it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private OnChartValueSelectedListener listener;
    private boolean scaleEnabled = true;
    private boolean dragXEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawGridBackground;
    private float visibleXRangeMaximum = Float.NaN;
    private float viewX = Float.NaN;
    // the visible x range and content area of the last drawing, for touches
    private float minX;
    private float maxX;
    private float contentLeft;
    private float contentTop;
    private float contentRight;
    private float contentBottom;
    private float downX;
    private float lastX;
    private boolean dragged;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        this.highlighted = null;
        invalidate();
    }

    /** Removes the data and the selection. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public boolean isDragXEnabled() {
        return dragXEnabled;
    }

    public void setDragXEnabled(boolean enabled) {
        this.dragXEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** Shows at most this many x units at once. */
    public void setVisibleXRangeMaximum(float range) {
        this.visibleXRangeMaximum = range;
        invalidate();
    }

    /** Scrolls so that the visible range starts at x (kept within the data). */
    public void moveViewToX(float x) {
        this.viewX = x;
        invalidate();
    }

    /** Shows the whole x range again. */
    public void fitScreen() {
        visibleXRangeMaximum = Float.NaN;
        viewX = Float.NaN;
        invalidate();
    }

    /** The x units added on each side of the data. */
    protected float xPadding() {
        // Every chart gets half an x unit of room on each side unless a subclass overrides this,
        // whereas MPAndroidChart adds no such room to a line chart and adds half the bar width on
        // each side of a bar chart.
        return 0.5f;
    }

    /** Draws the values of the data sets. */
    protected abstract void drawData(Canvas canvas);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected float px(float x) {
        return contentLeft + (x - minX) / (maxX - minX) * (contentRight - contentLeft);
    }

    protected float py(float y, YAxis.AxisDependency dependency) {
        float[] range = yRange(dependency == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft);
        return contentBottom - (y - range[0]) / (range[1] - range[0]) * (contentBottom - contentTop);
    }

    private float[] yRange(YAxis axis) {
        // The data's own y bounds are used with no added room, whereas MPAndroidChart leaves 10
        // percent of the range above and below by default. When the range is flat, this stub
        // raises only the top by one unit, whereas MPAndroidChart widens both ends by one.
        float min = Float.isNaN(axis.getAxisMinimum()) ? data.getYMin(axis.getAxisDependency()) : axis.getAxisMinimum();
        float max = Float.isNaN(axis.getAxisMaximum()) ? data.getYMax(axis.getAxisDependency()) : axis.getAxisMaximum();
        return new float[] {min, max > min ? max : min + 1f};
    }

    /** Label values from min to max: about labelCount of them, at least granularity apart, on multiples of the step. */
    private static List<Float> labelValues(AxisBase axis, float min, float max) {
        float step = (max - min) / Math.max(1, axis.getLabelCount() - 1);
        float g = axis.getGranularity();
        if (g > 0) step = Math.max(g, (float) Math.ceil(step / g) * g);
        List<Float> values = new ArrayList<>();
        if (step <= 0) return values;
        float first = (float) Math.ceil(min / step) * step;
        for (int i = 0; first + i * step <= max + step * 1e-3f; i++) values.add(first + i * step);
        return values;
    }

    private List<LegendEntry> legendEntries() {
        if (legend.getCustom() != null) return legend.getCustom();
        List<LegendEntry> entries = new ArrayList<>();
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            LegendEntry entry = new LegendEntry();
            entry.label = set.getLabel();
            entry.formColor = set.getColor();
            entries.add(entry);
        }
        return entries;
    }

    /** The legend entries by line: one line, or wrapped to the width, or one entry a line when vertical. */
    private List<List<LegendEntry>> legendLines(float width) {
        List<List<LegendEntry>> lines = new ArrayList<>();
        float used = width;
        for (LegendEntry entry : legendEntries()) {
            float w = legendItemWidth(entry);
            boolean newLine = lines.isEmpty() || legend.getOrientation() == Legend.LegendOrientation.VERTICAL
                    || (legend.isWordWrapEnabled() && used + w > width);
            if (newLine) {
                lines.add(new ArrayList<LegendEntry>());
                used = 0;
            }
            lines.get(lines.size() - 1).add(entry);
            used += w;
        }
        return lines;
    }

    private float legendItemWidth(LegendEntry entry) {
        return dp(8 + 4 + 12) + paint.measureText(entry.label == null ? "" : entry.label);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) return;
        paint.setTextSize(dp(xAxis.getTextSize()));
        float lineHeight = paint.getFontSpacing();
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        boolean leftLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        boolean rightLabels = axisRight.isEnabled() && axisRight.isDrawLabelsEnabled();
        contentLeft = leftLabels ? dp(40) : dp(8);
        contentRight = getWidth() - (rightLabels ? dp(40) : dp(8));
        contentTop = dp(8) + (xLabels && xAxis.getPosition() == XAxis.XAxisPosition.TOP ? lineHeight : 0);
        contentBottom = getHeight() - dp(8) - (xLabels && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? lineHeight : 0);

        List<List<LegendEntry>> legendLines = new ArrayList<>();
        float legendLineHeight = 0;
        if (legend.isEnabled()) {
            paint.setTextSize(dp(legend.getTextSize()));
            legendLineHeight = Math.max(paint.getFontSpacing(), dp(12));
            legendLines = legendLines(getWidth() - dp(16));
            if (!legend.isDrawInsideEnabled()) {
                if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) contentTop += legendLines.size() * legendLineHeight;
                else contentBottom -= legendLines.size() * legendLineHeight;
            }
        }

        minX = data.getXMin() - xPadding();
        maxX = data.getXMax() + xPadding();
        if (visibleXRangeMaximum > 0 && maxX - minX > visibleXRangeMaximum) {
            float start = Float.isNaN(viewX) ? minX : Math.max(minX, Math.min(viewX, maxX - visibleXRangeMaximum));
            viewX = start;
            minX = start;
            maxX = start + visibleXRangeMaximum;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(contentLeft, contentTop, contentRight, contentBottom, paint);
        }
        paint.setTextSize(dp(xAxis.getTextSize()));
        drawAxis(canvas, xAxis, minX, maxX);
        drawAxis(canvas, axisLeft, yRange(axisLeft)[0], yRange(axisLeft)[1]);
        drawAxis(canvas, axisRight, yRange(axisRight)[0], yRange(axisRight)[1]);

        canvas.save();
        canvas.clipRect(contentLeft, contentTop, contentRight, contentBottom);
        drawData(canvas);
        canvas.restore();

        if (legend.isEnabled()) drawLegend(canvas, legendLines, legendLineHeight);
    }

    private void drawAxis(Canvas canvas, AxisBase axis, float min, float max) {
        if (!axis.isEnabled()) return;
        paint.setStrokeWidth(dp(0.5f));
        for (float v : labelValues(axis, min, max)) {
            paint.setColor(Color.LTGRAY);
            if (axis == xAxis) {
                float x = px(v);
                if (x < contentLeft || x > contentRight) continue;
                if (axis.isDrawGridLinesEnabled()) canvas.drawLine(x, contentTop, x, contentBottom, paint);
                if (!axis.isDrawLabelsEnabled()) continue;
                paint.setColor(Color.DKGRAY);
                paint.setTextAlign(Paint.Align.CENTER);
                float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? contentTop - dp(4) : contentBottom + paint.getFontSpacing();
                canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), x, y, paint);
            } else {
                YAxis yAxis = (YAxis) axis;
                float y = py(v, yAxis.getAxisDependency());
                if (axis.isDrawGridLinesEnabled()) canvas.drawLine(contentLeft, y, contentRight, y, paint);
                if (!axis.isDrawLabelsEnabled()) continue;
                paint.setColor(Color.DKGRAY);
                boolean left = yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
                paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis),
                        left ? contentLeft - dp(4) : contentRight + dp(4), y + paint.getTextSize() / 3f, paint);
            }
        }
    }

    private void drawLegend(Canvas canvas, List<List<LegendEntry>> lines, float lineHeight) {
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float y = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? dp(4) : getHeight() - dp(4) - lines.size() * lineHeight;
        for (List<LegendEntry> line : lines) {
            float width = 0;
            for (LegendEntry entry : line) width += legendItemWidth(entry);
            float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? dp(8)
                    : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? getWidth() - dp(8) - width
                    : (getWidth() - width) / 2f;
            float middle = y + lineHeight / 2f;
            for (LegendEntry entry : line) {
                paint.setColor(entry.formColor);
                if (legend.getForm() == Legend.LegendForm.CIRCLE) canvas.drawCircle(x + dp(4), middle, dp(4), paint);
                else canvas.drawRect(x, middle - dp(4), x + dp(8), middle + dp(4), paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(entry.label == null ? "" : entry.label, x + dp(12), middle + paint.getTextSize() / 3f, paint);
                x += legendItemWidth(entry);
            }
            y += lineHeight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > dp(8)) dragged = true;
                if (dragged && dragXEnabled && !Float.isNaN(viewX) && contentRight > contentLeft) {
                    viewX -= (event.getX() - lastX) / (contentRight - contentLeft) * (maxX - minX);
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                    select(event.getX());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the value nearest the tapped x (within half an x unit), or clears the selection. */
    private void select(float touchX) {
        if (data == null || contentRight <= contentLeft) return;
        float x = minX + (touchX - contentLeft) / (contentRight - contentLeft) * (maxX - minX);
        Entry best = null;
        int bestSet = -1;
        List<? extends IDataSet<? extends Entry>> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IDataSet<? extends Entry> set = sets.get(s);
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // A value counts only if it lies within half an x unit of the tap, whereas
                // MPAndroidChart picks the closest value by on-screen distance, up to its maximum
                // highlight distance.
                if (Math.abs(e.getX() - x) <= 0.5f && (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x))) {
                    best = e;
                    bestSet = s;
                }
            }
        }
        Highlight h = best == null ? null : new Highlight(best.getX(), best.getY(), bestSet);
        if (h == null || h.equalTo(highlighted)) {
            boolean had = highlighted != null;
            highlighted = null;
            if (had && listener != null) listener.onNothingSelected();
        } else {
            highlighted = h;
            if (listener != null) listener.onValueSelected(best, h);
        }
        invalidate();
    }
}
