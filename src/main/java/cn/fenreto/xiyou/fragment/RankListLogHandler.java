/*
 * Handles the response for one page of a RankFragment's rank list and writes the raw body to the
 * log under the fragment's tag. On failure it dismisses the loading dialog, ends the refresh
 * animation, shows a toast and undoes the page advance. On success an empty page clears the list
 * (page 1) or steps back (later pages). An auth error is handed to AuthErrorHandler, and any other
 * body is parsed as UserData and merged into owner.users.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class RankListLogHandler extends AsyncHttpResponseHandler {
    final RankFragment owner;

    RankListLogHandler(RankFragment rankFragment) {
        super();
        owner = rankFragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable)
    {
        LoadingDialogUtil.dismiss();
        owner.listView.onRefreshComplete();
        ToastUtil.show(owner.getActivity(), "网络请求失败，请稍后重试！");
        // The page counter is never pushed below 1; for example, a failed page 4 leaves 3 for the
        // next pull to retry.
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
        // The body is logged before it is checked, so empty and auth-error responses show up in
        // the log as well.
        ToastUtil.log(owner.tag, s);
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
            ArrayList list = (new Gson()).fromJson(s, (new RankLogUserListTypeToken(this)).getType());
            // Parsed rows replace the list on page 1 and are appended on any later page.
            if(owner.pageIndex == 1)
                owner.users.clear();
            owner.users.addAll(list);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
