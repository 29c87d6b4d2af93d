/*
 * Shows a short toast describing the chart point picked by a click on PersonalPopularityActivity's
 * chart: its series index, point index and X and Y values.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;
import android.widget.Toast;

import org.achartengine.model.SeriesSelection;

class ChartClickListener implements View.OnClickListener {
    final PersonalPopularityActivity activity;

    ChartClickListener(PersonalPopularityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SeriesSelection seriesAndPoint = activity.chartView.getCurrentSeriesAndPoint();
        // getCurrentSeriesAndPoint gives null when no series point is under the click, and such
        // clicks do nothing.
        if (seriesAndPoint != null) {
            Toast.makeText(activity, "Chart element in series index "
                    + seriesAndPoint.getSeriesIndex() + " data point index "
                    + seriesAndPoint.getPointIndex() + " was clicked"
                    + " closest point value X=" + seriesAndPoint.getXValue() + ", Y="
                    + seriesAndPoint.getYValue(), Toast.LENGTH_SHORT).show();
        }
    }
}
