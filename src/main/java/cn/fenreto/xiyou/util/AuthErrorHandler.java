/*
 * Turns server error codes into user feedback. isAuthError matches the exact strings MS101 and
 * MS102. For MS101 only, handleServerError finishes every activity, wipes the stored login keys
 * and in-memory user state, ends the RongIM session and opens LoginActivity. Any other code only
 * shows a toast. PictureDeleteHandler passes the whole response body in as the code.
 */
package cn.fenreto.xiyou.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.fenreto.xiyou.activity.LoginActivity;
import cn.fenreto.xiyou.application.UserInfoCache;

import api.AppConfig;

import io.rong.imkit.RongIM;

/**
 * 鉴权是否错误工具类。
 *
 */
public class AuthErrorHandler {

  /**
   * Reassigned on each MS101 call to the same "wishbank_sp" file that UserSessionStore reads and
   * clears.
   */
  private static SharedPreferences prefs;

  /**
   * 处理服务器错误。<br/><br/>
   *
   * 鉴权错误时清除登录信息并跳转到登录界面。
   *
   * @param errorCode 服务器错误码
   */
  public static void handleServerError(Context context, String errorCode) {
    if (context != null) {
      // errorCode must be non-null because equals is called on it. A null context skips
      // everything, including the toast.
      if (errorCode.equals("MS101")) {
        ToastUtil.show(context, "本次登录异常，请重新登录！");
        ActivityStackManager.getInstance().finishAllActivities();
        prefs = context.getSharedPreferences("wishbank_sp", Context.MODE_PRIVATE);
        // Each putString2 commits right away, so for each key the last write stands. userID and
        // passwordState end as "", while entrySecret, rytoken and tlsSign end as null, which
        // SharedPreferences treats as removal.
        PrefsUtil.putString2(prefs, "userID", null);
        PrefsUtil.putString2(prefs, "passwordState", null);
        PrefsUtil.putString2(prefs, "tlsSign", null);
        PrefsUtil.putString2(prefs, "userID", "");
        PrefsUtil.putString2(prefs, "passwordState", "");
        PrefsUtil.putString2(prefs, "entrySecret", "");
        PrefsUtil.putString2(prefs, "entrySecret", null);
        PrefsUtil.putString2(prefs, "rytoken", "");
        PrefsUtil.putString2(prefs, "rytoken", null);
        AppConfig.currentUserId = null;
        AppConfig.currentToken = null;
        UserInfoCache.getInstance().clearAll();

        // Disconnect and logout run only when a RongIM instance is returned.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().disconnect();
            RongIM.getInstance().logout();
        }

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        manager.killBackgroundProcesses("io.rong.push");
        // The activity stack was already finished above, so this login screen becomes the visible
        // one.
        context.startActivity(new Intent(context, LoginActivity.class));
      } else {
        ToastUtil.show(context, "服务器请求异常，是稍后！");
      }
    }
  }

  /**
   * 是否鉴权错误。
   *
   * @return 是否为鉴权错误码
   */
  public static boolean isAuthError(String errorCode) {
    // The comparison is exact, so a JSON body that merely contains a code does not match. A null
    // errorCode throws.
    return errorCode.equals("MS101") || errorCode.equals("MS102");
  }


}
