/*
 * Bottom-anchored alert with a title, tip text and confirm and cancel labels. Both labels forward
 * their clicks to a shared DialogItemClickListener, which also sets the title and tip through the
 * public fields. showAt sets only the position, without a custom animation or an outside-touch
 * setting.
 */
package cn.fenreto.wishesbank.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;

public class WarningAlertDialog extends Dialog implements View.OnClickListener{

	private Window window = null;
	private Context context;
	private DialogItemClickListener listener;
	/**
	 * Null until onCreate runs on the first show(), so callers must show the dialog before setting
	 * its texts.
	 */
	public TextView confirmText, cancelText, tipText, titleText;
	

	public WarningAlertDialog(Context context, int theme,
			DialogItemClickListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	private void initViews() {
		
		// Only confirm and cancel are clickable; the title and tip are plain labels.
		confirmText = (TextView) this.findViewById(R.id.confirm);
		confirmText.setOnClickListener(this);
		cancelText = (TextView) this.findViewById(R.id.cancel);
		cancelText.setOnClickListener(this);
		tipText = (TextView) this.findViewById(R.id.tip_text);
		titleText = (TextView) this.findViewById(R.id.title_text);
		
	}

	// 显示在一个坐标位置
	public void showAt(int anchorLoc_x, int anchorLoc_y) {
		setPosition(anchorLoc_x, anchorLoc_y);
		this.show();
	}

	public void setPosition(int anchorLoc_x, int anchorLoc_y) {
		window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = anchorLoc_x; // 新位置X坐标
		lp.y = anchorLoc_y; // 新位置Y坐标
		// BOTTOM gravity makes lp.y an offset upward from the bottom edge, and FILL_HORIZONTAL
		// spans the width.
		lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
		window.setAttributes(lp);
	}
	
	@Override
	public void onClick(View v) {
		// Neither label dismisses the alert itself; the listener must do it and tells the labels
		// apart by v.
		listener.onDialogItemClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflation must come before initViews so that findViewById can find the labels.
		setContentView(R.layout.warning_alert_dialog);
		initViews();
	}
	
}
