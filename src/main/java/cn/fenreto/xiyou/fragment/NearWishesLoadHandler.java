/*
 * Applies the server reply for a page of nearby wishes to the owning NearWishesFragment, updating
 * its wishes list, adapter and pull-to-refresh list view. It shares the fragment's pageIndex: page
 * 1 replaces the list and later pages append to it. An empty reply on a later page, or any network
 * failure, steps pageIndex back by one so the next load asks for the same page again.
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
 * 处理附近的愿望列表请求的返回
 */
class NearWishesLoadHandler extends AsyncHttpResponseHandler {

    final private NearWishesFragment fragment;

    NearWishesLoadHandler(NearWishesFragment outer) {
        this.fragment = outer;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        LoadingDialogUtil.dismiss();
        // The bytes are decoded with the platform default charset.
        String result = new String(bytes);
        // An empty body or an empty JSON object both mean no matching wishes.
        if (result.equals("") || result.equals("{}")) {
            if (fragment.pageIndex == 1) {
                fragment.wishes.clear();
                fragment.adapter.notifyDataSetChanged();
                ToastUtil.show(fragment.getActivity(), "你要求好高哦~现在没有符合你的呢~");
            } else {
                fragment.pageIndex--;
                ToastUtil.show(fragment.getActivity(), "没有更多咯~");
            }
            fragment.listView.onRefreshComplete();
        } else if (AuthErrorHandler.isAuthError(result)) {
            AuthErrorHandler.handleServerError(fragment.getActivity(), result);
        } else {
            Gson gson = new Gson();
            // Gson needs the generic type from WishesListTypeToken to build a typed ArrayList from
            // the JSON array.
            ArrayList<WishesData> wishesDatas = gson.fromJson(result, new WishesListTypeToken(NearWishesLoadHandler.this).getType());
            if (fragment.pageIndex == 1) {
                fragment.wishes.clear();
            }
            fragment.wishes.addAll(wishesDatas);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.onRefreshComplete();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        // Any status code lands here. For example, a failed load of page 3 leaves pageIndex at 2.
        fragment.pageIndex--;
        ToastUtil.show(fragment.getActivity(), "网络请求失败，请稍后重试！");
        fragment.listView.onRefreshComplete();
    }
}
