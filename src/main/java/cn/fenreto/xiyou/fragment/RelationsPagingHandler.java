/*
 * Handles the response for a paged load of a RelationsFragment user list. It follows the same
 * steps as the other relations handler, but parses through its own type token. Failures and empty
 * later pages move pageIndex back by one. Parsed UserData rows replace the list on page 1 and are
 * appended on later pages, after which the adapter is notified.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class RelationsPagingHandler extends AsyncHttpResponseHandler {
    final RelationsFragment owner;

    RelationsPagingHandler(RelationsFragment relationsFragment) {
        super();
        owner = relationsFragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable)
    {
        LoadingDialogUtil.dismiss();
        owner.listView.onRefreshComplete();
        ToastUtil.show(owner.getActivity(), "网络请求失败，请稍后重试！");
        // The decrement has no floor and assumes the caller advanced pageIndex before the request;
        // for example, 2 goes back to 1.
        owner.pageIndex = owner.pageIndex - 1;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        LoadingDialogUtil.dismiss();
        owner.listView.onRefreshComplete();
        String s = new String(responseBody);
        // An empty string and "{}" are both treated as a page with no rows.
        if(s.equals("") || s.equals("{}"))
        {
            if(owner.pageIndex == 1)
            {
                owner.users.clear();
                owner.adapter.notifyDataSetChanged();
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
            ArrayList list = (new Gson()).fromJson(s, (new PagingRelationsUserListTypeToken(this)).getType());
            if(owner.pageIndex == 1)
                owner.users.clear();
            owner.users.addAll(list);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
