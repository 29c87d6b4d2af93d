/*
 * Centered dialog that offers three fixed amounts, a description, a cover image and a close icon.
 * Clicks on the amount texts and the close icon are forwarded to the listener, which decides what
 * happens. The public views are filled in by the caller once onCreate has bound them on the first
 * show().
 */
package cn.fenreto.wishesbank.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenreto.xiyou.R;

public class FundAmountDialog extends Dialog implements View.OnClickListener {

	private Window window = null;
	private Context context;
	private ImageView cancelImage;

	public TextView describeText;
	/**
	 * Null until onCreate has run, so callers must show the dialog before setting text on them.
	 */
	public TextView amount1Text, amount2Text, amount3Text;
	/**
	 * These layouts and the cover image are not click targets; only the three amount texts and the
	 * close icon forward clicks.
	 */
	public RelativeLayout amount1Layout, amount2Layout, amount3Layout;
	public ImageView coverImage;

	/**
	 * It must not be null, because onClick calls it unconditionally.
	 */
	private OnFundButtonClickListener listener;

	@SuppressWarnings("deprecation")
	public FundAmountDialog(Context context, int theme,
			OnFundButtonClickListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	@SuppressLint("NewApi")
	private void initViews() {

		amount1Layout = (RelativeLayout) findViewById(R.id.fund_amount1_rl);
		amount2Layout = (RelativeLayout) findViewById(R.id.fund_amount2_rl);
		amount3Layout = (RelativeLayout) findViewById(R.id.fund_amount3_rl);

		describeText = (TextView) this.findViewById(R.id.fund_describe_tv);

		amount1Text = (TextView) this.findViewById(R.id.fund_amount1_tv);
		amount2Text = (TextView) this.findViewById(R.id.fund_amount2_tv);
		amount3Text = (TextView) this.findViewById(R.id.fund_amount3_tv);

		coverImage = (ImageView) this.findViewById(R.id.fund_cover_iv);

		amount1Text.setOnClickListener(this);
		amount2Text.setOnClickListener(this);
		amount3Text.setOnClickListener(this);
		// 右上角的 “×”
		cancelImage = (ImageView) this.findViewById(R.id.cancel_iv);
		// The close icon does not dismiss the dialog directly; it is passed to the listener like
		// the amount texts.
		cancelImage.setOnClickListener(this);

	}

	// 显示在一个坐标位置
	public void showAt(int anchorLoc_x, int anchorLoc_y) {
		setPosition(anchorLoc_x, anchorLoc_y);
		this.setCanceledOnTouchOutside(true);
		this.show();
	}

	public void setPosition(int anchorLoc_x, int anchorLoc_y) {
		window = this.getWindow();
		window.setWindowAnimations(R.style.BaseDialogAnimation); // 添加动画
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = anchorLoc_x; // 新位置X坐标
		lp.y = anchorLoc_y; // 新位置Y坐标
		// With CENTER gravity, lp.x and lp.y shift the dialog from the screen centre, so showAt(0,
		// 0) centres it.
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		// The listener tells the views apart by v, for example by its id.
		listener.onFundButtonClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout inflation has to come before initViews, or every findViewById call returns null.
		setContentView(R.layout.dialog_fund);
		initViews();
	}

	/**
	 * Callback for taps on an amount or on the close icon.
	 */
	public static interface OnFundButtonClickListener {
		public void onFundButtonClick(View v);
	}

}
