/*
 * Parses the update list reply with Gson, adds its rows to activity.wishes and notifies the
 * adapter. Every reply path, including failures, empty bodies and auth errors, ends the
 * pull-to-refresh animation by calling onRefreshComplete. The list is cleared first only when
 * UpdatesDeleteHandler has set isDeleted; on pull-to-refresh, UpdatesRefreshListener clears it
 * instead.
 */
package cn.fenreto.xiyou.activity;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;

import cn.fenreto.xiyou.data.WishesUpdateData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

class UpdatesLoadHandler extends AsyncHttpResponseHandler {
    final UpdatesManageActivity activity;
    UpdatesLoadHandler(UpdatesManageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header []headers, byte[] responseBody, Throwable error) {
        // 取消圈圈
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(int statusCode, Header []headers, byte[] response) {
        LoadingDialogUtil.dismiss();

        String result = new String(response);
        if(result.equals("") || result.equals("{}")) {
            activity.listView.onRefreshComplete();
            return;
        }
        if(AuthErrorHandler.isAuthError(result)) {
            AuthErrorHandler.handleServerError(activity, result);
            activity.listView.onRefreshComplete();
            return;
        }

        // 解析成对象
        Gson gson = new Gson();
        //集合类型
        Type listType = new UpdatesListTypeToken(this).getType();

        // The body must be a JSON array of update objects matching WishesUpdateData's fields.
        ArrayList<WishesUpdateData> listData = gson.fromJson(result, listType);
        // 删除后重新加载时清除已有列表数据
        if (activity.isDeleted) {
            activity.wishes.clear();
        }
        // 刷新列表数据
        activity.wishes.addAll(listData);
        activity.adapter.notifyDataSetChanged();
        // 关闭刷新
        activity.listView.onRefreshComplete();
    }
}
