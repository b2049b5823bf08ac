// Stand-in for MPAndroidChart, which no registry serves, with only the members this project calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Draws each entry as a bar from zero (or the axis bottom) to its y; a selected bar takes its set's highlight colour. */
public class BarChart extends Chart<BarData> {

    private boolean fitBars;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** With fit bars the x range ends half a bar beyond the outer bars. */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /** Groups the bars of the data sets side by side, see BarData.groupBars. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data == null) throw new IllegalStateException("You need to set data for the chart before grouping bars.");
        data.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    @Override
    protected float xPadding() {
        return fitBars && data != null ? data.getBarWidth() / 2f : 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = (px(data.getBarWidth()) - px(0)) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            float base = py(0f, set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float top = py(e.getY(), set.getAxisDependency());
                boolean selected = highlighted != null && highlighted.getDataSetIndex() == s && highlighted.getX() == e.getX();
                paint.setColor(selected ? set.getHighLightColor() : set.getColor(i));
                canvas.drawRect(x - half, Math.min(top, base), x + half, Math.max(top, base), paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(drawValueAboveBar ? Color.DKGRAY : Color.WHITE);
                    float y = drawValueAboveBar ? top - dp(4) : top + paint.getFontSpacing();
                    canvas.drawText(String.valueOf(e.getY()), x, y, paint);
                }
            }
        }
    }
}
