/*
 * Handles the reply to a crowdfunding request. After the loading dialog closes, an empty or "{}"
 * body shows a retry toast and an auth error goes to AuthErrorHandler. Otherwise Gson parses a
 * list of CrowdFundingUserGetData. The first entry and its crowd data are stored on AvActivity and
 * then passed to showFundingDialog.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.CrowdFundingUserGetData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class CrowdFundingHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;

    CrowdFundingHandler(AvActivity avActivity) {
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
        // An empty reply is treated like a network failure and shows the same toast.
        if (strResult.equals("{}") || strResult.equals("")) {
            ToastUtil.show(activity, "网络请求失败，请稍后重试！");
            return;
        }
        if(AuthErrorHandler.isAuthError(strResult)) {
            AuthErrorHandler.handleServerError(activity, strResult);
            return;
        }
        Gson gson = new Gson();
        ArrayList<CrowdFundingUserGetData> list;
        list = gson.fromJson(strResult, new CrowdFundingListType(this).getType());
        // Only element 0 is read. Both fields are set before showFundingDialog, so the dialog and
        // any later code see the same data.
        activity.fundingUserData = list.get(0);
        activity.fundingData = activity.fundingUserData.getCrowd();
        activity.showFundingDialog(activity.fundingData);
    }
}
