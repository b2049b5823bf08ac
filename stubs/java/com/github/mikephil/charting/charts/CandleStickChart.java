// Stand-in for MPAndroidChart, which no registry serves, with only the members this project calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

/**
 * Draws each entry as a shadow line from low to high and, when the set shows candle bars, a body from open to
 * close. A colour with zero alpha stands for the candle's own colour, getColor(index) of its set.
 */
public class CandleStickChart extends Chart<CandleData> {

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = (px(0.8f) - px(0)) / 2f;
        for (ICandleDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                int own = set.getColor(i);
                float x = px(e.getX());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(set.getShadowWidth()));
                paint.setColor(orOwn(set.getShadowColor(), own));
                canvas.drawLine(x, py(e.getHigh(), set.getAxisDependency()), x, py(e.getLow(), set.getAxisDependency()), paint);
                if (!set.getShowCandleBar()) continue;
                float open = py(e.getOpen(), set.getAxisDependency());
                float close = py(e.getClose(), set.getAxisDependency());
                if (e.getOpen() > e.getClose()) {
                    paint.setColor(orOwn(set.getDecreasingColor(), own));
                    paint.setStyle(set.getDecreasingPaintStyle());
                } else if (e.getOpen() < e.getClose()) {
                    paint.setColor(orOwn(set.getIncreasingColor(), own));
                    paint.setStyle(set.getIncreasingPaintStyle());
                } else {
                    paint.setColor(orOwn(set.getNeutralColor(), own));
                    canvas.drawLine(x - half, open, x + half, open, paint);
                    continue;
                }
                canvas.drawRect(x - half, Math.min(open, close), x + half, Math.max(open, close), paint);
            }
        }
    }

    private static int orOwn(int color, int own) {
        return Color.alpha(color) == 0 ? own : color;
    }
}
