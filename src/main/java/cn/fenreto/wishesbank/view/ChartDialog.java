/*
 * Bottom-anchored dialog that inflates a chart layout and exposes its container so callers can
 * insert chart views. showAt positions the window and then shows it; a back press or a tap outside
 * cancels it.
 */
package cn.fenreto.wishesbank.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.fenreto.xiyou.R;

public class ChartDialog extends Dialog {

	private Window window = null;
	private Context context;
	/**
	 * Stays null until onCreate runs, which Dialog does on the first show() or create(), so
	 * callers must show the dialog before adding views to it.
	 */
	public LinearLayout chartLayout;

	@SuppressWarnings("deprecation")
	public ChartDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Has to run after setContentView, because findViewById only searches the inflated content.
	 */
	@SuppressLint("NewApi")
	private void initViews() {
		// 图表容器
		chartLayout = (LinearLayout) this.findViewById(R.id.chart);
	}

	// 显示在一个坐标位置
	public void showAt(int anchorLoc_x, int anchorLoc_y) {
		setPosition(anchorLoc_x, anchorLoc_y);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		this.show();
	}

	public void setPosition(int anchorLoc_x, int anchorLoc_y) {
		window = this.getWindow();
		window.setWindowAnimations(R.style.BaseDialogAnimation); // 添加动画
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = anchorLoc_x; // 新位置X坐标
		lp.y = anchorLoc_y; // 新位置Y坐标
		// With BOTTOM gravity, lp.y counts up from the bottom edge, so showAt(0, 0) places the
		// dialog flush with the bottom and stretched across the full width.
		lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
		window.setAttributes(lp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Inflate first, then bind views; reversing these two steps would leave chartLayout null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_chart);
		initViews();
	}

}
