/*
 * Completes setup after phone sign-up: the user picks an avatar, types a name and chooses a
 * gender, and the account is then registered with the mobile number and password from the
 * launching intent. Tapping the avatar opens the PhotoPicker dialog. onActivityResult sends a
 * camera or gallery result to cropping and a crop result to uploadAvatar. Next opens the gender
 * dialog only after avatarUrl and the name are filled. Confirm in that dialog calls register,
 * which checks the same inputs plus gender before posting the sign-up request. fetchUserInfo
 * requests a message-engine token through RongTokenHandler, and connectIm connects RongIM with a
 * token, only in the main process.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenreto.wishesbank.view.CircleImageView;
import cn.fenreto.wishesbank.view.GenderChooseDialog;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.application.WBApplication;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.PasswordEncryptUtil;
import cn.fenreto.xiyou.util.PhotoPicker;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;

import java.io.File;

/**
 * 初始化账号页面
 */
public class InitAccountActivity extends Activity implements View.OnClickListener, GenderChooseDialog.OnGenderClickListener {
    
    private TextView                                      titleText;
    private LinearLayout                                  contentLayout;
    private EditText                                      nameEdit;
    private CircleImageView                               avatarView;
    private Button                                        nextButton;
    private Button                                        cancelButton;
    private String                                        mobile;
    private String                                        password;
    SharedPreferences                                     preferences;
    private String                                        className                  = this.getClass().getSimpleName().toString();
    // 调起相机拍照
    private static final int                              REQUEST_CAMERA             = 400;
    /**
     * Compared against requestCode in onActivityResult to route camera, gallery and crop results.
     */
    private static final int                              REQUEST_PICK_IMAGE         = 500;
    private static final int                              REQUEST_CROP               = 300;
    /**
     * Package-private and starts empty. No method of this class assigns it, but code in the same
     * package can. Register and the Next button both refuse to go on while it is empty.
     */
    String                                                avatarUrl                  = "";              // 头像
    
    /**
     * "n" means not chosen; register rejects it, and onGenderClick replaces it with "m" or "f".
     */
    private String                                        gender                     = "n";             // 性别
    private String                                        nickname                   = "";              // 昵称
    
    private GenderChooseDialog                            genderDialog;
    
