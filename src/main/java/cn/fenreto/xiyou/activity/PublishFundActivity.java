/*
 * Lists crowd-funding options in a pull-to-refresh list and lets the user publish a wish from one
 * of them. onCreate registers the screen with ActivityStackManager, builds the views and then
 * requests one page of up to 100 entries. The reply goes to PublishFundListHandler, which is given
 * this activity. Item clicks, the confirm dialog's buttons and the server replies are all handled
 * by separate classes that receive this activity, and submitFund and uploadAvatar are
 * package-visible so classes in this package can call them. The back button and the back key both
 * pop the screen from the stack before finishing.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.CrowdFundingAdapter;
import cn.fenreto.xiyou.data.CrowdFundingData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class PublishFundActivity extends Activity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView historyButton;
	private PullToRefreshListView listView;

	ArrayList<CrowdFundingData> fundList;
	CrowdFundingAdapter adapter;
	boolean hasMore;
	/**
	 * loadFundList sends this page number and pageSize, so one request asks for entries 1 to 100.
	 */
	int pageIndex = 1;
	private int pageSize = 100;
	private int totalCount = 0;
	private int loadedCount = 0;

	AlertDialog dialog;
	String selectedFundName;
	/**
	 * Static, so one value is shared by every instance of this screen, and it is overwritten each
	 * time initViews runs.
	 */
	static String defaultVoiceUrl;
	String tag = this.getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_wish);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
		loadFundList();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.pw_options_list);
		fundList = new ArrayList<CrowdFundingData>();
		adapter = new CrowdFundingAdapter(PublishFundActivity.this, fundList);
		listView.setAdapter(adapter);
		historyButton = (TextView) findViewById(R.id.go_history_funds_tv);
		historyButton.setOnClickListener(this);
		
		// default wish voice depends on the user's gender
		if (AppConfig.currentUser.getGender().equals("f")) {
			defaultVoiceUrl = AppConfig.BASE_URL + "/AudioDefault/WishDefaultVoice-f.mp3";
		} else {
			// Any gender value other than exactly "f" gets the male recording.
			defaultVoiceUrl = AppConfig.BASE_URL + "/AudioDefault/WishDefaultVoice-m.mp3";
		}

		// Item clicks are handled outside this class; the listener only receives this activity.
		listView.setOnItemClickListener(new FundItemClickListener(this));
	}

	private void loadFundList() {
		// The loading dialog opens before the request, and nothing in this method closes it
		// afterwards.
		LoadingDialogUtil.show(this, "数据加载中....");
		RequestParams params = new RequestParams();
		// Shared request fields go in first, then this screen's user and paging fields.
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);

		// The reply is processed by PublishFundListHandler, not by this method.
		HttpUtil.get(AppConfig.ApiUrls.getCrowdFundingUrl, params,
				new PublishFundListHandler(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// The activity leaves ActivityStackManager, where onCreate pushed it, before it
			// finishes.
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			break;
		case R.id.go_history_funds_tv:
			startActivity(new Intent(PublishFundActivity.this,
					HistoryFundsActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			// Returning true consumes the back press after the same stack removal the back button
			// does.
			return true;
		}
		return false;
	}

	/**
	 * Reuses the give-up dialog layout and relabels its prompt and both buttons for choosing a
	 * fund. The dialog is kept in the package-visible dialog field, and its buttons get listeners
	 * that receive this activity.
	 */
	private void showConfirmDialog(String name, String picSrc) {
		// show() must come before getWindow().setContentView, because AlertDialog installs its own
		// layout when first shown and would replace a custom one set earlier.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.giveup_alert_dialog);
		TextView textView = (TextView) window.findViewById(R.id.tip_text);
		textView.setText("确定选择【" + name + "】众筹吗？");
		TextView confirm = (TextView) window.findViewById(R.id.confirm);
		confirm.setText("就选这个");
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		cancel.setText("换一个");

		confirm.setOnClickListener(new ConfirmClickListener(this));
		cancel.setOnClickListener(new PublishFundDialogDismissListener(this));
	}

	/**
	 * Publishes the chosen fund as the user's wish by sending its id as wishStoreID, with the
	 * image and audio addresses, to publishWishUrl. Unlike uploadAvatar, it opens no loading
	 * dialog itself.
	 */
	final void submitFund(String id, String imgSrc, String audioSrc) {
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("wishStoreID", id);
		params.put("imgSrc", imgSrc);
		params.put("audioSrc", audioSrc);

		HttpUtil.get(AppConfig.ApiUrls.publishWishUrl, params,
				new PublishFundResponseHandler(this));
	}

	/**
	 * Asks copyImageUrl to copy the current user's avatar file, named by its filename. avatarUrl
	 * is not sent; it is handed to PublishFundUploadHandler along with this activity.
	 */
	final void uploadAvatar(final String avatarUrl) {
		LoadingDialogUtil.show(this, "创建愿望中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("filename", AppConfig.currentUser.getAvatar());

		HttpUtil.get(AppConfig.ApiUrls.copyImageUrl, params,
				new PublishFundUploadHandler(this, avatarUrl));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// StatService.onResume and onPause are paired in the lifecycle so the Baidu statistics SDK
		// can time each visit to this page.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
