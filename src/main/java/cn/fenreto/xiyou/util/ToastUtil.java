/*
 * Gathers small UI helpers: short toasts, debug logging, event ids written only to the log, and
 * the app's version name. It also holds two 4-by-5 color matrices: the pressed one scales red,
 * green and blue to 70% and keeps alpha, and the released one leaves colors unchanged.
 */
package cn.fenreto.xiyou.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

/**
 * 提示与日志工具类。
 */
public class ToastUtil {

  /**
   * 按下时使背景变暗的颜色矩阵。
   */
  public static final float[] PRESSED_MATRIX = new float[] {
      0.7f, 0, 0, 0, 0,
      0, 0.7f, 0, 0, 0,
      0, 0, 0.7f, 0, 0,
      0, 0, 0, 1, 0 };

  /**
   * 松开时恢复原色的颜色矩阵。
   */
  public static final float[] RELEASED_MATRIX = new float[] {
      1, 0, 0, 0, 0,
      0, 1, 0, 0, 0,
      0, 0, 1, 0, 0,
      0, 0, 0, 1, 0 };

  /**
   * 显示短时提示。context为null时不显示。
   */
  public static void show(Context context, String message) {
    if (context != null) {
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * 输出调试日志。
   */
  public static void log(String tag, String message) {
    // String.valueOf makes a null tag or message print as the text null instead of reaching Log.d
    // as null.
    Log.d(String.valueOf(tag), String.valueOf(message));
  }

  /**
   * 记录统计事件（只写日志）。
   */
  public static void onEvent(Context context, String eventId) {
    // Events go only to the debug log, under the tag onEvent.
    log("onEvent", eventId);
  }

  /**
   * 获取应用版本名称，取不到时返回""。
   */
  public static String getVersionName(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // If the package is not found, the trace goes to standard error and the caller gets an empty
      // string.
      e.printStackTrace();
      return "";
    }
  }
}
