// Stand-in for the achartengine chart library (not served by a registry), written from the app's
// callers: the chart-wide settings and one XYSeriesRenderer per series. This stand-in draws no
// axes, labels, grid or legend (the app turns them all off), so those setters do nothing.
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer implements Serializable {
    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    /** top, left, bottom, right in pixels. */
    private int[] margins = new int[4];
    private double xMin, xMax = 1, yMin, yMax = 1;
    private float pointSize;
    private boolean clickEnabled;
    private int selectableBuffer = 15;

    public synchronized void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public synchronized int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public synchronized XYSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public int[] getMargins() {
        return margins;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    /** range holds {xMin, xMax, yMin, yMax}; the x pair is taken. */
    public void setXAxisRange(double[] range) {
        xMin = range[0];
        xMax = range[1];
    }

    /** range holds {xMin, xMax, yMin, yMax}; the y pair is taken. */
    public void setYAxisRange(double[] range) {
        yMin = range[2];
        yMax = range[3];
    }

    public void setXAxisMin(double min) {
        xMin = min;
    }

    public void setYAxisMin(double min) {
        yMin = min;
    }

    public double getXAxisMin() {
        return xMin;
    }

    public double getXAxisMax() {
        return xMax;
    }

    public double getYAxisMin() {
        return yMin;
    }

    public double getYAxisMax() {
        return yMax;
    }

    public float getPointSize() {
        return pointSize;
    }

    public void setPointSize(float pointSize) {
        this.pointSize = pointSize;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public void setClickEnabled(boolean enabled) {
        this.clickEnabled = enabled;
    }

    /** Distance in pixels within which a tap selects a point. */
    public int getSelectableBuffer() {
        return selectableBuffer;
    }

    public void setSelectableBuffer(int buffer) {
        this.selectableBuffer = buffer;
    }

    public void setPanEnabled(boolean enabled) {
    }

    public void setXLabelsColor(int color) {
    }

    public void setLabelsTextSize(float size) {
    }

    public void setLineWidth(float width) {
    }

    public void setXLabels(int count) {
    }

    public void setYLabels(int count) {
    }

    public void setShowGrid(boolean x, boolean y) {
    }

    public void setShowLegend(boolean show) {
    }

    public void setLegendTextSize(float size) {
    }
}
