// Stand-in for the achartengine chart library (not served by a registry), written from the app's
// callers: a View that draws each series of the dataset as a line through its points (area below
// filled if asked, a circle at each point, values written if asked), scaled to the renderer's axis
// ranges inside its margins. repaint() redraws after the data changed; after a tap,
// getCurrentSeriesAndPoint() gives the nearest point within the renderer's selectable buffer.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Unlike the library's chart view, this stub draws no axes, grid, titles or legend. It paints each
 * series straight from the dataset and renderer instead of through a chart object.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX = -1, touchY = -1;

    /**
     * This constructor is package-private and takes the dataset and renderer, while the library's
     * public constructor takes a chart object. Build the view through ChartFactory.
     */
    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public void repaint() {
        postInvalidate();
    }

    private float toPixelX(double x) {
        int[] m = renderer.getMargins();
        double span = renderer.getXAxisMax() - renderer.getXAxisMin();
        float width = getWidth() - m[1] - m[3];
        return (float) (m[1] + (span == 0 ? 0 : (x - renderer.getXAxisMin()) / span * width));
    }

    private float toPixelY(double y) {
        int[] m = renderer.getMargins();
        double span = renderer.getYAxisMax() - renderer.getYAxisMin();
        float height = getHeight() - m[0] - m[2];
        return (float) (m[0] + height - (span == 0 ? 0 : (y - renderer.getYAxisMin()) / span * height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
        for (int s = 0; s < count; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer r = renderer.getSeriesRendererAt(s);
            int n = series.getItemCount();
            if (n == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < n; i++) {
                float px = toPixelX(series.getX(i));
                float py = toPixelY(series.getY(i));
                if (i == 0) {
                    line.moveTo(px, py);
                } else {
                    line.lineTo(px, py);
                }
            }
            paint.setColor(r.getColor());
            if (r.isFilled()) {
                float base = toPixelY(renderer.getYAxisMin());
                Path area = new Path(line);
                area.lineTo(toPixelX(series.getX(n - 1)), base);
                area.lineTo(toPixelX(series.getX(0)), base);
                area.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(0x80);
                canvas.drawPath(area, paint);
                paint.setAlpha(0xff);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r.getLineWidth());
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(r.getChartValuesTextSize());
            float radius = Math.max(renderer.getPointSize(), r.getPointStrokeWidth());
            for (int i = 0; i < n; i++) {
                float px = toPixelX(series.getX(i));
                float py = toPixelY(series.getY(i));
                if (r.getPointStyle() != null) {
                    canvas.drawCircle(px, py, radius, paint);
                }
                if (r.isShowLabels()) {
                    canvas.drawText(String.valueOf(series.getY(i)), px, py - radius - 2, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This only records where the last press or release happened. It does no pan or zoom
        // handling, unlike the library's view.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** The point nearest the last tap, or null when clicks are off or none is near enough. */
    public SeriesSelection getCurrentSeriesAndPoint() {
        if (!renderer.isClickEnabled() || touchX < 0) {
            return null;
        }
        SeriesSelection nearest = null;
        double best = renderer.getSelectableBuffer();
        int count = Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
        for (int s = 0; s < count; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                double d = Math.hypot(toPixelX(series.getX(i)) - touchX, toPixelY(series.getY(i)) - touchY);
                if (d <= best) {
                    best = d;
                    nearest = new SeriesSelection(s, i, series.getX(i), series.getY(i));
                }
            }
        }
        return nearest;
    }
}
