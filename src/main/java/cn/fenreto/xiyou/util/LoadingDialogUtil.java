/*
 * Keeps at most one modal progress dialog in a static field: show replaces any current dialog, and
 * dismiss closes it and forgets it.
 */
package cn.fenreto.xiyou.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载对话框工具类。同一时间只显示一个对话框。
 */
public class LoadingDialogUtil {

  private static ProgressDialog dialog;

  /**
   * 显示加载对话框；已有对话框时先关闭它。
   */
  public static void show(Context context, String message) {
    // Closing the previous dialog first keeps a second call from leaving an earlier dialog on
    // screen with nothing left to close it.
    dismiss();
    dialog = new ProgressDialog(context);
    dialog.setMessage(message);
    dialog.setCancelable(false);
    dialog.show();
  }

  /**
   * 关闭加载对话框。
   */
  public static void dismiss() {
    if (dialog != null) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
      // Cleared even when the dialog was not showing, so a later dismiss does nothing.
      dialog = null;
    }
  }
}
