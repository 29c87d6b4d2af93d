/*
 * Step two of identity verification: it takes the step-one photo path and upload URL from the
 * intent, shoots and uploads a second photo, then submits both URLs for review. Its own photo is
 * secondImagePath. dropPhoto clears only the second path and URL, so a retake here keeps step
 * one's upload.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.hardware.Camera;
import android.os.Bundle;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * @描述 实名认证第二步：拍照并上传，再提交两张照片，等待审核
 */
public class AuthenticationTwoActivity extends AuthenticationCameraActivity {

    // 第一步的照片，其上传地址是 firstImageUrl
    String firstImagePath;

    String secondImagePath;

    String secondImageUrl;

    @Override
    int layoutId() {
        return R.layout.activity_authentication_two;
    }

    @Override
    String photoPath() {
        return secondImagePath;
    }

    @Override
    void dropPhoto() {
        secondImagePath = null;
        secondImageUrl = null;
    }

    @Override
    AsyncHttpResponseHandler uploadHandler() {
        return new UploadResponseHandler(this);
    }

    @Override
    Camera.PictureCallback pictureCallback() {
        return new AuthenticationPhotoCallback(this);
    }

    @Override
    DialogItemClickListener errorListener() {
        return new AuthenticationConfirmListener(this);
    }

    // 提交认证
    @Override
    void next() {
        LoadingDialogUtil.show(this, "提交中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        // firstImageUrl comes from the intent; secondImageUrl is null after dropPhoto until it is
        // set again.
        params.put("firstImgSrc", firstImageUrl);
        params.put("secondImgSrc", secondImageUrl);
        HttpUtil.request(AppConfig.ApiUrls.addUserAuthenticationUrl,
                params, new AuthenticationSubmitHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstImagePath = getIntent().getStringExtra("firstImagePath");
        // Fills the base-class field that next() sends as firstImgSrc.
        firstImageUrl = getIntent().getStringExtra("firstImageUrl");
    }
}
