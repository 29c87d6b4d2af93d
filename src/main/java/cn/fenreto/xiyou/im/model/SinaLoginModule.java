/*
 * Builds a Weibo single sign-on handler from an app key, a redirect URL and a comma-separated
 * permission scope. updateTokenView formats an account's access token and expiry time into a text
 * message.
 */
package cn.fenreto.xiyou.im.model;

import android.app.Activity;
import android.content.Context;

import model.UserInfo2;

import cn.SsoHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SinaLoginModule {

    /**
     * Static, so the handler and auth object are shared by all callers. Each getSsoHandler call
     * replaces them.
     */
    private static cm.WeiboAuth mWeiboAuth;
    private static SsoHandler mSsoHandler;


    public static SsoHandler getSsoHandler(Context context, Activity activity) {
        mWeiboAuth = new cm.WeiboAuth(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // The handler is tied to the given activity, so it should be created from the activity
        // that starts the login.
        mSsoHandler = new SsoHandler(activity, mWeiboAuth);
        return mSsoHandler;

    }

    public static void updateTokenView(Context context, UserInfo2 info, boolean hasExisted) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Date reads getExpiresIn() as milliseconds since the epoch and formats it in the
        // device's default time zone.
        String date = sdf.format(new Date(info.getExpiresIn()));

        // Positional placeholders: %1$s takes the access token and %2$s the formatted expiry date.
        String format = "Token：%1$s \n有效期：%2$s";

        String message = String.format(format, info.getAccessToken(), date);
        if (hasExisted) {
            // When hasExisted is true, a note that the token is still valid is added on its own
            // line before the token text.
            message = "Token 仍在有效期内，无需再次登录。" + "\n" + message;
        }
    }


}
