/*
 * Handles the HTTP response for one page of a RankFragment's rank list. Both callbacks first
 * dismiss the loading dialog and end the pull-to-refresh animation. They then update the
 * fragment's shared pageIndex, users list and adapter. A failure, or an empty page after the
 * first, steps pageIndex back. A non-empty body that is not an auth error is parsed by Gson into
 * UserData rows.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class RankListHandler extends AsyncHttpResponseHandler {
    final RankFragment owner;

    RankListHandler(RankFragment rankFragment) {
        super();
        owner = rankFragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable)
    {
        LoadingDialogUtil.dismiss();
        owner.listView.onRefreshComplete();
        ToastUtil.show(owner.getActivity(),  "网络请求失败，请稍后重试！");
        // The caller advances pageIndex before the request, so a failure undoes that step, with
        // page 1 as the floor: 3 becomes 2, but 1 stays 1.
        if(owner.pageIndex > 1)
            owner.pageIndex = owner.pageIndex - 1;
        throwable.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        LoadingDialogUtil.dismiss();
        owner.listView.onRefreshComplete();
        String s = new String(responseBody);
        // An empty body and an empty JSON object both count as a page with no rows.
        if(s.equals("") || s.equals("{}"))
        {
            if(owner.pageIndex == 1)
            {
                owner.users.clear();
                owner.adapter.notifyDataSetChanged();
                ToastUtil.show(owner.getActivity(), "还没有榜单出现哦，请稍后~");
            } else
            {
                ToastUtil.show(owner.getActivity(), "没有更多啦~");
                owner.pageIndex = owner.pageIndex - 1;
            }
        } else
        if(AuthErrorHandler.isAuthError(s))
            AuthErrorHandler.handleServerError(owner.getActivity(), s);
        else
        {
            ArrayList list = (new Gson()).fromJson(s, (new RankUserListTypeToken(this)).getType());
            // Page 1 replaces the whole list and later pages append to it; for example, a 10-row
            // list that receives a 5-row page 2 grows to 15 rows.
            if(owner.pageIndex == 1)
                owner.users.clear();
            owner.users.addAll(list);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
