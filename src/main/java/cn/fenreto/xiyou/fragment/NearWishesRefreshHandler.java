/*
 * Handles the server reply for a refresh or load of nearby wishes and writes it into the owning
 * NearWishesFragment's list, adapter and list view. The handler reads and changes the fragment's
 * pageIndex. Page 1 clears old data before adding, and later pages append to it. An empty reply
 * beyond page 1, or a failed request, decrements pageIndex so the same page is asked for next
 * time.
 */
package cn.fenreto.xiyou.fragment;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

/**
 * 附近的愿望中处理网络请求返回的类
 */
class NearWishesRefreshHandler extends AsyncHttpResponseHandler {

    final private NearWishesFragment fragment;

    NearWishesRefreshHandler(NearWishesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        LoadingDialogUtil.dismiss();
        String result = new String(body);

        // The raw response is logged before it is parsed.
        ToastUtil.log(fragment.tag, result);

        // An empty string or an empty object is treated as no results. On page 1 the list is
        // emptied and shown empty, and otherwise the page step is undone.
        if (result.equals("") || result.equals("{}")) {
            if (fragment.pageIndex == 1) {
                fragment.wishes.clear();
                fragment.adapter.notifyDataSetChanged();
                ToastUtil.show(fragment.getActivity(), "你要求好高哦~现在没有符合你要求的咯~");
            } else {
                fragment.pageIndex--;
                ToastUtil.show(fragment.getActivity(), "没有更多咯~");
            }
            fragment.listView.onRefreshComplete();
        } else if (AuthErrorHandler.isAuthError(result)) {
            // Auth errors are passed to AuthErrorHandler, and the list view's refresh state is not
            // touched here.
            AuthErrorHandler.handleServerError(fragment.getActivity(), result);
        } else {
            Gson gson = new Gson();
            // The type token tells Gson to produce a list of WishesData from the JSON array.
            ArrayList<WishesData> wishesDatas = gson.fromJson(result, new WishesTypeToken(this).getType());
            //如果是加载首页，则清空之前的数据
            if (fragment.pageIndex == 1) {
                fragment.wishes.clear();
            }
            fragment.wishes.addAll(wishesDatas);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.onRefreshComplete();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        // This runs whatever the status code. For example, failing while on page 2 returns
        // pageIndex to 1.
        fragment.pageIndex--;
        ToastUtil.show(fragment.getActivity(), "网络请求失败，请稍后重试！");
        fragment.listView.onRefreshComplete();
    }

}
