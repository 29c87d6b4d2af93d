/*
 * Draws three filled vertical bars, each with a percentage label above it, whose heights grow from
 * zero to target values. setProgress stores the targets and starts GrowAnimation. Each animation
 * frame rewrites currentValues and requests a redraw, and onDraw converts currentValues into
 * rectangles. Vertical layout uses thirteenths of the view height: bars may reach up to 2/13 from
 * the top and stand on a baseline at 12/13, so a full bar is 10/13 tall.
 */
package cn.fenreto.wishesbank.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import cn.fenreto.xiyou.util.ToastUtil;

public class HistogramView extends View {

  private Paint barPaint0;
  private Paint barPaint1;
  private Paint barPaint2;

  /**
   * Hex strings parsed on every draw; index i colors bar i and its label.
   */
  private String[] barColors;
  
  private int[] targetValues;
  /**
   * Fixed at three entries; GrowAnimation loops over this length, so the targets passed to
   * setProgress need at least three values.
   */
  private int[] currentValues;
  
  private int viewWidth;
  private int baseline;
  
  private GrowAnimation animation;

  public HistogramView(Context context) {
    super(context);
    initView(context, null);
  }

  public HistogramView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  /**
   * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives
   * 15.5, which becomes 15.
   */
  public static int dp2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  private void initView(Context context, AttributeSet attrs) {
	  // 颜色数组
	  barColors = new String[]{"#ff5a18", "#ffa018", "#18b0ff"};
	  // 当前值
	  currentValues = new int[3];
	  // 动画
	  animation = new GrowAnimation();
	  // 动画时长
	  animation.setDuration((long) (2500));
	  // 画笔
	  barPaint0 = new Paint();
	  barPaint1 = new Paint();
	  barPaint2 = new Paint();
  }

  @SuppressLint("DrawAllocation")
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    baseline = getHeight()*12/13;
    viewWidth = getWidth();
    
    // 最大值
    int barMaxHeight = getHeight()*10/13;
    // 实线间距
    int barInterval = (viewWidth-25)/3;
    
    //-----------------------
    // 0
    int barRealHeight = currentValues[0];
    
    // =========barpaint=========
    barPaint0.setAntiAlias(true);
    barPaint0.setStyle(Paint.Style.FILL);
    barPaint0.setTextSize(20);
    barPaint0.setColor(Color.parseColor(barColors[0]));

    Rect rect = new Rect();
    rect.left = barInterval/3;
    rect.right = (int)(barInterval*2.2/3);
    // rh is the empty gap above the bar, treating the value as a percentage. For height 130 the
    // full bar is 100 px, so a value of 40 gives rh 60, top 20+60=80 and a bar from 80 to the
    // baseline at 120.
    int rh = (int) (barMaxHeight-barMaxHeight*(barRealHeight/100.0));
    ToastUtil.log("TAG", "rh"+rh);
    rect.top = getHeight()*2/13+rh;
    rect.bottom = baseline;
    canvas.drawRect(rect, barPaint0);
    
    String numStr = barRealHeight+"%";
    int x = barInterval/10;
    // The label sits 10 px above the bar top and is inset by a tenth of a slot from the bar's left
    // edge.
    canvas.drawText(numStr, rect.left+x, rh+getHeight()*2/13-10, barPaint0);
    
    //-----------------------
    // 1
    barRealHeight = currentValues[1];
    
    // =========barpaint=========
    barPaint1.setAntiAlias(true);
    barPaint1.setStyle(Paint.Style.FILL);
    barPaint1.setTextSize(20);
    barPaint1.setColor(Color.parseColor(barColors[1]));

    Rect rect1 = new Rect();
    rect1.left = (int)(barInterval*4.15/3);
    rect1.right = (int)(barInterval*5.35/3);
    int rh1 = (int) (barMaxHeight-barMaxHeight*(barRealHeight/100.0));
    rect1.top = getHeight()*2/13+rh1;
    rect1.bottom = baseline;
    canvas.drawRect(rect1, barPaint1);
    
    String numStr1 = barRealHeight+"%";
    int x1 = barInterval/10;
    canvas.drawText(numStr1, rect1.left+x1, rh1+getHeight()*2/13-10, barPaint1);

    //-----------------------
    // 2
    barRealHeight = currentValues[2];
    
 // =========barpaint=========
    barPaint2.setAntiAlias(true);
    barPaint2.setStyle(Paint.Style.FILL);
    barPaint2.setTextSize(20);
    barPaint2.setColor(Color.parseColor(barColors[2]));

    Rect rect2 = new Rect();
    rect2.left = (int)(barInterval*7.2/3);
    rect2.right = (int)(barInterval*8.4/3);
    int rh2 = (int) (barMaxHeight-barMaxHeight*(barRealHeight/100.0));
    rect2.top = getHeight()*2/13+rh2;
    rect2.bottom = baseline;
    canvas.drawRect(rect2, barPaint2);
    
    String numStr2 = barRealHeight+"%";
    int x2 = barInterval/10;
    canvas.drawText(numStr2, rect2.left+x2, rh2+getHeight()*2/13-10, barPaint2);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }

  /**
   * Values are read as percentages. The array is kept, not copied, and each call replays the
   * growth from zero.
   */
  public void setProgress(int[] progress) {
    this.targetValues = progress;
    startAnimation(animation);
  }

  private class GrowAnimation extends Animation {

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      super.applyTransformation(interpolatedTime, t);

      // Intermediate frames scale each target by elapsed fraction with truncation, e.g. target 37
      // at 0.5 shows 18. The last frame copies targets exactly.
      if (interpolatedTime < 1.0f) {
        // Scale the values according to the interpolated time
        for (int i = 0; i < currentValues.length; i++) {
          currentValues[i] = (int) (targetValues[i] * interpolatedTime);
        }
      } else {
        // Without this, the view would not take the final height after the animation
        for (int i = 0; i < currentValues.length; i++) {
          currentValues[i] = targetValues[i];
        }
      }

      // The next line applies the change in the view
      postInvalidate();
    }
  }
}
