// Stand-in for the Weibo SDK's single-sign-on handler. There is no Weibo app or server here:
// authorize() answers, on the main Looper, with a token made locally (no network), valid one day;
// its uid is the system property xiyou.weibo.uid (default 10001).
package cn;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import cm.WeiboAuth;
import model.UserInfo2;

public class SsoHandler {

    public interface AuthListener {
        void onComplete(UserInfo2 token);
    }

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
    }

    public void authorize(final AuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UserInfo2 token = new UserInfo2();
                token.setUid(System.getProperty("xiyou.weibo.uid", "10001"));
                token.setAccessToken(UUID.randomUUID().toString());
                token.setRefreshToken(UUID.randomUUID().toString());
                token.setExpiresIn(System.currentTimeMillis() + 24L * 3600 * 1000);
                listener.onComplete(token);
            }
        });
    }
}
