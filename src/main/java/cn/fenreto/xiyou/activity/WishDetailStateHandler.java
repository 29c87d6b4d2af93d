/*
 * Loads the current attention state from the server for the wish detail screen. A usable reply
 * sets attentionState and copies it into initialAttentionState, so both hold the same value right
 * after loading. Empty or {} bodies, auth errors and JSON errors leave both fields as they were.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WishDetailStateHandler extends AsyncHttpResponseHandler {
    final WishDetailActivity activity;

    WishDetailStateHandler(WishDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        // Failure only closes the loading dialog; no message is shown and the state fields keep
        // their previous values.
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LoadingDialogUtil.dismiss();
        String response = new String(responseBody);
        if (!response.equals("") && !response.equals("{}")) {
            if (AuthErrorHandler.isAuthError(response)) {
                AuthErrorHandler.handleServerError(activity, response);
            } else {
                try {
                    JSONObject data = new JSONObject(response);
                    activity.attentionState = data.getInt("state");
                    // Copied after attentionState is assigned, so it takes the freshly parsed
                    // value.
                    activity.initialAttentionState = activity.attentionState;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
