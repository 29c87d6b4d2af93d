/*
 * Centered dialog for choosing a gender, with two pairs of image buttons, a cancel area and a
 * confirm button. Each one forwards its click to the listener, which reads the public boy and girl
 * buttons to show the choice. showAt sets the animation and position and lets a tap outside cancel
 * the dialog.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.fenreto.xiyou.R;

public class GenderChooseDialog extends Dialog implements View.OnClickListener {

	private Window window = null;
	private Context context;
	private OnGenderClickListener listener;
	/**
	 * This pair is private and only passes clicks on; the public pair below is the one callers can
	 * restyle.
	 */
	private ImageButton boyImageButton, girlImageButton;
	/**
	 * Null until onCreate runs on the first show(), so callers must show the dialog before
	 * touching them.
	 */
	public ImageButton boyButton, girlButton;
	private Button confirmButton;
	private RelativeLayout cancelLayout;

	@SuppressWarnings("deprecation")
	public GenderChooseDialog(Context context, int theme,
			OnGenderClickListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	@SuppressLint("NewApi")
	private void initViews() {
		boyImageButton = (ImageButton) this.findViewById(R.id.boy_img_btn);
		boyImageButton.setOnClickListener(this);
		girlImageButton = (ImageButton) this.findViewById(R.id.girl_img_btn);
		girlImageButton.setOnClickListener(this);

		// 男
		boyButton = (ImageButton) this.findViewById(R.id.boy_btn);
		boyButton.setOnClickListener(this);
		// 女
		girlButton = (ImageButton) this.findViewById(R.id.girl_btn);
		girlButton.setOnClickListener(this);

		// 取消区域
		cancelLayout = (RelativeLayout) this.findViewById(R.id.cancel_rl);
		// The cancel area does not dismiss the dialog on its own; its click goes to the listener
		// like the others.
		cancelLayout.setOnClickListener(this);

		// 确认按钮
		confirmButton = (Button) this
				.findViewById(R.id.ia_confirm_btn);
		confirmButton.setOnClickListener(this);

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
		// With CENTER gravity the x and y values are offsets from the screen centre.
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		// One callback handles all six views, so the listener must switch on the view or its id.
		listener.onGenderClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_gender);
		initViews();
	}

	/**
	 * Callback for every tappable view in this dialog.
	 */
	public static interface OnGenderClickListener {
		public void onGenderClick(View v);
	}

}
