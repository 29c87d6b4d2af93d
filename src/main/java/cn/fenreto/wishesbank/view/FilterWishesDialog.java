/*
 * Top-anchored filter panel with groups of buttons for sex, online status and sort order, plus
 * cancel and confirm. Every button forwards its click to a shared DialogItemClickListener; the
 * dialog only sets the initial selection, and the listener switches selection using the public
 * button fields. showAt places the window without a custom animation and lets a tap outside cancel
 * it.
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

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;

public class FilterWishesDialog extends Dialog implements View.OnClickListener {

	private Window window = null;
	private Context context;
	private DialogItemClickListener listener;
	/**
	 * These fields are null until onCreate runs on the first show(), so callers must show the
	 * dialog before reading or changing their state.
	 */
	public Button sexBoyButton, sexGirlButton, sexAllButton, onlineButton,
			allStatusButton, distanceButton, timeButton;
	public Button cancelButton, confirmButton;
	private int selectedIndex;

	@SuppressWarnings("deprecation")
	public FilterWishesDialog(Context context, int theme,
			DialogItemClickListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Must run after setContentView; it binds each button and registers this dialog as its click
	 * handler.
	 */
	private void initViews() {

		sexBoyButton = (Button) this.findViewById(R.id.filter_nw_sex_boy);
		sexBoyButton.setOnClickListener(this);
		sexGirlButton = (Button) this.findViewById(R.id.filter_nw_sex_girl);
		sexGirlButton.setOnClickListener(this);
		sexAllButton = (Button) this.findViewById(R.id.filter_nw_sex_all);
		sexAllButton.setOnClickListener(this);
		// "All" is selected by default in the sex group; nothing here clears the other buttons
		// when one is clicked, so the listener has to keep each group consistent.
		sexAllButton.setSelected(true);

		onlineButton = (Button) this.findViewById(R.id.filter_nw_on);
		onlineButton.setOnClickListener(this);
		allStatusButton = (Button) this.findViewById(R.id.filter_nw_all);
		allStatusButton.setOnClickListener(this);
		// The all-status button starts selected, the default for the online group.
		allStatusButton.setSelected(true);

		distanceButton = (Button) this.findViewById(R.id.filter_nw_distance);
		distanceButton.setOnClickListener(this);
		timeButton = (Button) this.findViewById(R.id.filter_nw_time);
		timeButton.setOnClickListener(this);
		// Time starts selected as the default sort; distance is the alternative.
		timeButton.setSelected(true);

		cancelButton = (Button) this.findViewById(R.id.filter_nw_cancle);
		cancelButton.setOnClickListener(this);
		confirmButton = (Button) this.findViewById(R.id.filter_nw_confirm);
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
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = anchorLoc_x; // 新位置X坐标
		lp.y = anchorLoc_y; // 新位置Y坐标
		// TOP gravity makes lp.y an offset down from the top edge, so showAt(0, 0) places the
		// panel against the top, stretched across the width.
		lp.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
		window.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		// Confirm and cancel both go to the listener as well; the dialog does not dismiss itself.
		listener.onDialogItemClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_wishes_dialog);
		initViews();
	}

}
