/*
 * Handles the result of joining the live room's IM group: a failure shows a retry toast and leaves
 * the room via exitLive, and success is only logged.
 */
package cn.fenreto.xiyou.activity;

import android.util.Log;

import cn.fenreto.xiyou.util.ToastUtil;

import com.tencent.TIMCallBack;

class AvJoinGroupCallback implements TIMCallBack {
    final AvActivity activity;

    AvJoinGroupCallback(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String desc) {
        ToastUtil.show(activity.appContext, "哎呀~打开方式不对？再来一次吧~");
        activity.exitLive();
    }

    @Override
    public void onSuccess() {
        Log.i("AvActivity", "applyJpoinGroup success");
    }
}
