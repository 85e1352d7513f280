// Stand-in for GraphView's Series: what GraphView draws.
package com.jjoe64.graphview.series;

import android.graphics.Canvas;

public interface Series<E extends DataPointInterface> {
    double getLowestValueX();

    double getHighestValueX();

    double getLowestValueY();

    double getHighestValueY();

    /** Draws the series into the given area, scaled to the given ranges. */
    void draw(Canvas canvas, float left, float top, float width, float height,
              double minX, double maxX, double minY, double maxY);
}
