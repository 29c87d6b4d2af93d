/*
 * Loads one page of wishes into SuccessfulCasesActivity: Gson turns the body into WishesData
 * items, page 1 replaces the list and later pages are appended before the adapter redraws.
 */
package cn.fenreto.xiyou.activity;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

class WishesListResponseHandler extends AsyncHttpResponseHandler {
    final SuccessfulCasesActivity activity;

    WishesListResponseHandler(SuccessfulCasesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        LoadingDialogUtil.dismiss();
        String reg = new String(binaryData);
        if (!reg.equals("") && !reg.equals("{}")) {
            if (AuthErrorHandler.isAuthError(reg)) {
                AuthErrorHandler.handleServerError(activity, reg);
            } else {
                Gson gson = new Gson();
                ArrayList<WishesData> wishes;
                wishes = gson.fromJson(reg, new WishesListType(this).getType());
                // Clearing only on page 1 lets each page step from SuccessfulCasesRefreshListener
                // add to the rows already shown.
                if (activity.pageIndex == 1) activity.wishes.clear();
                activity.wishes.addAll(wishes);
                activity.wishAdapter.notifyDataSetChanged();
                activity.wishListView.onRefreshComplete();
            }

        } else {
            // An empty or "{}" reply shows a "no more" toast and ends the refresh; pageIndex is
            // left as it is.
            ToastUtil.show(activity, "没有更多了！");
            activity.wishListView.onRefreshComplete();
        }


    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
        // The guard keeps pageIndex at 1 or above: from 4 it drops to 3, so the next pull retries
        // page 4, while a failed page 1 stays at 1.
        if (activity.pageIndex > 1) activity.pageIndex--;
        activity.wishListView.onRefreshComplete();
    }
}
