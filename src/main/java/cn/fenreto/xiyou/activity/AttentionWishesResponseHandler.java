/*
 * Handles the HTTP reply for one page of followed wishes in AttentionWishesUpdatesActivity. The
 * activity's pageIndex, set before the request, decides the outcome: page 1 replaces the wishes
 * list, later pages are appended, and the adapter is then told to redraw. An empty reply shows a
 * toast that depends on whether this was the first page.
 */
package cn.fenreto.xiyou.activity;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

class AttentionWishesResponseHandler extends AsyncHttpResponseHandler {
    final AttentionWishesUpdatesActivity activity;

    AttentionWishesResponseHandler(AttentionWishesUpdatesActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        LoadingDialogUtil.dismiss();
        activity.listView.onRefreshComplete();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
        // A failure on a later page rolls pageIndex back by one, e.g. 3 becomes 2; page 1 is left
        // as is.
        if (activity.pageIndex > 1)
        {
            AttentionWishesUpdatesActivity current =  activity;
            current.pageIndex = (-1 + current.pageIndex);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        LoadingDialogUtil.dismiss();
        String str = new String(responseBody);
        // An empty body or "{}" means this page has no wishes, so nothing is parsed.
        if ((StringUtil.isEmpty(str)) || (str.equals("{}")))
        {
            activity.listView.onRefreshComplete();
            if (activity.pageIndex == 1)
            {
               ToastUtil.show(activity, "您还没有关注任何愿望，快去添加关注吧~");
                return;
            }
           ToastUtil.show(activity, "没有更多了~");
           return;
        }
        if (AuthErrorHandler.isAuthError(str))
        {
            AuthErrorHandler.handleServerError(activity, str);
        }
        else
        {
            // Gson reads the body as a JSON array, using the list type held by
            // WishAttentionListType.
            ArrayList list = (ArrayList)new Gson().fromJson(str, new WishAttentionListType(this).getType());
            // Page 1 drops the old entries so a refresh does not repeat them.
            if ( activity.pageIndex == 1)
            {
               activity.wishes.clear();
            }
           activity.wishes.addAll(list);
           activity.adapter.notifyDataSetChanged();
           activity.listView.onRefreshComplete();
        }
    }
}
