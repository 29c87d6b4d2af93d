/*
 * Shows a paged list of comments on one wish and posts new comments. The wish id and the user id
 * come from the fragment arguments. The input box and the send button come from the host activity,
 * so the host must be a WishDetailActivityB. onViewCreated wires the list, reads the arguments,
 * loads the first page and only then attaches the click handler. Loaded pages go to
 * CommentListHandler and posted comments go to CommentPostHandler, each holding this fragment.
 */
package cn.fenreto.xiyou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.activity.WishDetailActivityB;
import cn.fenreto.xiyou.adapter.CommentAdapter;
import cn.fenreto.xiyou.data.CommentData;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import api.AppConfig;

import java.util.ArrayList;

public class WishDetailCommentsFragment extends Fragment implements View.OnClickListener{
	
	private PullToRefreshListView listView;  
    ArrayList<CommentData> comments;
	CommentAdapter adapter;
    protected String tag = getClass().getSimpleName();
    private String wishId;
    private long userId;
	/**
	 * This 1-based page counter and the comments list are package-private, so other classes in
	 * this package can read and change them.
	 */
	int pageIndex = 1;
	private int pageSize = 6;
	EditText commentInput;
	private Button sendButton;

	public WishDetailCommentsFragment() {
	}
	
	
	/**
	 * load the comments of the wish
	 */
	final void loadComments() {
		LoadingDialogUtil.show(getActivity(),"获取数据中...");
		RequestParams param = new RequestParams();
		RequestParamsUtil.addCommonParams(param);
		// userID here is the userId from the arguments, not the current user.
		param.put("userID", userId);
		param.put("pageIndex", pageIndex);
		param.put("pageSize", pageSize);
		param.put("wishID", wishId);

		HttpUtil.post(AppConfig.ApiUrls.getWishCommentListByWishUrl, param, new CommentListHandler(this));
	}
	
	/**
	 * post a comment
	 */
	private void postComment(String content) {
		LoadingDialogUtil.show(getActivity(),"评论中...");
		RequestParams param = new RequestParams();
		RequestParamsUtil.addCommonParams(param);
		param.put("userID", AppConfig.currentUserId);
		// The current user is sent as the author and the argument userId as the recipient.
		param.put("toUserID", userId);
		param.put("wishID", wishId);
		param.put("contents", content);

		HttpUtil.post(AppConfig.ApiUrls.addWishCommentUrl, param, new CommentPostHandler(this));
	}

	@Override
	public void onClick(View v) {
		String content = commentInput.getText().toString();
		// Only the length is checked, so text made only of spaces is still posted.
		if (content.length()>0) {
			postComment(content);
		}else {
			ToastUtil.show(getActivity(), "评论点什么吧~");
		}
	}
	
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	     
		 // The view is inflated without a parent, so container layout parameters are ignored.
		 return inflater.inflate(R.layout.fragment_ptrlist, null);
     
	 }
	 
	@Override
	    public void onPause() {
	        super.onPause();
	        StatService.onPause(this);
	    }
	@Override
	    public void onResume() {
	        super.onResume();
	        StatService.onResume(this);
	    }
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listView = (PullToRefreshListView) view.findViewById(R.id.ptr_list);
		
		
		comments = new ArrayList<CommentData>();
		adapter = new CommentAdapter(getActivity(),comments);
		listView.setAdapter(adapter);
		
		// The input box and the send button belong to the host activity, WishDetailActivityB.
		commentInput = ((WishDetailActivityB)getActivity()).commentEdit;
		sendButton = ((WishDetailActivityB)getActivity()).sendButton;
		
		//load fragment arguments
		Bundle bundle = getArguments();
		// getArguments() must not be null; a missing wishId reads as null and a missing userId
		// reads as 0.
		this.wishId = bundle.getString("wishId");
		this.userId = bundle.getLong("userId");
		
		// loadComments needs wishId and userId, so it runs only after both are read.
		this.loadComments();
		
		// The listener is attached last, once wishId and userId are set, since postComment sends
		// both.
		this.sendButton.setOnClickListener(this);

	}

}
