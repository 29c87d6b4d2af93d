package app.ui;

import android.widget.Button;

/**
 * 按钮选中状态改变事件监听器
 */
public interface ButtonCheckedListener {
	
	/**
	 * 改变事件
	 * 
	 * @param btn
	 *            Button
	 * @param b
	 *            改变值
	 */
	public void onButtonChecked(Button btn, boolean b);

}
