/*
 * A two-label toggle drawn from a background bitmap and a thumb bitmap, whose thumb slides between
 * minX and maxX by drag or tap. onMeasure sizes the view and calls prepareLayout, which loads the
 * bitmaps, sets the bounds, and places the thumb and the label alphas for the open flag; onDraw
 * paints from those fields. A drag moves thumbX and cross-fades four label layouts. Release or
 * cancel goes through animateToState. setState applies a new open flag at once.
 */
package cn.fenreto.wishesbank.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.AndroidUtils;

public class SlideSwitchView extends View {
	/**
	 * The thumb's inset in pixels from the top, bottom and left edges; it is also minX.
	 */
	private static final int PADDING = 12;
	private static final String LABEL_FIRST = "就这个了";
	private static final String LABEL_SECOND = "算了";

	public static final int MODE_SLIDE = 1;
	public static final int MODE_TAP = 2;


	float fontSize;
	/**
	 * maxX is half the measured width and minX is PADDING; they are the thumb's left edge when
	 * open and when closed.
	 */
	int maxX;
	int minX;

	// Bitmap
	private Bitmap thumbBitmap;
	private Bitmap backgroundBitmap;

	// Rect
	private Rect backgroundRect;
	private Rect thumbRect;

	// Layout 文本布局
	private Layout leftOnLayout;
	private Layout rightOnLayout;
	private Layout leftOffLayout;
	private Layout rightOffLayout;
	
	TextPaint leftOnPaint; // 文本画笔
	TextPaint leftOffPaint; // 文本画笔
	TextPaint rightOffPaint; // 文本画笔
	TextPaint rightOnPaint; // 文本画笔

	public interface SlideListener {
		void onOpened();

		void onClosed();
	}
	public SlideSwitchView(Context context) {
		this(context, null);
	}

	public SlideSwitchView(Context context, AttributeSet set) {
		this(context, set, 0);
	}

	public SlideSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		fontSize = AndroidUtils.dipToPixelsF(context, 21);
		// The alphas set in the constructor are replaced by prepareLayout, which runs on every
		// measure and so before the first draw.
		leftOnPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		Resources resources = getResources();
		leftOnPaint.density = resources.getDisplayMetrics().density;
		leftOnPaint.setColor(resources.getColor(R.color.main_red_orange));
		leftOnPaint.setTextSize(fontSize);
		leftOnPaint.setFakeBoldText(false);
		leftOnPaint.setTypeface(Typeface.SANS_SERIF);
		leftOnPaint.setTextSkewX(0);
		leftOnPaint.setAlpha(fadeAlpha);
		
		leftOffPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		leftOffPaint.density = resources.getDisplayMetrics().density;
		leftOffPaint.setColor(resources.getColor(R.color.main_red_orange));
		leftOffPaint.setTextSize(fontSize);
		leftOffPaint.setFakeBoldText(false);
		leftOffPaint.setTypeface(Typeface.SANS_SERIF);
		leftOffPaint.setTextSkewX(0);
		leftOffPaint.setAlpha(255 - fadeAlpha);
		
		rightOffPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		rightOffPaint.density = resources.getDisplayMetrics().density;
		rightOffPaint.setColor(resources.getColor(R.color.white));
		rightOffPaint.setTextSize(fontSize);
		rightOffPaint.setFakeBoldText(false);
		rightOffPaint.setTypeface(Typeface.SANS_SERIF);
		rightOffPaint.setTextSkewX(0);
		rightOffPaint.setAlpha(fadeAlpha);
		
		rightOnPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		rightOnPaint.density = resources.getDisplayMetrics().density;
		rightOnPaint.setColor(resources.getColor(R.color.white));
		rightOnPaint.setTextSize(fontSize);
		rightOnPaint.setFakeBoldText(false);
		rightOnPaint.setTypeface(Typeface.SANS_SERIF);
		rightOnPaint.setTextSkewX(0);
		rightOnPaint.setAlpha(255 - fadeAlpha);
		requestLayout();
		TypedArray custom = context.obtainStyledAttributes(attrs, R.styleable.slideswitch);
		// Attribute index 1 of the slideswitch styleable gives the starting open state, false by
		// default.
		open = custom.getBoolean(1, false);
		custom.recycle();
	}

	private Layout createLayout(CharSequence labelText, TextPaint textPaint) {
		// The layout width is the rounded-up text width, so each label is laid out at its natural
		// width.
		return new StaticLayout(labelText, textPaint,
				(int) Math.ceil(Layout.getDesiredWidth(labelText, textPaint)),
				Layout.Alignment.ALIGN_NORMAL, 1.f, 0f, true);
	}

	// 可在任意线程调用的重绘
	final void invalidateSafely() {
		// invalidate is called on the main thread; other threads use postInvalidate.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}

	public int measureSize(int defaultSize, int measureSpec) {
		int result = defaultSize;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			// The parent has determined an exact size for the child.
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			// The child can be as large as it wants up to the specified size.
			result = Math.min(defaultSize, specSize);
		} else {
			// The parent has not imposed any constraint on the child.
			result = defaultSize;
		}
		return result;
	}

	public void prepareLayout() {
		int measuredWidth = getMeasuredWidth();
		int measuredHeight = getMeasuredHeight();

		// Both bitmaps are decoded again on each call, which happens on every measure and every
		// setState.
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.slide_toggle_bg);
		thumbBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.slide_toggle_thumb);

		thumbRect = new Rect();
		backgroundRect = new Rect(0, 0, measuredWidth, measuredHeight);


		minX = PADDING;
		// The thumb is half the width minus PADDING, so at maxX its right edge sits PADDING from
		// the right: width 280 gives minX 12, maxX 140 and a right edge at 268.
		maxX = measuredWidth / 2;

		if (open) {
			thumbX = maxX;
			fadeAlpha = 0;
		} else {
			thumbX = PADDING;
			fadeAlpha = 255;
		}
		leftOnPaint.setAlpha(255 - fadeAlpha);
		leftOffPaint.setAlpha(fadeAlpha);
		rightOffPaint.setAlpha(255 - fadeAlpha);
		rightOnPaint.setAlpha(fadeAlpha);
		// Resetting thumbStartX makes the next drag measure from the thumb's new position.
		thumbStartX = thumbX;
		leftOnLayout = createLayout(LABEL_FIRST, leftOnPaint);
		rightOnLayout = createLayout(LABEL_FIRST,rightOnPaint);
		leftOffLayout = createLayout(LABEL_SECOND,leftOffPaint);
		rightOffLayout = createLayout(LABEL_SECOND,rightOffPaint);
	}

	public void animateToState(boolean state) {
		// The animation runs from the current thumbX to maxX or minX over 500 ms; the listeners
		// receive this view and the target state.
		final ValueAnimator ani = ValueAnimator.ofInt(thumbX, state ? maxX
				: minX);
		ani.setDuration(500);
		ani.setInterpolator(new AccelerateDecelerateInterpolator());
		ani.start();
		ani.addUpdateListener(new ThumbUpdateListener(this));
		ani.addListener(new SlideAnimatorListener(this, state));
	}

	public boolean getState() {
		return open;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 背景绘制
		canvas.drawBitmap(backgroundBitmap, null, backgroundRect, null);
		// 滑块
		thumbRect.set(thumbX, PADDING, thumbX + getMeasuredWidth() / 2 - PADDING,
				getMeasuredHeight() - PADDING);
		canvas.drawBitmap(thumbBitmap, null, thumbRect, null);
		// 文字
		canvas.save();
		leftOnPaint.drawableState = getDrawableState();
		// Labels start at one eighth of the width and a quarter of the height, and the second pair
		// is shifted a further 4.5/8 of the width: at 280x140 that is (35,35) and then x 192.5.
		canvas.translate(backgroundRect.width()/8, backgroundRect.height()-backgroundRect.height()*3/4);
		leftOnLayout.draw(canvas);
		rightOnLayout.draw(canvas);
		canvas.translate(backgroundRect.width()*4.5f/8, 0);
		leftOffLayout.draw(canvas);
		rightOffLayout.draw(canvas);
		canvas.restore();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size from super.onMeasure is replaced by setMeasuredDimension below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthDefault = 280;
		int heightDefault = 140;
		int width = measureSize(widthDefault, widthMeasureSpec);
		int height = measureSize(heightDefault, heightMeasureSpec);

		// A view narrower than it is tall is widened to twice its height; an exact 100x140 becomes
		// 280x140.
		setMeasuredDimension(width < height ? height * 2 : width, height);

		prepareLayout();
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The saved Bundle holds the open flag and the superclass state; any other Parcelable is
		// passed to super unchanged.
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			this.open = bundle.getBoolean("isOpen");
			state = bundle.getParcelable("instanceState");
		}
		super.onRestoreInstanceState(state);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("instanceState", super.onSaveInstanceState());
		bundle.putBoolean("isOpen", this.open);

		return bundle;
	}

	private int dragDelta = 0; // 拖动距离
	private int downRawX;
	private int moveRawX;
	/**
	 * thumbX is the thumb's current left edge and thumbStartX is its left edge at the start of the
	 * gesture.
	 */
	int thumbX, thumbStartX = PADDING;
	int fadeAlpha;
	private boolean slideable = true;
	SlideListener slideListener = null;
	boolean open;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When sliding is disabled, touches get the plain View handling.
		if (!slideable) {
			return super.onTouchEvent(event);
		}

		boolean ret = true;
		switch (MotionEventCompat.getActionMasked(event)) {
		case MotionEvent.ACTION_DOWN:
			downRawX = (int) event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			moveRawX = (int) event.getRawX();
			// Raw screen X keeps the delta measured from the touch-down point even if the view
			// itself moves.
			dragDelta = moveRawX - downRawX;
			int newPos = thumbStartX + dragDelta;
			//上下限
			if (newPos > maxX) {
				newPos = maxX;
			}
			if (newPos < minX) {
				newPos = minX;
			}
			if (newPos >= minX && newPos <= maxX) {
				thumbX = newPos;
				// fadeAlpha is linear in thumbX over 0..maxX: 70 of 140 gives 127, and minX 12
				// gives 21, not 0.
				fadeAlpha = (int) (thumbX * 255.0f / maxX);
				leftOnPaint.setAlpha(fadeAlpha);
				leftOffPaint.setAlpha(255 - fadeAlpha);
				rightOffPaint.setAlpha(fadeAlpha);
				rightOnPaint.setAlpha(255 - fadeAlpha);
				invalidateSafely();
			}
			break;
		case MotionEvent.ACTION_UP:
			int deltaX = (int) (event.getRawX() - (float) downRawX);
			thumbStartX = thumbX;
			// On release the thumb goes to the side of maxX/2 it is on, but a movement under 3 px
			// flips that choice: a tap at thumbX 12 gives false, which flips to true, so the
			// switch opens.
			boolean willOn = (thumbStartX > maxX / 2);
			final boolean isAClick = (Math.abs(deltaX) < 3);
			if (isAClick)
				willOn = !willOn;
			animateToState(willOn);
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture goes back to the state it started from.
			animateToState(open);
			break;
		default:
			break;
		}
		return ret;
	}

	public void setSlideListener(SlideListener slideListener) {
		this.slideListener = slideListener;
	}

	public void setSlideable(boolean slideable) {
		this.slideable = slideable;
	}

	/**
	 * The switch jumps to the new state without animation, and the listener is told on every call,
	 * even when the state does not change.
	 */
	public void setState(boolean isOn) {
		this.open = isOn;
		prepareLayout();
		invalidateSafely();

		if (slideListener != null) {
			if (isOn) {
				slideListener.onOpened();
			} else {
				slideListener.onClosed();
			}
		}
	}
}
