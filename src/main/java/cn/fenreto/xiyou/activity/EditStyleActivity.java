/*
 * Lets the user pick several styles from a server-provided list and returns them as one string.
 * initViews starts loadStyles, which shows a loading dialog and GETs the style list with the
 * common params and the current user id; EditStyleLoadHandler receives the response along with
 * this activity. Rows show styleNames with checkboxes from checked, and taps go to
 * EditStyleItemClickListener. The commit button returns selectedStyles joined with commas. The
 * back button and the hardware back key return the incoming style unchanged. When either path has
 * no value, it returns "都感兴趣" and ticks the first row.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class EditStyleActivity extends Activity implements View.OnClickListener {
	private ListView listView;
	StyleListAdapter adapter;
	/**
	 * Row labels; getView reads checked by the same position, so checked must be at least
	 * styleNames.size() long.
	 */
	ArrayList<String> styleNames;
	/**
	 * Values joined into the result by the commit button.
	 */
	ArrayList<String> selectedStyles;
	/**
	 * Per-row tick flags; nothing in this class assigns it, so every write here is guarded by a
	 * null check.
	 */
	boolean[] checked;
	String[] styleOptions;
	private Button backButton, commitButton;
	/**
	 * The incoming "style" extra, returned unchanged on back unless it is null or empty.
	 */
	String style;
	String className = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_selection);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.edit_selection_listview);
		backButton = (Button) findViewById(R.id.back_btn);
		commitButton = (Button) findViewById(R.id.edit_commit_btn);
		commitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		styleNames = new ArrayList<String>();
		selectedStyles = new ArrayList<String>();
		style = getIntent().getStringExtra("style");

		loadStyles();
		
		// The adapter reads the lists on each call, so they can still be empty when it is
		// attached.
		adapter = new StyleListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new EditStyleItemClickListener(this));
	}

	private void loadStyles() {
		LoadingDialogUtil.show(this, "获取数据中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		// EditStyleLoadHandler is built with this activity so it can fill the lists from the
		// response.
		HttpUtil.get(AppConfig.ApiUrls.getStyleStoreListUrl, params,
				new EditStyleLoadHandler(this));
	}

	public class StyleListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return styleNames.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class StyleViewHolder {
			TextView label;
			CheckBox checkBox;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StyleViewHolder holder = null;
			LayoutInflater inflater = null;
			if (convertView == null) {
				if (inflater == null) {
					inflater = LayoutInflater.from(EditStyleActivity.this);
				}
				convertView = inflater.inflate(R.layout.selection_style_item,
						null, false);
				holder = new StyleViewHolder();
				holder.label = (TextView) convertView
						.findViewById(R.id.simple_text);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.selection_check);
				convertView.setTag(holder);
			} else {
				holder = (StyleViewHolder) convertView.getTag();
			}
			holder.label.setText(styleNames.get(position));
			// Resets the checkbox on every bind because recycled rows keep their previous state.
			holder.checkBox.setChecked(checked[position]);
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			Intent intent = new Intent();
			// With no incoming style, the first row is ticked and the fixed default text is
			// returned instead; checked[0] requires a non-empty array.
			if (style == null || style.equals("")) {
				if (checked != null) {
					checked[0] = true;
					adapter.notifyDataSetChanged();
				}
				intent.putExtra("content", "都感兴趣");
			} else {
				intent.putExtra("content", style);
			}

			// Back uses the same result code as commit, so the caller gets a value instead of a
			// cancel.
			this.setResult(AppConfig.ResultCodes.EDIT_STYLE, intent);
			ActivityStackManager.getInstance().removeActivity(this);
			this.finish();
			break;
		case R.id.edit_commit_btn:
			Intent intent2 = new Intent();
			// For [x, y], toString gives "[x, y]" and substring(1, 5) gives "x, y"; the replace
			// then drops all spaces, including any inside a style name.
			if (selectedStyles.size() > 0) {
				// the list's text without brackets and spaces, e.g. "a,b,c"
				intent2.putExtra(
						"content",
						selectedStyles
								.toString()
								.substring(1,
										selectedStyles.toString().indexOf("]"))
								.replaceAll(" ", ""));
			} else {
				// With nothing selected, the first row is ticked and the default text is returned,
				// as on back.
				if (checked != null) {
					checked[0] = true;
					adapter.notifyDataSetChanged();
				}
				intent2.putExtra("content", "都感兴趣");
			}
			this.setResult(AppConfig.ResultCodes.EDIT_STYLE, intent2);
			ActivityStackManager.getInstance().removeActivity(this);
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// Mirrors the back-button branch in onClick, so any change there belongs here too.
			if (style == null || style.equals("")) {
				if (checked != null) {
					checked[0] = true;
					adapter.notifyDataSetChanged();
				}
				intent.putExtra("content", "都感兴趣");
			} else {
				intent.putExtra("content", style);
			}
			this.setResult(AppConfig.ResultCodes.EDIT_STYLE, intent);
			ActivityStackManager.getInstance().removeActivity(this);
			this.finish();
			// Super is skipped because finish has already run after the result was set.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with StatService.onResume so the analytics library can time this page.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}
