/*
 * Shows, hides or disables AvActivity's fundingButton from a server reply. A successful reply has
 * its "state" field read. Empty, "{}" and auth-error bodies skip the button update, and auth
 * errors are handed to AuthErrorHandler. A network failure shows a retry toast and leaves the
 * button unclickable with its pressed icon.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FundButtonResponseHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;

    FundButtonResponseHandler(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String jsonString = new String(bytes);
        // Bodies of "" or "{}" leave the button exactly as it was.
        if (!jsonString.equals("") && !jsonString.equals("{}")) {
            if (AuthErrorHandler.isAuthError(jsonString)) {
                AuthErrorHandler.handleServerError(activity, jsonString);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int state = jsonObject.getInt("state");
                    // State 1 makes the button visible, clickable and gives it the click selector
                    // image. Any other state disables it and removes it from layout with GONE, so
                    // it takes no space.
                    if (state == 1) {
                        activity.fundingButton.setVisibility(View.VISIBLE);
                        activity.fundingButton.setClickable(true);
                        activity.fundingButton
                                .setImageResource(R.drawable.fund_click_selector);
                    } else {
                        activity.fundingButton.setClickable(false);
                        activity.fundingButton.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] error,
                          Throwable throwable) {
        // 设置点击不可用，提示
        ToastUtil.show(activity,
                "网络请求失败，请稍后重试！");
        // Visibility is not touched on failure, so a visible button stays visible but ignores
        // taps.
        activity.fundingButton.setClickable(false);
        activity.fundingButton.setImageResource(R.drawable.fund_icon_pressed);
    }
}
