/*
 * Copies the wishID string from the server reply into OtherDataActivity.reportContent. Empty and
 * "{}" bodies, auth errors, JSON errors and failed requests all leave reportContent unchanged.
 * Auth errors are passed to AuthErrorHandler.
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
class OtherDataWishIdHandler extends AsyncHttpResponseHandler {
    final OtherDataActivity activity;
    OtherDataWishIdHandler(OtherDataActivity activity) {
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
                    // getString returns the wish ID as text even when the JSON value is a number.
                    this.activity.reportContent = jsonObject.getString("wishID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

    }
}
