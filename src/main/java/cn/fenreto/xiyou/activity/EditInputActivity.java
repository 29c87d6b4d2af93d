/*
 * Edits one free-text profile field and returns the text to the caller as an activity result. The
 * "title" extra picks the field. Name, specialty and self-introduction only get a length cap.
 * Height and weight drop their unit suffix, switch to numeric input and add their own text
 * watcher. Both the back button and the hardware back key go through saveAndExit, which stages the
 * result, validates it, and finishes only when the checks pass.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;

public class EditInputActivity extends Activity implements View.OnClickListener {
	private TextView titleText, tipText;
	EditText contentEditText;
	/**
	 * Filled from Intent extras in initViews; title drives every branch there and in saveAndExit,
	 * so a missing "title" extra leaves it null and the first equals call throws.
	 */
	private String title = "", content = "", tip = "";
	/**
	 * Hold the digits of the incoming height or weight text; the range checks in saveAndExit parse
	 * these fields, not the EditText's text.
	 */
	String heightValue = "", weightValue = "";
	private Button backButton;
	Button clearButton;
	private InputMethodManager inputMethodManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_input);
		initViews();
		// Registered after initViews, so the setText calls made there reach only watchers already
		// added, not this one.
		EditInputTextWatcher editInputTextWatcher = new EditInputTextWatcher(
				this);
		contentEditText.addTextChangedListener(editInputTextWatcher);
	}

	private void initViews() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		titleText = (TextView) findViewById(R.id.edit_input_title_tv);
		contentEditText = (EditText) findViewById(R.id.edit_input_content_et);
		tipText = (TextView) findViewById(R.id.edit_input_tip);
		clearButton = (Button) findViewById(R.id.edit_input_clr);
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		tip = getIntent().getStringExtra("tip");
		titleText.setText(title);
		tipText.setText(tip);
		contentEditText.setText(content);

		// The title text selects the field; each LengthFilter replaces any earlier filters and
		// caps the character count, e.g. at most 10 characters for a name.
		if (title.equals("名字")) {
			contentEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					10) });
		} else if (title.equals("专长")) {
			contentEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					15) });
		} else if (title.equals("自我介绍")) {
			contentEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					140) });
		} else if (title.equals("身高")) {
			// The incoming content must contain "cm", otherwise indexOf returns -1 and substring
			// throws; "175cm" gives "175".
			heightValue = content.substring(0, content.indexOf("cm"));
			contentEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			contentEditText.setText(heightValue);
			// Three digits are enough for the 100 to 240 range enforced on save.
			contentEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					3) });
			HeightTextWatcher htw = new HeightTextWatcher(this);
			contentEditText.addTextChangedListener(htw);
		} else {
			// any other title is the weight field
			weightValue = content.substring(0, content.indexOf("kg"));
			// The substring above has the same rule with "kg": "65kg" gives "65".
			contentEditText.setText(weightValue);
			contentEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					6) });
			contentEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			WeightTextWatcher wtw = new WeightTextWatcher(this);
			contentEditText.addTextChangedListener(wtw);
		}

	}

	/**
	 * The "type" code sent back is 0 to 4 in the same title order as initViews, and any title
	 * outside the first four maps to 4.
	 */
	private void saveAndExit() {
		Intent intent = new Intent();
		intent.putExtra("content", contentEditText.getText().toString());
		// "type" tells the caller which field was edited
		if (title.equals("名字")) {
			intent.putExtra("type", 0);
		} else if (title.equals("专长")) {
			intent.putExtra("type", 1);
		} else if (title.equals("自我介绍")) {
			intent.putExtra("type", 2);
		} else if (title.equals("身高")) {
			intent.putExtra("type", 3);
		} else {
			intent.putExtra("type", 4);
		}
		// The result is set before validation, so a rejected attempt keeps the screen open with
		// this result staged; the next successful call replaces it.
		setResult(AppConfig.ResultCodes.EDIT_INPUT, intent);
		// A non-empty name falls through to the final else and finishes without further checks.
		if (title.equals("名字") && contentEditText.getText().length() < 1) {
			ToastUtil.show(this, "昵称不能为空！");
			return;
		} else if (title.equals("身高")) {
			// For "175cm", heightValue is "175", which lies within 100 to 240, so the screen
			// closes.
			if (contentEditText.getText().length() < 1) {
				ToastUtil.show(this, "身高不能为空！");
				return;
			} else if (Integer.parseInt(heightValue) < 100
					|| Integer.parseInt(heightValue) > 240) {
				ToastUtil.show(this, "身高不能小于100cm或大于240cm哟~");
				return;
			} else {
				// Leaves the shared activity stack before finishing.
				ActivityStackManager.getInstance().removeActivity(this);
				this.finish();
			}
		} else if (title.equals("体重")) {
			// Same pattern as height, with 30 to 200 checked against weightValue.
			if (contentEditText.getText().length() < 1) {
				ToastUtil.show(this, "体重不能为空！");
				return;
			} else if (Integer.parseInt(weightValue) < 30
					|| Integer.parseInt(weightValue) > 200) {
				ToastUtil.show(this, "体重不能小于30kg或大于200kg哟~");
				return;
			} else {
				// Hides the soft keyboard tied to the field's window before the screen closes.
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(
							contentEditText.getWindowToken(), 0);
				}
				ActivityStackManager.getInstance().removeActivity(this);
				this.finish();
			}
		} else {
			// Reached by a non-empty name, specialty, introduction and any unrecognised title,
			// none of which are validated.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(
						contentEditText.getWindowToken(), 0);
			}
			ActivityStackManager.getInstance().removeActivity(this);
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		// The clear button only empties the field, while the back button takes the same save path
		// as the hardware back key.
		switch (v.getId()) {
		case R.id.edit_input_clr:
			contentEditText.setText("");
			break;
		case R.id.back_btn:
			saveAndExit();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndExit();
			// Returning false without calling super skips the default back handling, so a failed
			// check keeps the screen open.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with StatService.onResume below so the analytics library can time this page.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
