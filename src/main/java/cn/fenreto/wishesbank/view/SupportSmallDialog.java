/*
 * Bottom sheet for a small support payment, with three preset amounts, a close button, a
 * payment-method button and two layouts the caller can switch between. Every bound button forwards
 * its click to the shared listener. showAt turns off outside-touch cancel and blocks the back key,
 * so the sheet closes only when the listener dismisses it.
 */
package cn.fenreto.wishesbank.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;

public class SupportSmallDialog extends Dialog implements View.OnClickListener {

	private Window window = null;
	private Context context;
	private DialogItemClickListener listener;
	private ImageButton cancelButton, alipayButton, spareButton;
	public TextView supportOneText, supportTwoText, supportThreeText;
	/**
	 * These layouts have no click handling; the caller shows or hides them, for example to switch
	 * from choosing an amount to choosing a payment method.
	 */
	public LinearLayout payLayout, accountChoicesLayout;

	/*
	 * 子对话框初始化
	 */
	@SuppressWarnings("deprecation")
	public SupportSmallDialog(Context context, int theme,
			DialogItemClickListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	/*
	 * 初始化UI控件
	 */
	private void initViews() {
		// 右上角的"×"
		cancelButton = (ImageButton) this.findViewById(R.id.small_cancel_btn);
		// The close button only forwards its click; the listener has to call dismiss.
		cancelButton.setOnClickListener(this);
		// 第一个金额
		supportOneText = (TextView) this.findViewById(R.id.small_support_one);
		supportOneText.setOnClickListener(this);
		// 第二个金额
		supportTwoText = (TextView) this.findViewById(R.id.small_support_two);
		supportTwoText.setOnClickListener(this);
		// 第三个金额
		supportThreeText = (TextView) this
				.findViewById(R.id.small_support_three);
		supportThreeText.setOnClickListener(this);
		// 支付宝按钮
		alipayButton = (ImageButton) this.findViewById(R.id.alipay_btn);
		alipayButton.setOnClickListener(this);
		// 支付方式
		accountChoicesLayout = (LinearLayout) this
				.findViewById(R.id.account_choices_lay);
		// 支付布局
		payLayout = (LinearLayout) this.findViewById(R.id.pay_lay);
	}

	/*
	 * 显示在一个坐标位置
	 */
	public void showAt(int anchorLoc_x, int anchorLoc_y) {
		setPosition(anchorLoc_x, anchorLoc_y);
		// Without this, plus BackKeyBlocker, a tap outside or a back press could close the sheet
		// midway through a payment choice.
		this.setCanceledOnTouchOutside(false);
		// This replaces any key listener set earlier, and a new blocker is installed on every
		// showAt.
		this.setOnKeyListener(new BackKeyBlocker(this));
		this.show();
	}

	public void setPosition(int anchorLoc_x, int anchorLoc_y) {
		window = this.getWindow();
		window.setWindowAnimations(R.style.BaseDialogAnimation); // 添加动画
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = anchorLoc_x; // 新位置X坐标
		lp.y = anchorLoc_y; // 新位置Y坐标
		// BOTTOM gravity makes lp.y an offset upward from the bottom edge.
		lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
		window.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		// The listener must not be null; it tells the views apart by v.
		listener.onDialogItemClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.small_support_dialog);
		initViews();
	}
	
}
