/*
 * Shows two rankings, popularity and angel, as two RankFragment instances that share one container
 * and are switched by hiding and showing rather than replacing. The filter button cycles a shared
 * period code and reloads the visible tab. When the other tab is selected again, it reloads only
 * if its own period differs from the current code. The popularity fragment is added at startup and
 * the angel one on its first selection.
 */
package cn.fenreto.xiyou.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.fragment.RankFragment;
import cn.fenreto.xiyou.util.ActivityStackManager;

import com.baidu.mobstat.StatService;

public class RankActivity extends FragmentActivity implements View.OnClickListener {

	private Button backButton;
	private TextView popularityTab, angelTab, filterButton;
	private RankFragment popularityFragment, angelFragment;
	private FragmentManager fragmentManager;
	/**
	 * The period code passed to the fragments: "a" at start, then "c", "b" and "a" again as the
	 * filter cycles.
	 */
	public String rankType = "a";
	/**
	 * Position in the filter cycle, 0 to 2, always changed together with rankType.
	 */
	private int filterIndex = 0;
	private int currentTabIndex = 0;// 页面选择，0为人气榜，1为天使榜

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		popularityTab = (TextView) findViewById(R.id.rank_popularity);
		popularityTab.setOnClickListener(this);
		popularityTab.setSelected(true);
		angelTab = (TextView) findViewById(R.id.rank_angel);
		angelTab.setOnClickListener(this);
		filterButton = (TextView) findViewById(R.id.rank_filter_btn);
		filterButton.setOnClickListener(this);
		popularityFragment = new RankFragment();
		// The two instances differ only in the rankType set here: 0 for the popularity tab and 1
		// for the angel tab.
		popularityFragment.rankType = 0;
		angelFragment = new RankFragment();
		angelFragment.rankType = 1;
		fragmentManager = getSupportFragmentManager();
		// Only the popularity fragment is added at start; angelFragment waits until its tab is
		// first chosen.
		fragmentManager.beginTransaction().add(R.id.rank_container, popularityFragment)
		.show(popularityFragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			ActivityStackManager.getInstance().removeActivity(this);
			this.finish();
			break;
		case R.id.rank_popularity:
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			popularityTab.setSelected(true);
			angelTab.setSelected(false);
			// Hiding instead of removing keeps the other fragment added with its view intact for
			// switching back.
			if (angelFragment.isVisible()) {
				transaction.hide(angelFragment);
			}
			if (!popularityFragment.isAdded()) {
				transaction.add(R.id.rank_container, popularityFragment);
			} else {
				// An already-added fragment reloads only when its period differs from rankType,
				// for example after the filter moved to "c" while the angel tab was showing.
				if (!popularityFragment.period.equals(rankType))
					popularityFragment.loadRank(rankType);
			}
			transaction.show(popularityFragment).commit();
			currentTabIndex = 0;
			break;
		case R.id.rank_angel:
			popularityTab.setSelected(false);
			angelTab.setSelected(true);
			FragmentTransaction transaction2 = fragmentManager.beginTransaction();
			if (popularityFragment.isVisible()) {
				transaction2.hide(popularityFragment);
			}
			if (!angelFragment.isAdded()) {
				transaction2.add(R.id.rank_container, angelFragment);
			} else {
				if (!angelFragment.period.equals(rankType))
					angelFragment.loadAngelRank(rankType);
			}
			transaction2.show(angelFragment).commit();
			currentTabIndex = 1;
			break;
		case R.id.rank_filter_btn:
			// Each press moves one step. Index 0 to 1 sets "c" with the label 周榜 (weekly), 1 to 2
			// sets "b" with 月榜 (monthly), and 2 to 0 sets "a" with 总榜 (overall), so the label
			// names the period just chosen.
			switch (filterIndex) {
			case 0:
				filterButton.setText("周榜");
				filterIndex = 1;
				rankType = "c";
				break;
			case 1:
				filterButton.setText("月榜");
				filterIndex = 2;
				rankType = "b";
				break;
			case 2:
				filterButton.setText("总榜");
				filterIndex = 0;
				rankType = "a";
				break;
			default:
				break;
			}
			// Only the visible tab reloads now; the other catches up through the period check when
			// it is next selected.
			switch (currentTabIndex) {
			case 0:
				popularityFragment.loadRank(rankType);
				break;
			case 1:
				angelFragment.loadAngelRank(rankType);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStackManager.getInstance().removeActivity(this);
			this.finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