    private int                                           pendingCount;
    
    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.ia_name_et);
        avatarView = (CircleImageView) findViewById(R.id.ia_avatar_img);
        avatarView.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.ia_next_btn);
        nextButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);
        mobile = this.getIntent().getStringExtra("mobile");
        password = this.getIntent().getStringExtra("password");
        preferences = getSharedPreferences("wishbank_sp", MODE_PRIVATE);
        
    }
    
    // 点击其他地方隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked, so one tap triggers at most one hide.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                // v is non-null here because isTouchOutsideEditText returns true only for a
                // non-null EditText.
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * 隐藏键盘
     * 
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    /**
     * 获取消息引擎 token
     * 
     * @param userId
     */
    final void fetchUserInfo(String userId) {
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", userId);
        // The token reply is handled by RongTokenHandler, built with this activity.
        HttpUtil.request(AppConfig.ApiUrls.getMessageEngineTokenUrl, params, new RongTokenHandler(this));
    }
    
    // 触摸区域
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean isOutsideEditText = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            // Fills leftTop with the field's position in the window; the box below is built from
            // it and the view size.
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // A touch strictly inside the box keeps the keyboard. For a field at left 20 with
            // width 300, x must lie strictly between 20 and 320; any touch outside the box sets
            // true.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
            } else {
                isOutsideEditText = true;
            }
        }
        return isOutsideEditText;
    }
    
    /**
     * 提交注册
     */
    private void register() {
        // Read again here because the name may have changed since Next was pressed.
        nickname = nameEdit.getText().toString();
        // Checks run in the order avatar, gender, nickname, and the first failure stops with a
        // message.
        if (!StringUtil.isEmpty(avatarUrl)) {
            if (StringUtil.isEmpty(gender) || gender.equals("n")) {
                ToastUtil.show(this, "请选择性别");
                return;
            }
            if (!StringUtil.isEmpty(nickname)) {
                LoadingDialogUtil.show(this, "注册中...");
                RequestParams params = new RequestParams();
                RequestParamsUtil.addCommonParams(params);
                params.put("mobile", mobile);
                // The password is sent through PasswordEncryptUtil.encrypt, not as typed.
                params.put("password", PasswordEncryptUtil.encrypt(password));
                params.put("avatar", avatarUrl);
                params.put("nickname", nickname);
                params.put("gender", gender);
                // Location comes from the shared values in AppConfig.LocationInfo.
                params.put("latitude", AppConfig.LocationInfo.latitude);
                params.put("longitude", AppConfig.LocationInfo.longitude);
                // The sign-up reply is handled by InitAccountLoginHandler, built with this
                // activity.
                HttpUtil.request(AppConfig.ApiUrls.registerByPhoneUrl, params, new InitAccountLoginHandler(this));
            } else {
                nameEdit.setError("来个响亮的名称吧~");
            }
        } else {
            ToastUtil.show(this, "请上传头像");
        }
        
    }
    
    /**
     * 连接融云服务器
     * 
     * @param token
     */
    final void connectIm(String token) {
        // Connects only when the current process name equals the package name, which is the app's
        // default main process.
        if (getApplicationInfo().packageName.equals(WBApplication.getProcessName(getApplicationContext()))) {
            
            RongIM.connect(token, new RongConnectCallback(this));
        }
    }
    
   
    
    /**
     * 上传头像
     */
    private void uploadAvatar() {
        try {
            RequestParams params = new RequestParams();
            RequestParamsUtil.addCommonParams(params);
            // Sent with an empty user ID and a fixed file name.
            params.put("userID", "");
            params.put("filename", "avatar.jpg");
            // Reads the image at PhotoPicker.imagePath. Any exception while encoding or sending is
            // printed and shown to the user.
            params.put("base64str", PhotoPicker.bitmapToBase64(PhotoPicker.imagePath));
            ImageLoader.getInstance().displayImage("file://" + PhotoPicker.imagePath, avatarView);
            LoadingDialogUtil.show(this, "上传头像中...");
            // Uses uploadRequest rather than request; the result is handled by
            // AvatarUploadHandler, built with this activity.
            HttpUtil.uploadRequest(AppConfig.ApiUrls.uploadImageBase64Url, params, new AvatarUploadHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, "头像读取失败，请重新选择");
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ia_avatar_img:
       	         // Picked and cropped images come back through onActivityResult.
       	         PhotoPicker.showPickDialog(this);
                break;
            case R.id.cancel_btn:
                // This screen is never pushed to ActivityStackManager, so cancel only finishes it.
                finish();
                break;
            case R.id.ia_next_btn:
                nickname = nameEdit.getText().toString();
                if (!StringUtil.isEmpty(avatarUrl)) {
                    if (!StringUtil.isEmpty(nickname)) {
                        // The dialog is created once and reused, so the chosen gender is kept
                        // between openings.
                        if(genderDialog==null){
                            genderDialog=new GenderChooseDialog(this,R.style.BaseDialogTheme1,this);
                        }
                        genderDialog.showAt(0, 0);
                    } else {
                        nameEdit.setError("姓名还没填");
                    }
                } else {
                    ToastUtil.show(this, "请上传头像");
                }
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_init_account);
        initViews();
    }
    
    @Override
    public void onGenderClick(View view) {
        switch (view.getId()) {
            case R.id.boy_img_btn:
            case R.id.boy_btn:
                gender = "m";
                // Button selection mirrors the gender value, so only one option shows as chosen.
                genderDialog.boyButton.setSelected(true);
                genderDialog.girlButton.setSelected(false);
                break;
            case R.id.girl_img_btn:
            case R.id.girl_btn:
                gender = "f";
                genderDialog.boyButton.setSelected(false);
                genderDialog.girlButton.setSelected(true);
                break;
            case R.id.ia_confirm_btn:
                // Confirm runs register, which checks the avatar, gender and nickname again.
                register();
                break;
            case R.id.cancel_rl:
                genderDialog.dismiss();
                break;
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
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("-----------------onActivityResult------------");
        // Cancelled or failed picks are ignored, which leaves avatarUrl unchanged.
        if (resultCode != RESULT_OK) {
            System.out.println("-----------------RESULT_OK------------");
            return;
        }
        switch (requestCode) {
            case InitAccountActivity.REQUEST_CAMERA:
            	System.out.println("-----------------camera------------");
            	// The photo is cropped from the file at PhotoPicker.imagePath; the intent data is
            	// not used.
            	PhotoPicker.startCrop(this, Uri.fromFile(new File(PhotoPicker.imagePath)));
                break;
            case InitAccountActivity.REQUEST_PICK_IMAGE:
                // 从相册中获取图片
            	System.out.println("文件----->"+data.getData());
            	// The gallery result's URI is passed on to cropping.
            	PhotoPicker.startCrop(this, data.getData());
                break;
            case InitAccountActivity.REQUEST_CROP:
                // uploadAvatar reads PhotoPicker.imagePath, not this intent's data.
                uploadAvatar();
                break;
        }
    }
}
