/*
 * Draws or removes a red circle in the top-right corner of a view by adding a drawable to the
 * view's overlay.
 */
package cn.fenreto.xiyou.util;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;

/**
 * 小红点工具类。
 */
public class RedDotUtils {

  /**
   * 在控件右上角显示或去掉小红点。
   */
  public static void setRedDot(View view, boolean show) {
    // Clearing first keeps repeated calls from stacking dots, and it also removes any other
    // drawable in this view's overlay.
    view.getOverlay().clear();
    if (show) {
      // 10 dp in pixels, so at density 2 the dot is 20 by 20 pixels.
      int size = (int) (10 * view.getResources().getDisplayMetrics().density);
      ShapeDrawable dot = new ShapeDrawable(new OvalShape());
      dot.getPaint().setColor(Color.RED);
      // The bounds use the width at call time and do not follow later size changes.
      dot.setBounds(view.getWidth() - size, 0, view.getWidth(), size);
      view.getOverlay().add(dot);
    }
  }
}
