/*
 * Handles the reply to an update request sent by AvActivity, logging the outcome rather than
 * telling the user. No loading dialog or toast is involved. A failure logs a message and prints
 * the error's stack trace, empty or "{}" bodies are ignored, and auth errors still go to
 * AuthErrorHandler. A JSON "state" of 1 logs success.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateLiveNumHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;

    UpdateLiveNumHandler(AvActivity avActivity) {
        super();
        activity = avActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtil.log("TAG", "Updatelivenum failed");
        error.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String strResult = new String(responseBody);
        if (strResult.equals("") || strResult.equals("{}")) {
            return;
        }
        if(AuthErrorHandler.isAuthError(strResult)) {
            AuthErrorHandler.handleServerError(activity, strResult);
            return;
        }
        try {
            JSONObject resultJson = new JSONObject(strResult);
            int state = resultJson.getInt("state");
            // Other state values are dropped without a log line.
            if (state == 1) {
                ToastUtil.log("TAG", "Updatelivenum successful");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
