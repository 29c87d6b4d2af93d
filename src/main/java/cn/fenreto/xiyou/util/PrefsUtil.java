/*
 * Thin wrappers around SharedPreferences. Each put or remove opens an editor and commits at once,
 * so every call is a separate synchronous write. Getters return fixed defaults for missing keys:
 * null, false or -1. putUserId keeps the stored RongIM token tied to the user it was issued for.
 */
package cn.fenreto.xiyou.util;

import android.content.SharedPreferences;

public class PrefsUtil {

    public static String getString(SharedPreferences preferences, String name) {
        return preferences.getString(name, null);// 默认值为null
    }

    public static void putInt2(SharedPreferences sharedPreferences, String key, int value) {
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static void putString2(SharedPreferences sharedPreferences, String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static void putBoolean2(SharedPreferences sharedPreferences, String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(SharedPreferences preferences, String name) {
        return preferences.getBoolean(name, false);// 默认值为false
    }

    public static int getInt(SharedPreferences preferences, String name) {
        // A stored -1 cannot be told apart from a missing key.
        return preferences.getInt(name, -1);// 默认值为-1
    }

    // 保存登录用户的userID；换了用户时，保存的融云token("rytoken")是上一个用户的，不再使用
    public static void putUserId(SharedPreferences sharedPreferences, String userId) {
        // userId must be non-null. Example: stored "a" and new "b" clears rytoken, then stores
        // "b". If nothing is stored, getString returns null, so rytoken is also cleared. The same
        // ID keeps the token.
        if (!userId.equals(getString(sharedPreferences, "userID"))) {
            putString2(sharedPreferences, "rytoken", null);
        }
        putString2(sharedPreferences, "userID", userId);
    }

    // 删除某个key的值
    public static void remove2(SharedPreferences sharedPreferences, String key) {
        sharedPreferences.edit().remove(key).commit();
    }

}
