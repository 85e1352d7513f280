// Stand-in for GraphView (com.jjoe64:graphview is not served): a View that draws its series over a
// grid, scaled together to the range of all their points; labels show the range's ends.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jjoe64.graphview.series.Series;

import java.util.ArrayList;
import java.util.List;

public class GraphView extends View {
    private static final int GRID_LINES = 4;
    private final List<Series> series = new ArrayList<>();
    private final GridLabelRenderer gridLabelRenderer = new GridLabelRenderer(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphView(Context context) {
        super(context);
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public List<Series> getSeries() {
        return series;
    }

    public void addSeries(Series s) {
        series.add(s);
        invalidate();
    }

    public void removeAllSeries() {
        series.clear();
        invalidate();
    }

    public GridLabelRenderer getGridLabelRenderer() {
        return gridLabelRenderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        float left = getPaddingLeft() + (gridLabelRenderer.isVerticalLabelsVisible() ? textSize * 3 : 0);
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top - (gridLabelRenderer.isHorizontalLabelsVisible() ? textSize * 1.5f : 0);
        if (width <= 0 || height <= 0) return;

        double minX = Double.POSITIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
        for (Series s : series) {
            minX = Math.min(minX, s.getLowestValueX());
            maxX = Math.max(maxX, s.getHighestValueX());
            minY = Math.min(minY, s.getLowestValueY());
            maxY = Math.max(maxY, s.getHighestValueY());
        }
        if (series.isEmpty()) {
            minX = minY = 0;
            maxX = maxY = 1;
        }

        paint.setColor(gridLabelRenderer.getGridColor());
        paint.setStrokeWidth(1f);
        for (int i = 0; i <= GRID_LINES; i++) {
            float y = top + height * i / GRID_LINES;
            canvas.drawLine(left, y, left + width, y, paint);
        }
        paint.setTextSize(textSize);
        if (gridLabelRenderer.isVerticalLabelsVisible()) {
            canvas.drawText(format(maxY), getPaddingLeft(), top + textSize, paint);
            canvas.drawText(format(minY), getPaddingLeft(), top + height, paint);
        }
        if (gridLabelRenderer.isHorizontalLabelsVisible()) {
            canvas.drawText(format(minX), left, top + height + textSize * 1.2f, paint);
            String end = format(maxX);
            canvas.drawText(end, left + width - paint.measureText(end), top + height + textSize * 1.2f, paint);
        }
        for (Series s : series) s.draw(canvas, left, top, width, height, minX, maxX, minY, maxY);
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
