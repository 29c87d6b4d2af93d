/*
 * Handles the response for one page of a RelationsFragment user list. Each callback dismisses the
 * loading dialog and ends the refresh animation before it touches the fragment's pageIndex, users
 * and adapter. A failure, or an empty page after the first, steps pageIndex back. A body that is
 * not an auth error is parsed by Gson into UserData, replacing the list on page 1 and appending to
 * it otherwise.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class RelationsListHandler extends AsyncHttpResponseHandler {
    final RelationsFragment owner;

    RelationsListHandler(RelationsFragment relationsFragment) {
        super();
        owner = relationsFragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable)
    {
        LoadingDialogUtil.dismiss();
        owner.listView.onRefreshComplete();
        ToastUtil.show(owner.getActivity(), "网络请求失败，请稍后重试！");
        // This undoes the advance made before the request, with no lower bound; for example, a
        // failed page 3 goes back to 2.
        owner.pageIndex = owner.pageIndex - 1;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        LoadingDialogUtil.dismiss();
        owner.listView.onRefreshComplete();
        String s = new String(responseBody);
        if(s.equals("") || s.equals("{}"))
        {
            // An empty first page clears the list without showing a toast; only later pages show
            // the "no more" message.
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
            ArrayList list = (new Gson()).fromJson(s, (new RelationsUserListTypeToken(this)).getType());
            // For example, page 1 swaps in the new rows, while page 2 adds its rows after the
            // existing ones.
            if(owner.pageIndex == 1)
                owner.users.clear();
            owner.users.addAll(list);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
