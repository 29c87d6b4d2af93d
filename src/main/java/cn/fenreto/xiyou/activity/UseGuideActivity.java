/*
 * Step-by-step first-use guide drawn over one background layout. The first button hides step one
 * and makes the background clickable with the step-two image. Tapping the background restores the
 * normal image and reveals the third-step layout. The third button closes the guide. The Back key
 * is consumed, so the guide can be left only through that button.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;

import com.baidu.mobstat.StatService;

/**
 * 用户界面新手指导类
 * 
 */
public class UseGuideActivity extends Activity implements View.OnClickListener {
	private Button stepOneButton;
	private ImageButton thirdStepButton;
	private LinearLayout firstStepLayout, bgLayout;
	private RelativeLayout threeStepLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_useguide);
		ActivityStackManager.getInstance().pushActivity(this);
		stepOneButton = (Button) findViewById(R.id.guide_step_one_btn);
		stepOneButton.setOnClickListener(this);
		
		firstStepLayout = (LinearLayout) findViewById(R.id.first_step_lay);
		bgLayout = (LinearLayout) findViewById(R.id.use_guide_bg);
		// Kept unclickable until step one is done, so the background cannot jump ahead to step
		// three.
		bgLayout.setClickable(false);
		threeStepLayout = (RelativeLayout) findViewById(R.id.three_step_lay);
		thirdStepButton = (ImageButton) findViewById(R.id.guide_third_btn);
		thirdStepButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_step_one_btn:
			firstStepLayout.setVisibility(View.INVISIBLE);
			bgLayout.setClickable(true);
			// The listener is attached only at this point, which makes the use_guide_bg case
			// reachable only after step one.
			bgLayout.setOnClickListener(this);
			bgLayout.setBackgroundResource(R.drawable.guide_step_two);
			break;
		case R.id.use_guide_bg:
			bgLayout.setBackgroundResource(R.drawable.use_guide_bg);
			threeStepLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.guide_third_btn:
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes Back without finishing; other keys return false and are not
			// passed to the superclass.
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
