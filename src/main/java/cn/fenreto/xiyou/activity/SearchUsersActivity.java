/*
 * Searches users by keyword and lists them in a pull-to-refresh list backed by a NearPeopleAdapter
 * over the users list. Pressing the keyboard's search action resets to page 1 and calls
 * searchUsers, which sends the keyword, paging and current location to ApiUrls.searchUserUrl;
 * SearchUsersResponseHandler handles the reply. Item clicks and pull-to-refresh go to
 * UserItemClickListener and SearchRefreshListener. If a screen opened from here reports a follow
 * change, that fact is returned to the caller when the user leaves.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import api.AppConfig;
import api.AppConfig.ApiUrls;
import cn.fenreto.xiyou.adapter.NearPeopleAdapter;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class SearchUsersActivity extends Activity implements View.OnClickListener,
		TextView.OnEditorActionListener {
	private Button backButton;
	EditText keywordEdit;
	private String tag = getClass().getSimpleName();
	/**
	 * 1-based page to request next; each new keyword search resets it to 1.
	 */
	int pageIndex = 1;
	/**
	 * Six users per page.
	 */
	private int pageSize = 6;
	PullToRefreshListView listView;
	NearPeopleAdapter adapter;
	ArrayList<UserData> users;

	/**
	 * Becomes true once any returned result carries changeFocus, and is not reset while this
	 * screen is open.
	 */
	private boolean focusChanged = false;

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.search_list);
		users = new ArrayList<UserData>();
		// The adapter is built on this same list instance.
		adapter = new NearPeopleAdapter(SearchUsersActivity.this, users);
		listView.setAdapter(adapter);
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		keywordEdit = (EditText) findViewById(R.id.search_edit);
		keywordEdit.setOnEditorActionListener(this);

		listView.setOnItemClickListener(new UserItemClickListener(
				SearchUsersActivity.this));
		listView.setOnRefreshListener(new SearchRefreshListener(
				SearchUsersActivity.this));
	}

	final void searchUsers(String keyword) {
		LoadingDialogUtil.show(this, "获取数据中...");
		RequestParams p = new RequestParams();
		RequestParamsUtil.addCommonParams(p);
		p.put("userID", AppConfig.currentUserId);
		p.put("pageIndex", pageIndex);
		p.put("pageSize", pageSize);
		p.put("keyword", keyword);
		// Coordinates come from the shared AppConfig.LocationInfo and are boxed as Double for the
		// request.
		p.put("latitude", Double.valueOf(AppConfig.LocationInfo.latitude));
		p.put("longitude", Double.valueOf(AppConfig.LocationInfo.longitude));
		HttpUtil.request(ApiUrls.searchUserUrl, p, new SearchUsersResponseHandler(
				SearchUsersActivity.this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Logs the flag's value before this result can change it.
			ToastUtil.log(tag, "changeFocus--->" + focusChanged);
			if (data.getBooleanExtra("changeFocus", false)) {
				focusChanged = true;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// The result is set only when a change happened, so a caller such as RelationsActivity
			// sees SEARCH_USERS with changeFocus true and reloads; otherwise no data is returned.
			if (focusChanged) {
				Intent intent = new Intent();
				intent.putExtra("changeFocus", focusChanged);
				setResult(AppConfig.ResultCodes.SEARCH_USERS, intent);
			}
			ActivityStackManager.getInstance().removeActivity(this);
			this.finish();
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchusers);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			pageIndex = 1;
			searchUsers(keywordEdit.getText().toString().trim());
			break;
		}
		// Returning false leaves the editor's default handling of the action in place.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (focusChanged) {
				Intent intent = new Intent();
				intent.putExtra("changeFocus", focusChanged);
				setResult(AppConfig.ResultCodes.SEARCH_USERS, intent);
			}
			ActivityStackManager.getInstance().removeActivity(this);
			this.finish();
			// After finishing, the back key still returns false; keys other than back go to the
			// superclass.
			return false;
		}
		return super.onKeyDown(keyCode, event);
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
