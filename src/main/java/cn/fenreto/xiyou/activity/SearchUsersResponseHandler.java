/*
 * Merges paged user-search results into the activity's users list. pageIndex, already advanced by
 * the refresh listener, decides the outcome: page 1 replaces the list and later pages append to
 * it. When a later page fails or is empty, pageIndex is rolled back so the next pull asks for the
 * same page again. When page 1 fails or is empty, the list is cleared.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class SearchUsersResponseHandler extends AsyncHttpResponseHandler{
	
	final SearchUsersActivity activity;
	
	SearchUsersResponseHandler(SearchUsersActivity activity){this.activity = activity;}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable error) {
		// For example, a failed fetch of page 3 returns pageIndex to 2.
		if(activity.pageIndex != 1){
    		activity.pageIndex--;
    	}else{
    		activity.users.clear();
    	}
		LoadingDialogUtil.dismiss();
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
		ToastUtil.show(activity, "网络请求失败，请稍后重试！");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		LoadingDialogUtil.dismiss();
		String result=new String(response); 
		// The refresh spinner is stopped before the empty check, so it stops on every success
		// path.
		activity.listView.onRefreshComplete();
        if(result.equals("")||result.equals("{}")){
        	if(activity.pageIndex == 1){
        		activity.users.clear();
        		activity.adapter.notifyDataSetChanged();
        		ToastUtil.show(activity, "没有相关愿望人");
        	}else{
        		activity.pageIndex--;
        		ToastUtil.show(activity, "没有更多啦~");
        	}
        	return;
        }
		Gson gson = new Gson();
		// The type token supplies the generic ArrayList<UserData> type, which Gson cannot recover
		// from a plain class.
		ArrayList<UserData> list = gson.fromJson(result,new UserListTypeToken2(this).getType());
		// Clearing only on page 1 lets a new search replace old results, while later pages append
		// to them.
		if(activity.pageIndex == 1){
			activity.users.clear();
		}
		activity.users.addAll(list);
		activity.adapter.notifyDataSetChanged();
	}
}
