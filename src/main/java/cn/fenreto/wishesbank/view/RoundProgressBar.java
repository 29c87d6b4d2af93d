/*
 * Draws a circular score ring with a centred percentage, a rating label picked by thresholds, and
 * today's date below it. The constructor reads colours, sizes, max, text visibility and style from
 * styled attributes. setProgress stores a clamped value and posts a redraw, and onDraw rebuilds
 * every shape from the fields each time. The field value caps what the percentage and the
 * foreground arc show when progress is above it.
 */
package cn.fenreto.wishesbank.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.fenreto.xiyou.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义组件
 * 圆形进度条，中间有文字
 */
public class RoundProgressBar extends View {
	/**
	 * textPaint draws the percentage, the label, the date and also the foreground arc; roundPaint
	 * draws only the background arc.
	 */
	private Paint textPaint = new Paint(), roundPaint = new Paint();
	private int max;
	private int progress;
	private boolean textVisible;
	private float roundWidth;
	private float textSize;
	private int cricleColor;
	private int cricleProgressColor;
	private int textColor;
	private int style;
	/**
	 * While progress exceeds this cap, the percentage and the foreground arc use it in place of
	 * progress; it defaults to 100.
	 */
	private int value = 100;

	public static final int STYLE_STROKE = 0;
	public static final int STYLE_FILL = 1;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);
		//圆形线条颜色
		cricleColor = mTypedArray.getColor(
				R.styleable.RoundProgressBar_roundColor, Color.RED);
		//已评估进度条线条颜色
		cricleProgressColor = mTypedArray.getColor(
				R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		//评分文字颜色
		textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor,
				Color.GREEN);
		//文字大小
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize,
				15);
		//线条宽度
		roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth,
				5);
		// onDraw divides by max in integer arithmetic, so setMax refuses 0.
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
		//是否显示文字
		textVisible = mTypedArray.getBoolean(
				R.styleable.RoundProgressBar_textVisible, true);
		//圆形进度样式
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
		mTypedArray.recycle();
	}

	public int getCricleColor() {
		return cricleColor;
	}

	public int getCricleProgressColor() {
		return cricleProgressColor;
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 获取进度.需要同步
	 */
	public synchronized int getProgress() {
		return progress;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public int getValue() {
		return value;
	}
	/**
	 * 重写绘图方法，动态绘制要显示的文字和圆形进度条
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 根据View的宽度确定位置
		int center = getWidth() / 2;
		// 获得半径，圆形进度条的圆心一定在中间
		int radius = (int) (center - roundWidth / 2);
		roundPaint.setColor(cricleColor);
		roundPaint.setStyle(Paint.Style.STROKE);// 设置描边
		// The background ring is two fifths of roundWidth thick, while the foreground arc uses the
		// full roundWidth.
		roundPaint.setStrokeWidth(roundWidth /5 *2);// 设置圆环的宽度
		roundPaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		Log.v("log", center+"");
		textPaint.setStrokeWidth(0);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// The float cast avoids integer truncation: progress 45 of max 60 gives 0.75, so percent
		// is 75.
		int percent = (int) (((float) progress / max) * 100);
		if (progress > value) {//设置评估分数为，未评估的分数
			percent = (int) (((float) value / (float)max) * 100);
		}
		float textWidth = textPaint.measureText(percent + "%");
		// No percentage or label is drawn when percent is 0.
		if (textVisible&&percent!=0) {
			if(style==STYLE_STROKE){//  环形样式
				// 测量字体宽度，测量等粗字体，绘制在圆的中间
				canvas.drawText(percent+"%",center-textWidth/2, center-textSize, textPaint);
				textPaint.setTextSize(textSize+5);
				// The thresholds test raw progress and value rather than the percentage, and both
				// must pass, so progress 95 with value 80 falls to the 70 branch.
				if (value>90&&progress>90) {
					canvas.drawText("一言九鼎",center-textPaint.measureText("一言九鼎")/2, center+(textSize+5)/2, textPaint);
				}
				else if(value>70&&progress>70){
					canvas.drawText("靠谱用户",center-textPaint.measureText("靠谱用户")/2, center+(textSize+5)/2, textPaint);
				}
				else if(value>50&&progress>50){
					canvas.drawText("良好信用",center-textPaint.measureText("良好信用")/2, center+(textSize+5)/2, textPaint);
				}
				else if(value>30&&progress>30){
					canvas.drawText("一般信用",center-textPaint.measureText("一般信用")/2, center+(textSize+5)/2, textPaint);
				}
				else if(value>10&&progress>10){
					canvas.drawText("应该还好",center-textPaint.measureText("应该还好")/2, center+(textSize+5)/2, textPaint);
				}else {
					canvas.drawText("不太可靠",center-textPaint.measureText("不太可靠")/2, center+(textSize+5)/2, textPaint);
				}
			}
		}
		// The grey date line is drawn on every frame, textSize*2 below the centre, whether or not
		// textVisible is set.
		textPaint.setTextSize(textSize-12);
		textPaint.setColor(Color.parseColor("#dddddd"));
		String sDateFormat = "yyyy.MM.dd";
		String date = new SimpleDateFormat(sDateFormat).format(new Date());
		float dateWidth = textPaint.measureText("评估时间:"+date);
		canvas.drawText("评估时间:"+date,center-dateWidth/2, center+textSize*2, textPaint);
		// textPaint is reused as the arc paint here, after all the text has been drawn.
		textPaint.setStrokeWidth(roundWidth);
		textPaint.setColor(cricleProgressColor);
		RectF oval = new RectF(center-radius, center-radius, center+radius,
				center+radius);
		switch (style) {
		case STYLE_STROKE: {
			textPaint.setStyle(Paint.Style.STROKE);
			// Arcs start at -90 degrees, the top, and sweep clockwise; 360*progress is multiplied
			// before the integer division, so progress 30 of max 100 sweeps 108 degrees.
			canvas.drawArc(oval, -90, 360 * progress / max, false,
					roundPaint);
			// 根据进度画圆弧
			if (progress>value) {
				float angle = 360 * value / max;
				canvas.drawArc(oval, -90, angle, false, textPaint);
			}else {
				float angle = 360 * progress / max;
				canvas.drawArc(oval, -90, angle, false, textPaint);
			}

			break;
		}
		case STYLE_FILL: {
			textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			// Fill style draws a pie wedge that starts at 0 degrees (the right side) and is
			// skipped at progress 0.
			if (progress != 0)
				canvas.drawArc(oval, 0,360*progress/max, true, textPaint);
			break;
		}
		}
	}

	public void setCricleColor(int cricleColor) {
		this.cricleColor = cricleColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.cricleProgressColor = cricleProgressColor;
	}

	/**
	 * 设置进度的最大值
	 */
	public synchronized void setMax( int max) {
		if (max <= 0) {
			throw new IllegalArgumentException("max must be greater than 0");
		}
		this.max = max;
	}

	/**
	 * 设置当前进度
	 */
	public synchronized void setProgress( int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are clamped to max, so the next check always passes; negative values
		// throw instead.
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
