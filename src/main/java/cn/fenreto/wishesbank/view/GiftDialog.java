package cn.fenreto.wishesbank.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;

/**
 * Gift picker anchored at the bottom: a pager of gift grids with page dots, the balance text and
 * the send button. The caller fills the pager and the dots after show(); the balance text and the
 * send button forward their clicks to the listener.
 */
public class GiftDialog extends Dialog implements View.OnClickListener {

	private Window window = null;
	private DialogItemClickListener listener;
	public ViewPager giftPager;
	public LinearLayout indicatorLayout;
	public TextView countText;
	private Button sendButton;

	public GiftDialog(Context context, int theme, DialogItemClickListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	private void initViews() {
		giftPager = (ViewPager) findViewById(R.id.gift_pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.gift_indicator_layout);
		// 余额，点击去充值
		countText = (TextView) findViewById(R.id.gift_remainder);
		countText.setOnClickListener(this);
		// 赠送
		sendButton = (Button) findViewById(R.id.gift_send_btn);
		sendButton.setOnClickListener(this);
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
		lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
		window.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		listener.onDialogItemClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_gift);
		initViews();
	}
}
