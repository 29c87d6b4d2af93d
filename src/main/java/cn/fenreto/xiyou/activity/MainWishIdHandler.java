/*
 * Stores the wishID string from the server reply in MainActivity.currentWishId. Empty and "{}"
 * bodies, auth errors, JSON errors and network failures all leave the field as it was and are not
 * reported to the user.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 愿望ID回调
 */
class MainWishIdHandler extends AsyncHttpResponseHandler {
    final MainActivity activity;
    MainWishIdHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String str = new String(bytes);
        if (!str.equals("") && !str.equals("{}")) {
            if (AuthErrorHandler.isAuthError(str)) {
                AuthErrorHandler.handleServerError(this.activity, str);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    this.activity.currentWishId = jsonObject.getString("wishID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A failed request leaves currentWishId unchanged and shows nothing.
     */
    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

    }
}
