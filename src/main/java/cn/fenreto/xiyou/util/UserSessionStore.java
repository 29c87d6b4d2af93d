/*
 * Keeps a UserInfo2 token session (uid, access token, refresh token, expiry) in the same
 * "wishbank_sp" file that AuthErrorHandler writes login keys into. loadUser returns null only for
 * a null context. Otherwise it always builds a session with "" and 0 for missing keys, so callers
 * detect a missing login by those values rather than by null.
 */
package cn.fenreto.xiyou.util;

import android.content.Context;
import android.content.SharedPreferences;

import model.UserInfo2;

public class UserSessionStore {

    private static final String PREFS_NAME = "wishbank_sp";

    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";


    public static UserInfo2 loadUser(Context packageContext) {
        if (packageContext == null) {
            return null;
        }

        UserInfo2 session = new UserInfo2();
        // All three methods open the same file name, so loadUser reads what saveUser last
        // committed.
        SharedPreferences prefs = packageContext.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        session.setUid(prefs.getString(KEY_UID, ""));
        session.setAccessToken(prefs.getString(KEY_ACCESS_TOKEN, ""));
        session.setRefreshToken(prefs.getString(KEY_REFRESH_TOKEN, ""));
        // expires_in is stored as a long, and a missing key gives 0.
        session.setExpiresIn(prefs.getLong(KEY_EXPIRES_IN, 0));
        return session;
    }

    public static void saveUser(Context packageContext, UserInfo2 session) {
        if (packageContext == null || session == null) {
            return;
        }
        SharedPreferences prefs = packageContext.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefs.edit();
        // A null field is stored as null, which SharedPreferences treats as removing the key, so a
        // later loadUser reads it back as "".
        editor.putString(KEY_UID, session.getUid());
        editor.putString(KEY_ACCESS_TOKEN, session.getAccessToken());
        editor.putString(KEY_REFRESH_TOKEN, session.getRefreshToken());
        editor.putLong(KEY_EXPIRES_IN, session.getExpiresIn());
        editor.commit();
    }

    public static void clearUser(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
            SharedPreferences.Editor editor = prefs.edit();
            // clear() drops every key in the file, not only these four. userID, rytoken and the
            // other login entries written through PrefsUtil are removed too.
            editor.clear();
            editor.commit();
        }
    }
}
