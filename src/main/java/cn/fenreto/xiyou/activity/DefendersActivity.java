/*
 * Shows a pull-to-refresh list of guardians for the current user. initViews binds the back button,
 * builds DefenderListAdapter over the defenders list, attaches refresh and item-click listener
 * classes that receive this activity, and starts the first load. loadDefenders shows a loading
 * dialog and posts a paged request whose reply goes to DefendersResponseHandler. pageIndex and
 * defenders are package-visible, so those helpers can reach them through the activity.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.DefenderListAdapter;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import api.AppConfig;

import java.util.ArrayList;

/*
 * 显示守护者列表
 */
public class DefendersActivity extends Activity implements View.OnClickListener {

	private ImageButton backButton;
	String className = getClass().getSimpleName();
	/**
	 * Starts at page 1; loadDefenders sends whatever value this holds when it is called.
	 */
	int pageIndex = 1;
	private int pageSize = 15;
	PullToRefreshListView defenderListView;
	DefenderListAdapter defenderAdapter;
	ArrayList<UserData> defenders;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		defenderListView = (PullToRefreshListView) findViewById(R.id.d_listview);
		defenders = new ArrayList<UserData>();
		defenderAdapter = new DefenderListAdapter(this, defenders);
		defenderListView.setAdapter(defenderAdapter);
		defenderListView.setOnRefreshListener(new DefendersRefreshListener(
				this));
		defenderListView
				.setOnItemClickListener(new DefendersItemClickListener(this));
		// Called only after the adapter and listeners are set, so the first request goes out with
		// pageIndex 1 and pageSize 15.
		loadDefenders();
	}

	/**
	 * 加载守护者列表
	 */
	public void loadDefenders() {
		LoadingDialogUtil.show(this, "获取数据中...");

		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		// No wish id is sent: the list is keyed only by the current user, the page and the page
		// size.
		params.put("userID", AppConfig.currentUserId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		HttpUtil.post(AppConfig.ApiUrls.getGuardUrl, params,
				new DefendersResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here; clicks from any other id do nothing.
		switch (v.getId()) {
		case R.id.back_btn:
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_defender_list);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key takes the same exit path as the back button and returns true to consume the
		// event; other keys return false without calling the superclass.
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
