package app.ui;

import android.view.View;

/**
 * 对话框条目的点击事件监听器
 */

public interface DialogItemClickListener {
	
	/**
	 * 单击事件
	 * 
	 * @param imageView
	 *            被点击的视图
	 */
	public void onDialogItemClick(View imageView);

}
