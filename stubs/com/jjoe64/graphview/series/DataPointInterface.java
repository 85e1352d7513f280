// Stand-in for GraphView's DataPointInterface (com.jjoe64:graphview is not served).
package com.jjoe64.graphview.series;

public interface DataPointInterface {
    double getX();

    double getY();
}
