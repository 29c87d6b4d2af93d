/*
 * Step one of identity verification on the shared camera screen: its photo path lives in
 * photoPath, uploads go through AuthPictureUploadHandler, and next opens step two with the local
 * path and the uploaded URL as extras. It is pushed onto ActivityStackManager in onCreate and
 * removed in close, before the base close deletes the local photo and finishes.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * @描述 实名认证第一步：拍照并上传，成功后进入第二步
 */
public class AuthenticationOneActivity extends AuthenticationCameraActivity {

    String photoPath;

    @Override
    int layoutId() {
        return R.layout.activity_authentication_one;
    }

    @Override
    String photoPath() {
        return photoPath;
    }

    @Override
    void dropPhoto() {
        photoPath = null;
        firstImageUrl = null;
    }

    @Override
    AsyncHttpResponseHandler uploadHandler() {
        return new AuthPictureUploadHandler(this);
    }

    @Override
    Camera.PictureCallback pictureCallback() {
        return new AuthPictureCallback(this);
    }

    @Override
    DialogItemClickListener errorListener() {
        return new AuthenticationCloseListener(this);
    }

    @Override
    void next() {
        // The extra keys match the ones AuthenticationTwoActivity reads in its onCreate.
        startActivity(new Intent(this, AuthenticationTwoActivity.class)
                .putExtra("firstImagePath", photoPath)
                .putExtra("firstImageUrl", firstImageUrl));
    }

    @Override
    void close() {
        ActivityStackManager.getInstance().removeActivity(this);
        super.close();
        // The slide-to-bottom transition is set right after finish so it applies to this exit.
        overridePendingTransition(R.anim.activity_in_from_bottom,
                R.anim.activity_out_from_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().pushActivity(this);
    }
}
