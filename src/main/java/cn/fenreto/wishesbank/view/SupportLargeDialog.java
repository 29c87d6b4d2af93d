/*
 * Bottom sheet for entering a larger support amount, with plus and minus buttons, an input field,
 * a number label, a balance label and a confirm button. Clicks on plus, minus, confirm and the
 * balance label go to a shared DialogItemClickListener, which changes the public views itself.
 * showAt sets only the position and animation, so outside-touch handling stays at the theme's
 * default.
 */
package cn.fenreto.wishesbank.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;

public class SupportLargeDialog extends Dialog implements View.OnClickListener{

	private Window window = null;
	private Context context;
	private DialogItemClickListener listener;
	/**
	 * Null until onCreate has run; callers must show the dialog before changing these views.
	 */
	public ImageButton reduceButton, addButton;
	private Button confirmButton;
	public TextView remainderText, numText;
	public EditText inputEdit;

	@SuppressWarnings("deprecation")
	public SupportLargeDialog(Context context, int theme,
			DialogItemClickListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	private void initViews() {
		// 悬赏金额输入框后面的"+"号
		addButton = (ImageButton) this.findViewById(R.id.support_large_add_btn);
		addButton.setOnClickListener(this);
		// 悬赏金额输入框后面的"-"号
		reduceButton = (ImageButton) this
				.findViewById(R.id.support_large_reduce_btn);
		reduceButton.setOnClickListener(this);
		// The minus button starts invisible, and nothing here shows it again, so the listener has
		// to reveal it, for example once the amount is above its minimum.
		reduceButton.setVisibility(View.INVISIBLE);
		// 确认按钮
		confirmButton = (Button) this
				.findViewById(R.id.support_large_confirm_btn);
		confirmButton.setOnClickListener(this);
		// 悬赏金额输入框
		inputEdit = (EditText) findViewById(R.id.support_large_input_et);
		// 输入框下面的数字
		numText = (TextView) findViewById(R.id.support_large_num_tv);
		// 余额
		remainderText = (TextView) findViewById(R.id.ammount_remainder_tv);
		// The balance label can be tapped and is forwarded like the buttons.
		remainderText.setOnClickListener(this);
		
	}

	// 显示在一个坐标位置
	public void showAt(int anchorLoc_x, int anchorLoc_y) {
		setPosition(anchorLoc_x, anchorLoc_y);
		this.show();
	}

	public void setPosition(int anchorLoc_x, int anchorLoc_y) {
		window = this.getWindow();
		window.setWindowAnimations(R.style.BaseDialogAnimation); // 添加动画
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = anchorLoc_x; // 新位置X坐标
		lp.y = anchorLoc_y; // 新位置Y坐标
		// BOTTOM gravity makes lp.y an offset upward from the bottom edge, and the width fills the
		// screen.
		lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
		window.setAttributes(lp);
	}
	
	@Override
	public void onClick(View v) {
		// The listener must not be null and tells the views apart by v.
		listener.onDialogItemClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.large_support_dialog);
		initViews();
	}
	
}
