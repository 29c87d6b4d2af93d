/*
 * Handles the reply to a join-fund request. Non-empty bodies that are not auth errors are read for
 * an integer "result". A result of 1 reports success, closes any open PublishFundActivity through
 * ActivityStackManager and finishes this screen. Results of 0 and -1 report failure and also
 * finish; any other value, or a parse error, leaves the screen open with no message.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FundJoinHandler extends AsyncHttpResponseHandler {
    final FundNormalActivity activity;
    FundJoinHandler(FundNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        if (!response.equals("{}") && !response.equals("")) {
            if (AuthErrorHandler.isAuthError(response))
                AuthErrorHandler.handleServerError(activity, response);
            else {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("result") == 1) {
                        ToastUtil.show(activity, "参与成功！");
                        // The publishing screens are closed before this one finishes.
                        ActivityStackManager.getInstance().finishActivitiesOf(PublishFundActivity.class);
                        activity.finish();
                    }else if (jsonObject.getInt("result") ==0){
                        ToastUtil.show(activity, "参与失败,请重试");
                        activity.finish();
                    }else if (jsonObject.getInt("result") ==-1){
                        ToastUtil.show(activity, "参与失败,请重试");
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // Unlike results 0 and -1, a network failure shows the toast but does not finish the
        // activity.
        ToastUtil.show(activity, "参与失败,请重试");
    }
}
