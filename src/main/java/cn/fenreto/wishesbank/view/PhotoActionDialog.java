package cn.fenreto.wishesbank.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;

/**
 * Bottom sheet offering the camera, the gallery or cancel; each click goes to the listener by
 * view id (take_pic, choose_pic, cancel).
 */
public class PhotoActionDialog extends Dialog implements View.OnClickListener {

	private Window window = null;
	private DialogItemClickListener listener;

	public PhotoActionDialog(Activity activity, int theme, DialogItemClickListener listener) {
		super(activity, theme);
		this.listener = listener;
	}

	/**
	 * Shows the dialog at the bottom, shifted by the given offset.
	 */
	public void setOffset(int anchorLoc_x, int anchorLoc_y) {
		window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = anchorLoc_x; // 新位置X坐标
		lp.y = anchorLoc_y; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
		window.setAttributes(lp);
		this.setCanceledOnTouchOutside(true);
		this.show();
	}

	@Override
	public void onClick(View v) {
		listener.onDialogItemClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_photo_action);
		findViewById(R.id.take_pic).setOnClickListener(this);
		findViewById(R.id.choose_pic).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}
}
