// Stand-in for GraphView's LineGraphSeries: a line through the points, optionally filled below.
package com.jjoe64.graphview.series;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class LineGraphSeries<E extends DataPointInterface> implements Series<E> {
    private final E[] data;
    private int color = 0xff0077cc;
    private int backgroundColor = Color.argb(100, 172, 218, 255);
    private boolean drawBackground;
    private boolean drawDataPoints;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineGraphSeries(E[] data) {
        this.data = data;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isDrawBackground() {
        return drawBackground;
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public boolean isDrawDataPoints() {
        return drawDataPoints;
    }

    public void setDrawDataPoints(boolean drawDataPoints) {
        this.drawDataPoints = drawDataPoints;
    }

    @Override
    public double getLowestValueX() {
        return data.length == 0 ? 0 : data[0].getX();
    }

    @Override
    public double getHighestValueX() {
        return data.length == 0 ? 0 : data[data.length - 1].getX();
    }

    @Override
    public double getLowestValueY() {
        double min = Double.POSITIVE_INFINITY;
        for (E point : data) min = Math.min(min, point.getY());
        return data.length == 0 ? 0 : min;
    }

    @Override
    public double getHighestValueY() {
        double max = Double.NEGATIVE_INFINITY;
        for (E point : data) max = Math.max(max, point.getY());
        return data.length == 0 ? 0 : max;
    }

    @Override
    public void draw(Canvas canvas, float left, float top, float width, float height,
                     double minX, double maxX, double minY, double maxY) {
        if (data.length == 0) return;
        double spanX = maxX - minX == 0 ? 1 : maxX - minX;
        double spanY = maxY - minY == 0 ? 1 : maxY - minY;
        Path line = new Path();
        float bottom = top + height;
        for (int i = 0; i < data.length; i++) {
            float x = left + (float) ((data[i].getX() - minX) / spanX * width);
            float y = bottom - (float) ((data[i].getY() - minY) / spanY * height);
            if (i == 0) line.moveTo(x, y);
            else line.lineTo(x, y);
        }
        if (drawBackground) {
            Path area = new Path(line);
            area.lineTo(left + (float) ((data[data.length - 1].getX() - minX) / spanX * width), bottom);
            area.lineTo(left + (float) ((data[0].getX() - minX) / spanX * width), bottom);
            area.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            canvas.drawPath(area, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
        paint.setColor(color);
        canvas.drawPath(line, paint);
        if (drawDataPoints) {
            paint.setStyle(Paint.Style.FILL);
            for (E point : data) {
                canvas.drawCircle(left + (float) ((point.getX() - minX) / spanX * width),
                        bottom - (float) ((point.getY() - minY) / spanY * height), 8f, paint);
            }
        }
    }
}
