// Stand-in for the achartengine chart library (not served by a registry), written from the app's
// callers: the data point nearest a tap on the chart.
package org.achartengine.model;

public class SeriesSelection {
    private final int seriesIndex;
    private final int pointIndex;
    private final double xValue;
    private final double yValue;

    public SeriesSelection(int seriesIndex, int pointIndex, double xValue, double yValue) {
        this.seriesIndex = seriesIndex;
        this.pointIndex = pointIndex;
        this.xValue = xValue;
        this.yValue = yValue;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public double getXValue() {
        return xValue;
    }

    public double getYValue() {
        return yValue;
    }
}
