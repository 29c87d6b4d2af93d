package cn.fenreto.wishesbank.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the delegate indicator with a white, filled, anti-aliased paint. The animation starts at
 * the first layout, and the default size is DEFAULT_SIZE dp per side.
 */
public class LoadingIndicctorView extends View {
	public static final int DEFAULT_SIZE = 60;

	int reserved;
	ChartComponent indicator;
	int paintColor;
	private boolean laidOut;
	Paint paint;

	public LoadingIndicctorView(Context context) {
		super(context);
		init(null, 0);
	}

	public LoadingIndicctorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public LoadingIndicctorView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public LoadingIndicctorView(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(attrs, defStyle);
	}

	private int dpToPx(int dp){
		// The density is multiplied before casting to int, so a density of 2.75 and 60 dp
		// gives 165 px.
		return (int)(getContext().getResources().getDisplayMetrics().density *dp);
	}
	/**
	 * EXACTLY takes the parent's size, AT_MOST caps the default at the spec size, and UNSPECIFIED
	 * keeps the default.
	 */
	private int measureSize(int defaultSize, int measureSpec) {
		int result = defaultSize;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize; // The parent has determined an exact size for
								// the child.
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(defaultSize, specSize); // The child can be as
														// large as it wants
														// up to the specified
														// size.
		} else {
			result = defaultSize; // The parent has not imposed any constraint
									// on the child.
		}
		return result;
	}

	private void init(AttributeSet attrs, int defStyle) {
		paintColor = Color.WHITE;
		paint = new Paint();
		paint.setColor(paintColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		createIndicator();
	}

	private void createIndicator() {
		// Every constructor reaches init, so indicator is set before any layout, draw or
		// startAnimation call.
		indicator = new DefaultIndicatorDelegate();
		indicator.setView(this);
	}

	void startAnimation() {
		indicator.createAnimations();
	}

	void drawIndicator(Canvas c) {
		indicator.draw(c, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawIndicator(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// start the animation once, after the first layout
		if (!laidOut) {
			laidOut = true;
			startAnimation();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure is not called, so setMeasuredDimension must run here on every pass.
		int width = measureSize(dpToPx(DEFAULT_SIZE), widthMeasureSpec);
		int height = measureSize(dpToPx(DEFAULT_SIZE), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

}
