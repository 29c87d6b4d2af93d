/*
 * Shows two tabs of RelationsFragment, one listing followed users and one listing followers,
 * switched by two tab buttons, plus a button that opens SearchUsersActivity for a result. Only the
 * first fragment is added at start; the second is added the first time it is selected and is
 * hidden and shown after that. When a returning screen reports a follow change, the followed list
 * is reloaded from its first page. The activity registers itself with ActivityStackManager on
 * create and removes itself when leaving.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import cn.fenreto.xiyou.R;
import api.AppConfig.RequestCodes;
import api.AppConfig.ResultCodes;
import cn.fenreto.xiyou.fragment.RelationsFragment;
import cn.fenreto.xiyou.util.ActivityStackManager;

import com.baidu.mobstat.StatService;

public class RelationsActivity extends FragmentActivity implements View.OnClickListener {
	private Button backButton, focusButton, fansButton;
	private ImageButton addFocusButton;
	private FragmentManager fragmentManager;
	private RelationsFragment focusFragment, fansFragment;
	private Fragment[] fragments;
	/**
	 * Index of the tab on screen and of the tab just tapped; both start at 0 and index into
	 * fragments and tabButtons, which share the same order.
	 */
	private int currentIndex, selectedIndex = 0;
	private Button[] tabButtons;

	private void initViews() {
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		focusButton = (Button) findViewById(R.id.focus_btn);
		focusButton.setOnClickListener(this);
		fansButton = (Button) findViewById(R.id.fans_btn);
		fansButton.setOnClickListener(this);
		focusFragment = new RelationsFragment();
		Bundle b = new Bundle();
		// Only the followed-list fragment receives the hasHead argument.
		b.putBoolean("hasHead", true);
		focusFragment.setArguments(b);
		focusFragment.relationType = 0; // 关注列表
		fansFragment = new RelationsFragment();
		fansFragment.relationType = 3; // 粉丝列表
		fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().add(R.id.relations_container, focusFragment)
				.show(focusFragment).commit();
		focusButton.setSelected(true);
		fragments = new Fragment[] { focusFragment, fansFragment };
		currentIndex = 0;
		tabButtons = new Button[] { focusButton, fansButton };
		addFocusButton = (ImageButton) findViewById(R.id.rel_add_focus);
		addFocusButton.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on search or relation-change results whose data has changeFocus set; other
		// results, and results without the flag, are ignored.
		if ((resultCode == ResultCodes.SEARCH_USERS || resultCode == ResultCodes.RELATION_CHANGED) && data != null) {
			if (data.getBooleanExtra("changeFocus", false)) {
				switch (selectedIndex) {
				case 0:
					// Resets to the first page before refetching, so the list reloads from the
					// start.
					focusFragment.pageIndex = 1;
					focusFragment.fetchAttentionList();
					break;
				default:
					break;
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			break;
		case R.id.focus_btn:
			selectedIndex = 0;
			break;
		case R.id.fans_btn:
			selectedIndex = 1;
			break;
		case R.id.rel_add_focus:
			startActivityForResult(new Intent(RelationsActivity.this,
					SearchUsersActivity.class), RequestCodes.SEARCH_USERS);
			break;
		default:
			break;
		}

		// Back, add and other clicks leave selectedIndex unchanged, so this block does nothing for
		// them. Example: on the followed tab, tapping followers sets selectedIndex to 1, deselects
		// tab 0, hides fragment 0, adds fragment 1 if it is new, shows it and commits.
		if (currentIndex != selectedIndex) {
			tabButtons[currentIndex].setSelected(false);
			FragmentTransaction fc = getSupportFragmentManager().beginTransaction();
			fc.hide(fragments[currentIndex]);
			if (!fragments[selectedIndex].isAdded()) {
				fc.add(R.id.relations_container, fragments[selectedIndex]);
			}
			fc.show(fragments[selectedIndex]).commit();
		} else if (currentIndex == 0) {
		}
		// Runs even when nothing changed, which keeps the current tab button selected.
		tabButtons[selectedIndex].setSelected(true);
		currentIndex = selectedIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relations);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			return true;
		}
		return false;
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
