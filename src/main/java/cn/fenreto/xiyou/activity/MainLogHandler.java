/*
 * Logs the outcome of a request under MainActivity's tag. A success logs publishSystemMessageUrl
 * followed by the raw response body, and a failure logs a fixed message. Nothing is shown to the
 * user.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 记录请求结果的回调
 */
class MainLogHandler extends AsyncHttpResponseHandler {
    final MainActivity activity;
    MainLogHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String s = new String(bytes);
        ToastUtil.log(this.activity.tag, AppConfig.ApiUrls.publishSystemMessageUrl + s);
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        ToastUtil.log(this.activity.tag, "网络请求失败~");
    }
}
