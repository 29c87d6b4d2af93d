/*
 * Handles the reply carrying the count of unfinished tasks. It stores the count on the main
 * activity and sets the red dot on the publish button from the count together with the activity's
 * new-comment flag. Login errors go to the shared handler; empty replies and failures only close
 * the loading dialog.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RedDotUtils;
import cn.fenreto.xiyou.util.StringUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未完成任务数回调：有任务时在发布按钮上显示红点
 */
class MainResultHandler extends AsyncHttpResponseHandler {
    final MainActivity activity;

    MainResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        LoadingDialogUtil.dismiss();
        String str = new String(bytes);
        if (!StringUtil.isEmpty(str) && !str.equals("{}")) {
            if (AuthErrorHandler.isAuthError(str)) {
                AuthErrorHandler.handleServerError(activity, str);
            } else {
                try {
                    // The count of unfinished tasks; the red dot stays while tasks or a new
                    // comment remain.
                    activity.unreadCount = new JSONObject(str).getInt("result");
                    // Example: a count of 0 with hasNewComment true still shows the dot; a count
                    // of 3 with no new comment shows it too; only 0 with no new comment clears it.
                    activity.showUnreadIcon = activity.unreadCount > 0 || activity.hasNewComment;
                    RedDotUtils.setRedDot(activity.publishWishBtn, activity.showUnreadIcon);
                } catch (JSONException e) {
                    // A reply without an integer result throws before either assignment, so
                    // unreadCount and the dot keep their previous state.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
    }
}
