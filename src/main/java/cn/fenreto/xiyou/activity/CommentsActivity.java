/*
 * Lists the comments of one wish, whose id arrives as the wishID intent extra, in a
 * pull-to-refresh list whose adapter is built over the comments list. loadComments posts a paged
 * request and deleteComment posts a delete. Each first shows a loading dialog and hands the reply
 * to its own response handler class, built with this activity. showDeleteDialog opens a
 * confirmation whose confirm label gets a CommentReplyClickListener carrying the comment id and
 * text, and whose cancel label gets a DialogDismissClickListener. pageIndex, comments,
 * commentAdapter and deleteDialog are package-visible fields, so those helper classes can reach
 * them through this activity.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.CommentListAdapter;
import cn.fenreto.xiyou.data.CommentData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import api.AppConfig;

import java.util.ArrayList;

/*
 * 心愿评论界面
 */
public class CommentsActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	String className = getClass().getSimpleName();
	/**
	 * Page numbers start at 1. loadComments sends whatever value this holds, so the page must be
	 * set before each call.
	 */
	int pageIndex = 1;
	private int pageSize = 15;
	PullToRefreshListView commentListView;
	CommentListAdapter commentAdapter;
	AlertDialog deleteDialog;
	public String wishId;
	ArrayList<CommentData> comments;

	private void initViews() {
		commentListView = (PullToRefreshListView) findViewById(R.id.comments_listview);
		comments = new ArrayList<CommentData>();
		commentAdapter = new CommentListAdapter(this, comments);
		commentListView.setAdapter(commentAdapter);
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		// Read before the first load, because loadComments sends wishId; the refresh listener is
		// attached only after that first request has been posted.
		wishId = getIntent().getStringExtra("wishID");
		loadComments();

		commentListView.setOnRefreshListener(new CommentsRefreshListener(this));
	}

	/*
	 * 获取心愿的评论列表
	 */
	final void loadComments() {
		LoadingDialogUtil.show(this, "获取评论中...");
		// The request holds the common parameters plus the user, paging and wish fields. Example:
		// the first load sends pageIndex 1, pageSize 15 and the wishID extra.
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		params.put("wishID", wishId);
		HttpUtil.post(AppConfig.ApiUrls.getWishCommentListByWishUrl,
				params, new CommentsResponseHandler(this));
	}

	/*
	 * 删除评论
	 */
	final void deleteComment(String id, String commentContent) {
		LoadingDialogUtil.show(this, "删除中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		// Identifies the comment by id together with the current user and the wish it belongs to.
		params.put("id", id);
		params.put("userID", AppConfig.currentUserId);
		params.put("wishID", wishId);
		ToastUtil.log(className, AppConfig.ApiUrls.deleteWishCommentUrl
				+ "&" + params.toString());
		HttpUtil.post(AppConfig.ApiUrls.deleteWishCommentUrl, params,
				new DeleteCommentResponseHandler(this));

	}

	/*
	 * 删除评论确认对话框
	 */
	public void showDeleteDialog(final String id, final String commentContent) {
		// show() comes before getWindow().setContentView because an AlertDialog installs its own
		// layout when first shown, which would replace content set earlier.
		deleteDialog = new AlertDialog.Builder(this).create();
		deleteDialog.show();
		Window window = deleteDialog.getWindow();
		window.setContentView(R.layout.giveup_alert_dialog);
		TextView tipTextView = (TextView) window.findViewById(R.id.tip_text);
		tipTextView.setText("确定删除这条评论吗？");

		TextView deleteTV = (TextView) window.findViewById(R.id.confirm);
		deleteTV.setText("义无反顾");
		TextView cancelTV = (TextView) window.findViewById(R.id.cancel);
		cancelTV.setText("再留一会");

		// The dialog is kept in deleteDialog, so both listeners, which receive this activity, can
		// reach it through that field.
		deleteTV.setOnClickListener(new CommentReplyClickListener(this, id,
				commentContent));
		cancelTV.setOnClickListener(new DialogDismissClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comments);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
