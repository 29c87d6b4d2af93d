/*
 * Handles the reply to a gift list request for AvActivity. An empty or "{}" body shows a toast
 * saying no gift information was found and closes the gift dialog. An auth error goes to
 * AuthErrorHandler. Otherwise Gson parses an ArrayList of GiftData, which replaces the contents of
 * activity.giftList before showGiftDialog is called.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.GiftData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class GiftListHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;

    GiftListHandler(AvActivity avActivity) {
        super();
        activity = avActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LoadingDialogUtil.dismiss();
        String strResult = new String(responseBody);
        if (strResult.equals("") || strResult.equals("{}")) {
            LoadingDialogUtil.dismiss();
            ToastUtil.show(activity, "未获取到礼物信息，请稍后重试！");
            activity.giftDialog.dismiss();
            return;
        }
        if(AuthErrorHandler.isAuthError(strResult)) {
            AuthErrorHandler.handleServerError(activity, strResult);
            return;
        }
        Gson gson = new Gson();
        final ArrayList<GiftData> list;
        list = gson.fromJson(strResult, new GiftListType(this).getType());
        // Clearing and refilling keeps the same giftList object rather than replacing it, and the
        // list is full before showGiftDialog reads it.
        activity.giftList.clear();
        activity.giftList.addAll(list);
        activity.showGiftDialog();
    }
}
