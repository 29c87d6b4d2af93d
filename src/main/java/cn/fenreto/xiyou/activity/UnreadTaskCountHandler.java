/*
 * Fills the inTaskCountText badge on TasksAllActivity from a count reply: the "result" integer is
 * kept in the activity's tabState field and decides whether the badge shows.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;

class UnreadTaskCountHandler extends AsyncHttpResponseHandler {
    final TasksAllActivity activity;

    UnreadTaskCountHandler(TasksAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        LoadingDialogUtil.dismiss();
        String reg = new String(binaryData);
        if (!StringUtil.isEmpty(reg) && !reg.equals("{}")) {
            if (AuthErrorHandler.isAuthError(reg)) {
                AuthErrorHandler.handleServerError(activity, reg);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(reg);
                    activity.tabState = jsonObject.getInt("result");
                    // A result of 5 shows "5", 0 hides the badge with INVISIBLE so the layout does
                    // not shift, and a negative number leaves the badge as it was.
                    if (activity.tabState > 0) {
                        activity.inTaskCountText.setVisibility(View.VISIBLE);
                        activity.inTaskCountText.setText(activity.tabState + "");
                    } else if (activity.tabState == 0) {
                        activity.inTaskCountText.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    // A missing "result" key or a non-JSON body leaves tabState and the badge
                    // unchanged.
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        // On failure only the dialog is closed; the badge keeps its last value.
        LoadingDialogUtil.dismiss();
    }
}
