/*
 * Lets the user put something into a wish through one of two tabs, a large-account fragment and a
 * small-account fragment, both given the wish ID from the launching intent. onCreate registers the
 * activity with the stack and shows the large fragment first. The two buttons swap the fragments
 * in one container by hiding and showing rather than replacing. stateChanged and hasNewTask are
 * public and are not set in this class. On leaving by either back path, a result carrying both
 * flags is returned only when stateChanged is true.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.fragment.InvestInLargeFragment;
import cn.fenreto.xiyou.fragment.InvestInSmallFragment;
import cn.fenreto.xiyou.util.ActivityStackManager;

import com.baidu.mobstat.StatService;

/**
 * 参与投入页
 */
public class InvestInActivity extends FragmentActivity implements View.OnClickListener {
    
    private Button                           backButton;
    private Button                           smallAccountButton;
    private Button                           largeAccountButton;
    private String                           wishId;
    /**
     * Only this flag decides whether a result is sent; hasNewTask alone sends nothing.
     */
    public boolean stateChanged=false;
    private InvestInSmallFragment smallFragment;
    private InvestInLargeFragment largeFragment;
    private FragmentManager fragmentManager;
    public boolean                           hasNewTask       = false;
    
    private void initViews() {
        wishId = this.getIntent().getStringExtra("wishID");
        backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        largeAccountButton = (Button) findViewById(R.id.large_account_btn);
        largeAccountButton.setOnClickListener(this);
        smallAccountButton = (Button) findViewById(R.id.small_account_btn);
        smallAccountButton.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        // 两个传递Id的fragment
        Bundle args = new Bundle();
        args.putString("wishID", wishId);
        largeFragment = new InvestInLargeFragment();
        largeFragment.setArguments(args);
        smallFragment = new InvestInSmallFragment();
        smallFragment.setArguments(args);
        // The large tab starts added and visible; the small one is added on the first switch.
        fragmentManager.beginTransaction().add(R.id.invest_in_container, largeFragment).show(largeFragment).commit();
        largeAccountButton.setSelected(true);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                if (stateChanged) {
                    Intent intent = new Intent();
                    intent.putExtra("hasNewTask", hasNewTask);
                    intent.putExtra("stateChanged", stateChanged);
                    // Uses the custom investInResultCode from AppConfig rather than RESULT_OK, so
                    // the caller must check for that code.
                    setResult(AppConfig.ResultCodes.investInResultCode, intent);
                    
                }
                ActivityStackManager.getInstance().removeActivity(this);
                finish();
                break;
            case R.id.large_account_btn:
                FragmentTransaction bt1 = fragmentManager.beginTransaction();
                // Hides the other fragment only if it is showing and adds this one only once.
                // Switching back and forth therefore keeps both instances and their state.
                if (smallFragment.isVisible())
                    bt1.hide(smallFragment);
                if (!largeFragment.isAdded())
                    bt1.add(R.id.invest_in_container, largeFragment);
                bt1.show(largeFragment).commit();
                // Button selection follows the fragment being shown.
                largeAccountButton.setSelected(true);
                smallAccountButton.setSelected(false);
                break;
            case R.id.small_account_btn:
                FragmentTransaction bt2 = fragmentManager.beginTransaction();
                if (largeFragment.isVisible())
                    bt2.hide(largeFragment);
                if (!smallFragment.isAdded())
                    bt2.add(R.id.invest_in_container, smallFragment);
                bt2.show(smallFragment).commit();
                largeAccountButton.setSelected(false);
                smallAccountButton.setSelected(true);
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_invest_in);
        ActivityStackManager.getInstance().pushActivity(this);
        initViews();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same result logic as the back button; the two paths must be kept in step.
            if (stateChanged) {
                Intent intent = new Intent();
                intent.putExtra("hasNewTask", hasNewTask);
                intent.putExtra("stateChanged", stateChanged);
                setResult(AppConfig.ResultCodes.investInResultCode, intent);
                
            }
            ActivityStackManager.getInstance().removeActivity(this);
            finish();
            // Returns false after finishing, so super.onKeyDown is skipped for the back key.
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
