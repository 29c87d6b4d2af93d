/*
 * Handles the HTTP reply for one page of comments in CommentsActivity. The pageIndex set by
 * CommentsRefreshListener decides the outcome: page 1 replaces the comments list and later pages
 * are appended. A failed or empty later page rolls pageIndex back by one, so the next pull-up asks
 * for the same page again.
 */
package cn.fenreto.xiyou.activity;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

class CommentsResponseHandler extends AsyncHttpResponseHandler {
    final CommentsActivity activity;

    CommentsResponseHandler(CommentsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
       activity.commentListView.onRefreshComplete();
        LoadingDialogUtil.dismiss();
        ToastUtil.show(this.activity, "网络请求失败，请稍后重试！");
        // Only later pages are rolled back, e.g. a failed page 3 leaves pageIndex at 2.
        if ( activity.pageIndex != 1)
        {
           activity.pageIndex = (-1 +  activity.pageIndex);
            return;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        LoadingDialogUtil.dismiss();
        String str = new String(responseBody);
        // An empty body or "{}" means no comments came back for this page.
        if ((str.equals("")) || (str.equals("{}")))
        {
            if (activity.pageIndex != 1)
            {
            	//没有数据 减少页码

                activity.pageIndex = (-1 + activity.pageIndex);
                ToastUtil.show(activity, "没有更多评论了！");
            }
            else
            {
            	//没有数据
            	ToastUtil.show(activity, "暂未收到任何评论~");
            }
            activity.commentListView.onRefreshComplete();
        }
        else
        {
            // An auth error is passed to AuthErrorHandler, and the list stays as it was.
            if (AuthErrorHandler.isAuthError(str))
            {
                AuthErrorHandler.handleServerError(activity, str);
            }
            else
            {
                // Gson parses the body as a JSON array of CommentData through the type token.
                ArrayList list = new Gson().fromJson(str, new CommentListTypeToken(this).getType());
                //刷新时清理原有的评论
                if ( activity.pageIndex == 1)
                {
                	//刷新清空数据
                   activity.comments.clear();
                }
                //新增数据
               activity.comments.addAll(list);
               //通知数据更新
               activity.commentAdapter.notifyDataSetChanged();
                //通知更新完成(清除刷新状态)
				activity.commentListView.onRefreshComplete();
            }
        }
    }
}
