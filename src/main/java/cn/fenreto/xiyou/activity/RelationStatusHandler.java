/*
 * Loads how the current user relates to the user shown in OtherDataActivity and sets the follow
 * button from it. The server's state is stored unchanged in blockState. Only state 1 counts as
 * followed and sets both focused and its load-time copy wasFocused; every other value clears both.
 * Unlike the other request handlers, it does not touch the loading dialog.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RelationStatusHandler extends AsyncHttpResponseHandler {

    final OtherDataActivity activity;

    RelationStatusHandler(OtherDataActivity context) {
        activity = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String result = new String(response);
        // Empty or "{}" bodies leave blockState and the button unchanged.
        if (!result.equals("") && !result.equals("{}")) {
            if (AuthErrorHandler.isAuthError(result)) {
                AuthErrorHandler.handleServerError(activity, result);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    activity.blockState = jsonObject.getInt("state");
                    if (activity.blockState == 1) {
                        activity.focused = true;
                        activity.wasFocused = true;
                    } else {
                        activity.focused = false;
                        activity.wasFocused = false;
                    }
                    activity.focusButton.setSelected(activity.focused);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body without an int state gives the same toast as a network failure.
                    ToastUtil.show(activity, "获取与对方关系失败~");
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
        ToastUtil.show(activity, "获取与对方关系失败~");
    }
}
