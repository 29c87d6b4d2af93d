/*
 * Logs the outcome of the report sent when a viewer leaves a live room; neither callback touches
 * the screen, so the result has no visible effect.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import cn.fenreto.xiyou.util.ToastUtil;

/**
 * 观众离开直播间的上报结果，只记日志（界面此时已关闭）
 */
class LeaveRoomHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;

    LeaveRoomHandler(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The raw response body is logged as text.
        ToastUtil.log("AvActivity", "leavePlayRoom " + new String(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtil.log("AvActivity", "leavePlayRoom 网络请求失败");
    }
}
