// Stand-in for the achartengine chart library (not served by a registry), written from the app's
// callers: how one series is drawn (colour, line, area fill below the line, points, value labels).
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

import java.io.Serializable;

/**
 * This stub holds only the few per-series settings that GraphicalView reads, far fewer than the
 * library's series renderer offers.
 */
public class XYSeriesRenderer implements Serializable {
    private int color = 0xff0000ff;
    private PointStyle pointStyle;
    private boolean filled;
    private boolean showLabels;
    private float chartValuesTextSize = 10;
    private float lineWidth = 1;
    private float pointStrokeWidth = 1;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public float getChartValuesTextSize() {
        return chartValuesTextSize;
    }

    public void setChartValuesTextSize(float size) {
        this.chartValuesTextSize = size;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getPointStrokeWidth() {
        return pointStrokeWidth;
    }

    public void setPointStrokeWidth(float width) {
        this.pointStrokeWidth = width;
    }
}
