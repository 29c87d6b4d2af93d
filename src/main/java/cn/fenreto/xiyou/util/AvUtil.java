/*
 * Gives the live room a network type code and ready-made progress and error dialogs.
 */
package cn.fenreto.xiyou.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 直播间工具类。
 */
public class AvUtil {

  /**
   * 当前网络类型：无网络0，WiFi 1，其他（移动网络）2。
   */
  public static int getNetType(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // A missing ConnectivityManager and no active network both count as no network, returning 0.
    NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
    if (info == null || !info.isConnected()) {
      return 0;
    }
    // Any connected network that is not WiFi, such as mobile data or Ethernet, returns 2.
    return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
  }

  /**
   * 不可取消的进度对话框，文字为messageId。
   */
  public static ProgressDialog newProgressDialog(Context context, int messageId) {
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setMessage(context.getString(messageId));
    dialog.setIndeterminate(true);
    // The back button cannot cancel this dialog, so the caller must dismiss it.
    dialog.setCancelable(false);
    return dialog;
  }

  /**
   * 带确定按钮的错误对话框，文字为messageId。
   */
  public static AlertDialog newErrorDialog(Context context, int messageId) {
    // A null click listener means OK just closes the dialog. create() does not show it, so the
    // caller must call show().
    return new AlertDialog.Builder(context)
        .setMessage(messageId)
        .setPositiveButton(android.R.string.ok, null)
        .create();
  }
}
