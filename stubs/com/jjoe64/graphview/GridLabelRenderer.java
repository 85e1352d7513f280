// Stand-in for GraphView's GridLabelRenderer: whether the axis labels show and the grid's colour.
package com.jjoe64.graphview;

public class GridLabelRenderer {
    private final GraphView graph;
    private boolean horizontalLabelsVisible = true;
    private boolean verticalLabelsVisible = true;
    private int gridColor = 0xff000000;

    GridLabelRenderer(GraphView graph) {
        this.graph = graph;
    }

    public boolean isHorizontalLabelsVisible() {
        return horizontalLabelsVisible;
    }

    public void setHorizontalLabelsVisible(boolean visible) {
        horizontalLabelsVisible = visible;
        graph.invalidate();
    }

    public boolean isVerticalLabelsVisible() {
        return verticalLabelsVisible;
    }

    public void setVerticalLabelsVisible(boolean visible) {
        verticalLabelsVisible = visible;
        graph.invalidate();
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
        graph.invalidate();
    }
}
