/*
 * Shared camera screen for both identity-verification steps: it previews on a SurfaceView, shoots
 * or retakes, uploads the photo as base64, and lets the user go on only after the upload handler
 * enables the next button. Subclasses supply the layout, the photo path, the callbacks and the
 * next step through the abstract methods. The camera is opened in onResume and released in
 * onPause. The preview starts from whichever of onResume or surfaceCreated finds both a camera and
 * a valid surface, and only while no photo is taken. photoTaken switches the camera button between
 * shooting and retaking.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import app.ui.DialogItemClickListener;
import cn.fenreto.wishesbank.view.WarningAlertDialog;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.AudioFileUtil;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.PhotoPicker;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

/**
 * @描述 实名认证两步共用的拍照界面：相机预览、拍照或重拍、上传照片，上传成功后才能点下一步
 */
abstract class AuthenticationCameraActivity extends Activity implements SurfaceHolder.Callback,
        View.OnClickListener {

    WarningAlertDialog errorDialog;

    private ImageButton backButton;

    private SurfaceView surfaceView;

    private SurfaceHolder surfaceHolder;

    Camera camera;

    // 当前使用的摄像头 0-前置 ，1-后置
    int cameraFacing = 1;

    ImageButton cameraButton;

    private Drawable cameraIcon;

    Button nextButton;

    private ColorStateList nextColors;

    boolean photoTaken = false;

    // 第一步照片的上传地址
    String firstImageUrl;

    abstract int layoutId();

    // 本步照片的本地路径
    abstract String photoPath();

    // 丢掉本步的照片及其上传地址
    abstract void dropPhoto();

    abstract AsyncHttpResponseHandler uploadHandler();

    abstract Camera.PictureCallback pictureCallback();

    // 相机打开失败时的确认按钮
    abstract DialogItemClickListener errorListener();

    // 下一步
    abstract void next();

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        surfaceView = (SurfaceView) findViewById(R.id.camera_surface);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setKeepScreenOn(true);
        // Push buffers are needed for a camera preview surface on old Android versions; newer
        // versions ignore this type.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        cameraButton = (ImageButton) findViewById(R.id.authentication_camera_btn);
        cameraButton.setOnClickListener(this);
        // Saves the shooting icon so retake() can put it back.
        cameraIcon = cameraButton.getDrawable();
        nextButton = (Button) findViewById(R.id.authentication_next_btn);
        nextButton.setOnClickListener(this);
        // 上传成功后才能点下一步
        nextButton.setClickable(false);
        // Saves the locked-state text colours; AuthPictureUploadHandler recolours the button on
        // success, and retake() restores these colours.
        nextColors = nextButton.getTextColors();
    }

    // 上传照片
    void uploadImage() {
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("filename", "photo.jpg");
        // The photo at photoPath() is sent base64-encoded under a fixed file name, and the
        // subclass's upload handler gets the reply.
        params.put("base64str", PhotoPicker.bitmapToBase64(photoPath()));
        HttpUtil.requestUpload(AppConfig.ApiUrls.uploadImageBase64Url,
                params, uploadHandler());
    }

    private void startPreview() {
        try {
            // Rotates the preview by 90 degrees; an IOException from setPreviewDisplay is only
            // logged, which leaves no preview.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 重拍：丢掉已拍的照片
    private void retake() {
        // The file is deleted before dropPhoto, because both subclasses set the path to null there
        // and photoPath() would then return null.
        AudioFileUtil.deleteFile(photoPath());
        dropPhoto();
        photoTaken = false;
        cameraButton.setImageDrawable(cameraIcon);
        // The next step stays locked until the new photo is uploaded again.
        nextButton.setClickable(false);
        nextButton.setTextColor(nextColors);
        // After onPause or a failed open the camera is null, so there is nothing to preview.
        if (camera != null) {
            startPreview();
        }
    }

    void close() {
        AudioFileUtil.deleteFile(photoPath());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            close();
            break;
        case R.id.authentication_camera_btn:
            // While a photo is taken the same button retakes; shooting needs an open camera, so
            // the tap does nothing if opening failed.
            if (photoTaken) {
                retake();
            } else if (camera != null) {
                camera.takePicture(null, null, pictureCallback());
            }
            break;
        case R.id.authentication_next_btn:
            next();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NOSENSOR keeps the screen from rotating with the device sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        setContentView(layoutId());
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        // 下一步要用同一个摄像头，离开时释放
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Setting it to null makes onClick, retake and surfaceCreated skip the camera until
            // onResume opens it again.
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        try {
            // Camera id 0 is opened on every resume; any exception here leads to the dialog whose
            // confirm button is the subclass's errorListener.
            camera = Camera.open(0);
            // On the first resume the surface may not exist yet; surfaceCreated starts the preview
            // in that case.
            if (!photoTaken && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                startPreview();
            }
        } catch (Exception e) {
            // 相机被占用等，只能确认退出
            errorDialog = new WarningAlertDialog(this, R.style.BaseDialogTheme1, errorListener());
            errorDialog.setCanceledOnTouchOutside(false);
            errorDialog.show();
            errorDialog.tipText.setText("启动相机失败！");
            errorDialog.confirmText.setText("确定");
            errorDialog.cancelText.setVisibility(View.GONE);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null && !photoTaken) {
            startPreview();
        }
    }

    /**
     * Size and format changes need no handling, so the preview keeps running.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
