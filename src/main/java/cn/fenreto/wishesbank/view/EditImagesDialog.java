/*
 * Bottom sheet offering delete, album, camera and cancel actions for images. Each button forwards
 * its click to the listener given at construction, and the listener uses the view to decide what
 * to do. showAt sets the position and animation and then shows the sheet; a tap outside cancels
 * it.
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
import android.widget.TextView;

import cn.fenreto.xiyou.R;

/**
 * The cancel button does not dismiss the sheet by itself, because every click goes to the
 * listener, so the listener must call dismiss when needed.
 */
public class EditImagesDialog extends Dialog implements View.OnClickListener {

	private Window window = null;
	private Context context;
	/**
	 * It must not be null, since onClick calls it without a check.
	 */
	private OnEditImagesClickListener listener;

	@SuppressWarnings("deprecation") //警告抑制
	public EditImagesDialog(Context context, int theme,
			OnEditImagesClickListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * findViewById here only works after setContentView in onCreate, so this method is called from
	 * there and nowhere else.
	 */
	@SuppressLint("NewApi")
	private void initViews() {
		// 删除按钮
		((TextView) this.findViewById(R.id.editimgs_delete))
				.setOnClickListener(this);
		// 相册按钮
		((TextView) this.findViewById(R.id.editimgs_album))
				.setOnClickListener(this);
		// 相机按钮
		((TextView) this.findViewById(R.id.editimgs_camera))
				.setOnClickListener(this);
		// 取消按钮
		((TextView) this.findViewById(R.id.editimgs_cancel))
				.setOnClickListener(this);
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
		// BOTTOM gravity makes lp.y an offset upward from the bottom edge, and FILL_HORIZONTAL
		// stretches the window across the screen width.
		lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
		window.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		// The listener tells the buttons apart by the view, for example by v.getId().
		listener.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dialog calls onCreate on the first show(), so the layout is inflated and the buttons are
		// bound only at that point.
		setContentView(R.layout.editimgs_dialog);
		initViews();
	}

	/**
	 * Callback that receives whichever of the four views was tapped.
	 */
	public static interface OnEditImagesClickListener {
		public void onClick(View v);
	}

}
