/*
 * Supplies a shared frame for settings screens. onCreate installs activity_setting_base, which
 * holds a title text and a back button that finishes the activity. setContentView is overridden so
 * a subclass layout is inflated into the base_content container instead of replacing the frame. A
 * subclass must call super.onCreate before its own setContentView, because contentContainer stays
 * null until initViews runs.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenreto.xiyou.R;

import com.baidu.mobstat.StatService;

public class SettingBaseActivity extends Activity implements View.OnClickListener {

    public TextView titleText;
    public Button backButton;
    private LinearLayout contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly, because this class's override would inflate into
        // a container that does not exist yet.
        super.setContentView(R.layout.activity_setting_base);
        initViews();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.set_title);
        backButton = (Button) this.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        contentContainer = (LinearLayout) this.findViewById(R.id.base_content);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflating with a parent attaches the new views inside contentContainer, so the title bar
        // stays in place.
        LayoutInflater.from(this).inflate(layoutResId, contentContainer);
    }

    @Override
    public void onClick(View v) {
        finish();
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
