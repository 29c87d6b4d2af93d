// Stand-in for the achartengine chart library (not served by a registry), written from the app's
// callers: one series of (x, y) points, in the order added (its title is not shown).
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYSeries implements Serializable {
    private final List<double[]> points = new ArrayList<double[]>();

    public XYSeries(String title) {
    }

    public synchronized void addValue(double x, double y) {
        points.add(new double[]{x, y});
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }
}
