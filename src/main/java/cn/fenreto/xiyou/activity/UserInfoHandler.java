/*
 * Loads one user's profile into the activity's hostInfo. It dismisses the loading dialog on both
 * outcomes and skips empty, "{}" and auth-error replies. It then parses the body into UserData,
 * copies id, avatar, level and nickname into hostInfo, and shows the avatar and name. Finally it
 * hands hostInfo to the app and posts WHAT_MEMBER_CHANGED.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.UserData;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

class UserInfoHandler extends AsyncHttpResponseHandler{
    final AvActivity activity;
    private final String userId;
    UserInfoHandler(AvActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
        // Dismissing before any early return keeps the loading dialog from staying up after a
        // reply, whatever its content.
        cn.fenreto.xiyou.util.LoadingDialogUtil.dismiss();
        String response = new String(responseBody);
        if(cn.fenreto.xiyou.util.StringUtil.isEmpty(response) || response.equals("{}")) {
            return;
        }

        if (cn.fenreto.xiyou.util.AuthErrorHandler.isAuthError(response)) {
            cn.fenreto.xiyou.util.AuthErrorHandler.handleServerError(activity, response);
            return;
        }
        UserData data = (new Gson()).fromJson(response, UserData.class);
        // only apply the response if it belongs to the member requested last
        if (activity.selfIdentifier != userId) {
            return;
        }
        // The id is turned into a string by concatenation, e.g. 1024 becomes "1024".
        activity.hostInfo.identifier = ""+data.getId();
        activity.hostInfo.setHeadImagePath(data.getAvatar());
        activity.hostInfo.setUserLv(data.getUserLevel());
        activity.hostInfo.setUserName(data.getNickname());

        if (activity.hostInfo!=null) {
            ImageLoader.getInstance().displayImage(activity.hostInfo.getHeadImagePath(), activity.avatarView);
        }
        activity.usernameText.setText(activity.hostInfo.getUserName());
        // Runs after all four fields are set, so the app receives the filled-in hostInfo.
        activity.app.setMemberInfo(activity.hostInfo);
        activity.uiHandler.sendEmptyMessage(AvActivity.WHAT_MEMBER_CHANGED);
    }

    @Override
    public void onFailure(int httpStatusCode, Header[] headers,byte[] responseBody,Throwable e){
        cn.fenreto.xiyou.util.LoadingDialogUtil.dismiss();
        // On failure the user sees a retry-later toast, and hostInfo keeps its previous values.
        cn.fenreto.xiyou.util.ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
