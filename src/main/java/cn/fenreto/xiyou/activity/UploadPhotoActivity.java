/*
 * Shows a live camera preview and captures a photo, or lets the user pick one from the gallery,
 * then uploads it as a Base64 string and attaches the result to a wish. onResume opens the camera
 * and onPause releases it. configureAndStartPreview sets up the preview, either from onResume when
 * the surface is already valid or from surfaceCreated. Flash state and the chosen picture size
 * persist in the "wishbank_sp" preferences, and switching cameras clears the saved size. Captures
 * go to PhotoCaptureCallback, while uploadPhoto and updateWish send requests answered through
 * PhotoUploadHandler and PhotoWishPublishHandler. imagePath, uploadStoreId and storeId are
 * non-private state shared with those helpers.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.CameraProfile;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import cn.fenreto.wishesbank.view.WarningAlertDialog;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.PhotoPicker;
import cn.fenreto.xiyou.util.PictureDeleter;
import cn.fenreto.xiyou.util.PrefsUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class UploadPhotoActivity extends Activity implements SurfaceHolder.Callback,
        View.OnClickListener {

    /**
     * Shown by onResume when opening or configuring the camera throws.
     */
    WarningAlertDialog errorDialog;

    private ImageButton backButton;

    private SurfaceView surfaceView;

    private SurfaceHolder surfaceHolder;

    private Camera camera;

    /**
     * Static, so it is evaluated once when the class loads.
     */
    private static final String DCIM_PATH = Environment
            .getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).toString();

    private static final String CAMERA_DIR = DCIM_PATH + "/Camera";

    /**
     * MediaStore derives a folder's BUCKET_ID from the hashCode of its lowercase path, so this
     * value selects images in DCIM/Camera only.
     */
    private static final String CAMERA_BUCKET_ID = String.valueOf(CAMERA_DIR
            .toLowerCase().hashCode());

    private Camera.Parameters cameraParameters;

    /**
     * Equals what indexOf returns when the separator is absent.
     */
    private static final int NOT_SET = -1;

    private ImageButton takePhotoButton;

    private ImageButton changeCameraButton;

    private ContentResolver contentResolver;

    private ImageButton photoThumbButton;

    String wishId;

    // 当前使用的摄像头 0-前置 ，1-后置
    int cameraFacing = 1;

    private Bitmap thumbnailBitmap;

    private ImageButton flashButton;

    /**
     * Boxed; toggleFlash and configureAndStartPreview unbox it, so a null value there would throw.
     */
    private Boolean flashOn;

    private SharedPreferences prefs;

    /**
     * Request codes matched in onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO = 300;

    private static final int REQUEST_PICK_PHOTO = 500;

    /**
     * Path of the photo waiting to be uploaded; while it is non-empty the shutter button does
     * nothing, and a canceled result sets it back to "".
     */
    String imagePath = "";

    /**
     * When non-empty, leaving the screen or a canceled result deletes the stored picture through
     * PictureDeleter with this id and imagePath.
     */
    protected String uploadStoreId = "";

    /**
     * Set only when the intent carries "storeId"; in that case wishId stays null.
     */
    String storeId = "";

    private static final String PREF_PICTURE_SIZE_KEY = "pref_camera_picturesize_key";

    private String tag = getClass().getSimpleName();

    /**
     * Preferred picture sizes, largest area first; selectPictureSize applies the first one the
     * camera supports.
     */
    private String[] PICTURE_SIZES = { "2592x1944", "2592x1936", "2560x1920",
            "2048x1536", "1600x1200", "1280x960", "1024x768", "640x480",
            "320x240" };

    /**
     * Returns the first size with the greatest width times height; minimumArea holds the largest
     * area seen so far, and the strict comparison keeps the earlier entry on ties. Example:
     * 640x480 (307200), 1280x720 (921600), 960x960 (921600) yields 1280x720. The list must be
     * non-empty, since get(0) throws otherwise.
     */
    private Camera.Size getLargestSize(List<Camera.Size> sizes) {
        Camera.Size largestSizeFound = sizes.get(0);
        int minimumArea = sizes.get(0).height * sizes.get(0).width;
        for (Camera.Size size : sizes) {
            int area = size.width * size.height;
            if (area > minimumArea) {
                largestSizeFound = size;
                minimumArea = area;
            }
        }
        return largestSizeFound;
    }

    /**
     * Immutable result of getLatestImage: the MediaStore id, orientation, date taken, and the
     * content Uri built from that id.
     */
    private static class PhotoInfo {
        public final long id;
        public final int orientation;
        public final long dateTaken;
        public final Uri uri;

        public PhotoInfo(long id, int orientation, long dateTaken, Uri uri) {
            super();
            this.id = id;
            this.orientation = orientation;
            this.dateTaken = dateTaken;
            this.uri = uri;
        }
    }

    /**
     * Returns the newest JPEG in the camera bucket, or null when the query gives no cursor or no
     * rows. Sorting by DATE_TAKEN then _ID, both descending, puts the latest photo first, with the
     * higher id winning a tie in time; the "limit" parameter asks the provider for one row.
     * Indexes 0, 1 and 2 follow the projection order, and the cursor is closed in finally.
     */
    private static PhotoInfo getLatestImage(ContentResolver contentResolver) {
        Cursor cursor = null;
        PhotoInfo result = null;

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri queryUri = uri.buildUpon()
                .appendQueryParameter("limit", "1")
                .build();
        String[] projection = { MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.ORIENTATION,
                MediaStore.Images.ImageColumns.DATE_TAKEN };
        String selection = MediaStore.Images.ImageColumns.MIME_TYPE + "='image/jpeg' AND " +
                MediaStore.Images.ImageColumns.BUCKET_ID + "=" + CAMERA_BUCKET_ID;

        try {
            cursor = contentResolver.query(
                    queryUri, projection, selection,
                    null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC,"
                            + MediaStore.Images.ImageColumns._ID + " DESC");

            if (cursor == null) {
                return null;
            }

            if (cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                result = new PhotoInfo(id, cursor.getInt(1), cursor.getLong(2),
                        ContentUris.withAppendedId(uri, id));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        surfaceView = (SurfaceView) findViewById(R.id.camera_surface);

        takePhotoButton = (ImageButton) findViewById(R.id.take_photo_btn);
        takePhotoButton.setOnClickListener(this);

        changeCameraButton = (ImageButton) findViewById(R.id.change_camera_position);
        changeCameraButton.setOnClickListener(this);

        flashButton = (ImageButton) findViewById(R.id.change_flash);
        flashButton.setOnClickListener(this);

        // A store id takes precedence; the wish id is read only when no store id is passed.
        if (getIntent().getStringExtra("storeId") != null) {
            storeId = getIntent().getStringExtra("storeId");
        } else {
            wishId = getIntent().getStringExtra("wishID");
        }

        photoThumbButton = (ImageButton) findViewById(R.id.switch_photo_thumb);
        prefs = getSharedPreferences("wishbank_sp", Context.MODE_PRIVATE);
        // Restores the flash state that toggleFlash saves.
        flashOn = PrefsUtil.getBoolean(prefs, "flashState");
        loadThumbnail();
    }

    /**
     * Applies the first entry of PICTURE_SIZES the camera supports and saves it under
     * PREF_PICTURE_SIZE_KEY so later previews reuse it. If none matches, only an error is logged
     * and the parameters keep their current size; a null supported list skips everything.
     */
    private void selectPictureSize(Context context, Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes != null) {
            for (String sizeStr : PICTURE_SIZES) {
                if (trySetPictureSize(sizeStr, sizes, parameters)) {
                    PrefsUtil.putString2(prefs, PREF_PICTURE_SIZE_KEY, sizeStr);
                    return;
                }
            }
            Log.e(tag,
                    "No supported picture size found");
        }
    }

    private void setCameraOrientation(Camera.Parameters params, Camera camera) {
        // setDisplayOrientation exists from API 8; older systems get portrait through raw
        // parameter strings instead.
        if (Integer.parseInt(Build.VERSION.SDK) >= 8) {

            setDisplayOrientation(camera, 90);

        } else {
            params.set("orientation", "portrait");
            params.set("rotation", 90);
        }
    }

    // 通过反射调用 setDisplayOrientation，兼容旧版本系统
    private void setDisplayOrientation(Camera camera, int angle) {
        Method downPolymorphic;
        try {
            // getMethod throws when the method is absent; the catch turns that, or any invocation
            // failure, into a log line and leaves the preview unrotated.
            downPolymorphic = camera.getClass().getMethod(
                    "setDisplayOrientation", new Class[] { int.class });
            if (downPolymorphic != null)
                downPolymorphic.invoke(camera, new Object[] { angle });
        } catch (Exception e1) {
            Log.e("Came_e", "图像出错");
        }
    }

    /**
     * Created with the instance, so every takePicture call reports to this one callback object.
     */
    Camera.PictureCallback pictureCallback = new PhotoCaptureCallback(this);

    final void uploadPhoto(String path) {
        // Closes any dialog still open, such as the one shown after a gallery pick, before the
        // upload dialog appears.
        LoadingDialogUtil.dismiss();
        LoadingDialogUtil.show(UploadPhotoActivity.this, "上传照片中...");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        // The file name is fixed at "photo.jpg" for every upload.
        params.put("filename", "photo.jpg");
        params.put("base64str", PhotoPicker.bitmapToBase64(path));

        HttpUtil.requestUpload(AppConfig.ApiUrls.uploadImageBase64Url,
                params, new PhotoUploadHandler(this));
    }

    /**
     * Sends the image and audio sources for wish id; the same id is also passed to the reply
     * handler.
     */
    final void updateWish(String id, String imgSrc, String audioSrc) {
        LoadingDialogUtil.show(UploadPhotoActivity.this, "更新中...");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("wishID", id);
        params.put("imgSrc", imgSrc);
        params.put("audioSrc", audioSrc);

        HttpUtil.request(AppConfig.ApiUrls.addWishImgAudioUrl,
                params, new PhotoWishPublishHandler(this, id));
    }

    /**
     * Parses "WIDTHxHEIGHT" and applies it only when a supported size matches both numbers
     * exactly; it returns false when there is no 'x' or no match. Example: "1600x1200" has 'x' at
     * index 4, giving width 1600 and height 1200. Non-numeric parts make parseInt throw
     * NumberFormatException.
     */
    private boolean trySetPictureSize(String pictureSizeValue,
            List<Camera.Size> supportedSizes, Camera.Parameters parameters) {
        int pictureSizePosition = pictureSizeValue.indexOf('x');
        if (pictureSizePosition != NOT_SET) {
            int width = Integer.parseInt(pictureSizeValue.substring(0,
                    pictureSizePosition));
            int height = Integer.parseInt(pictureSizeValue
                    .substring(pictureSizePosition + 1));
            for (Camera.Size size : supportedSizes) {
                if (width == size.width && height == size.height) {
                    parameters.setPictureSize(width, height);
                    return true;
                }
            }
        }
        return false;
    }

    private void loadThumbnail() {

        contentResolver = UploadPhotoActivity.this.getContentResolver();

        BitmapFactory.Options op = new BitmapFactory.Options();
        // A sample size of 4 decodes at a quarter of the width and height, one sixteenth of the
        // pixels, enough for a thumbnail button.
        op.inSampleSize = 4;
        try {
            if (getLatestImage(contentResolver) != null) {
                InputStream in = contentResolver.openInputStream(getLatestImage(
                        contentResolver).uri);
                try {
                    thumbnailBitmap = BitmapFactory.decodeStream(in, null, op);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                photoThumbButton.setImageBitmap(thumbnailBitmap);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The listener is attached even when no image exists; onClick checks again before opening
        // the gallery.
        photoThumbButton.setOnClickListener(this);

    }

    /**
     * Needs camera and cameraParameters from a configured preview. Turning the flash off always
     * succeeds, while turning it on returns early, with state, icon and preference unchanged, when
     * FLASH_MODE_ON is unsupported. The new state is saved so configureAndStartPreview restores
     * it.
     */
    private void toggleFlash() {
        if (flashOn) {
            flashOn = false;
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            flashButton.setImageResource(R.drawable.flash_off);
            camera.setParameters(cameraParameters);
        } else {
            if (!flashSupported()) {
                return;
            }
            flashOn = true;
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            flashButton.setImageResource(R.drawable.flash_on);
            camera.setParameters(cameraParameters);

        }
        PrefsUtil.putBoolean2(prefs, "flashState", flashOn);
    }

    // 切换摄像头
    private void switchCamera() {
        // cameraFacing uses 1 for rear and 0 for front, while CameraInfo.facing uses 0 for
        // CAMERA_FACING_BACK and 1 for CAMERA_FACING_FRONT, so each branch looks for the facing
        // opposite to the one in use. Example: with the rear camera active (cameraFacing 1), the
        // first camera reporting facing 1 is a front one; it is opened and cameraFacing becomes 0.
        // With no camera of the other facing, the loop ends without change.
        if (camera != null) {
            Camera.CameraInfo camInfo = new Camera.CameraInfo();
            int cameraCount = Camera.getNumberOfCameras();

            for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                Camera.getCameraInfo(camIdx, camInfo);
                if (cameraFacing == 1 && camInfo.facing == 1) {
                    // The current camera must be released before another can be opened.
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    cameraParameters = null;
                    camera = Camera.open(camIdx);
                    cameraFacing = 0;
                    // The saved size belonged to the previous camera, so it is cleared and
                    // configureAndStartPreview picks one from this camera's list.
                    PrefsUtil.putString2(prefs,
                            PREF_PICTURE_SIZE_KEY, null);
                    configureAndStartPreview();
                    break;
                } else if (cameraFacing == 0 && camInfo.facing == 0) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    cameraParameters = null;
                    camera = Camera.open(camIdx);
                    cameraFacing = 1;
                    PrefsUtil.putString2(prefs,
                            PREF_PICTURE_SIZE_KEY, null);
                    configureAndStartPreview();
                    break;
                }
            }
        }
    }

    /**
     * Requires an open camera. The preview gets the largest supported preview size, and the
     * picture size is the saved preference if still supported, otherwise the first supported entry
     * of PICTURE_SIZES. Flash, focus, JPEG quality and orientation are then applied in one
     * setParameters call before the preview starts.
     */
    private void configureAndStartPreview() {
        cameraParameters = camera.getParameters();
        cameraParameters.setPictureFormat(ImageFormat.JPEG);
        Camera.Size largestSize = getLargestSize(cameraParameters
                .getSupportedPreviewSizes());
        if (!cameraParameters.getPreviewSize().equals(largestSize)) {
            cameraParameters.setPreviewSize(largestSize.width,
                    largestSize.height);
        }

        Camera.Size pictureSize = cameraParameters.getPictureSize();

        // Writes the current picture size back unchanged; the preference logic below decides the
        // final size.
        cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);

        String pictureSizePreference = PrefsUtil.getString(prefs,
                PREF_PICTURE_SIZE_KEY);
        if (pictureSizePreference != null) {
            ToastUtil.log(tag, "pictureSize"
                    + pictureSizePreference);
            List<Camera.Size> supportedSizes = cameraParameters
                    .getSupportedPictureSizes();
            // Logged as height then width, the reverse of the WIDTHxHEIGHT form the preference
            // uses.
            for (int i = 0; i < supportedSizes.size(); i++) {
                ToastUtil.log(tag,
                        supportedSizes.get(i).height + "x" + supportedSizes.get(i).width);
            }
            if (!trySetPictureSize(pictureSizePreference, supportedSizes,
                    cameraParameters)) {
                selectPictureSize(this, cameraParameters);
            }
        } else
            selectPictureSize(this, cameraParameters);
        ToastUtil.log(tag,
                "parameters.getPictureSize()" + cameraParameters.getPictureSize().height + "x"
                        + cameraParameters.getPictureSize().width);

        // Flash is on only when both the saved state and the camera allow it, and the icon follows
        // the mode actually set.
        if (flashOn && flashSupported()) {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            flashButton.setImageResource(R.drawable.flash_on);
        } else {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            flashButton.setImageResource(R.drawable.flash_off);
        }
        // Continuous-picture focus is requested only for the rear camera.
        if (cameraFacing == 1) {
            cameraParameters
                    .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // getCameraId maps cameraFacing to a camera index, so the quality comes from the camera in
        // use.
        int quality = CameraProfile.getJpegEncodingQualityParameter(
                getCameraId(), CameraProfile.QUALITY_HIGH);

        cameraParameters.setJpegQuality(quality);

        setCameraOrientation(cameraParameters, camera);

        camera.setParameters(cameraParameters);

        camera.cancelAutoFocus();

        // A failure to attach the surface is only printed; startPreview is still called.
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();

    }

    private boolean flashSupported() {
        List<String> flashModes = cameraParameters.getSupportedFlashModes();
        return flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON);
    }

    /**
     * Returns the index of the first camera whose facing matches cameraFacing (1 to back, 0 to
     * front), or 0 when none matches.
     */
    private int getCameraId() {
        int wanted = cameraFacing == 1 ? Camera.CameraInfo.CAMERA_FACING_BACK
                : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Runs once the surface exists, covering the case where onResume found no valid surface yet;
     * it uses the camera onResume opened.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            configureAndStartPreview();
            camera.startPreview();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops here. The camera itself is released in onPause.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancel result with "isCanceled" true deletes the stored picture when there is a store
        // id and clears imagePath, which re-enables the shutter button. This runs before the
        // RESULT_OK check, for any request code.
        if (resultCode == AppConfig.ResultCodes.photoCanceled) {
            boolean isCanceld = data.getBooleanExtra("isCanceled", false);
            if (isCanceld) {
                if (uploadStoreId != null && !uploadStoreId.equals("")) {
                    PictureDeleter.deletePicture(this,
                            uploadStoreId,
                            imagePath);
                }
                imagePath = "";
            }
        }

        if (resultCode != RESULT_OK) {
            System.out.println("-----------------RESULT_OK------------");
        } else {
            switch (requestCode) {

            // 选择相册
            case REQUEST_PICK_PHOTO:
                System.out.println("文件----->" + data.getData());
                // imagePath is copied from PhotoPicker.imagePath right after startCrop returns;
                // uploadPhoto later dismisses any open dialog before showing its own.
                PhotoPicker.startCrop(
                        UploadPhotoActivity.this, data.getData());
                imagePath = PhotoPicker.imagePath;
                LoadingDialogUtil.show(UploadPhotoActivity.this, "请稍后...");
                break;

            // 上传
            case REQUEST_TAKE_PHOTO:
                // Uploads whatever path imagePath holds when the result arrives.
                uploadPhoto(imagePath);
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back_btn:
                ActivityStackManager.getInstance().removeActivity(
                        UploadPhotoActivity.this);
                // Deletes the picture stored under uploadStoreId when leaving, the same cleanup as
                // onKeyDown.
                if (uploadStoreId != null && !uploadStoreId.equals("")) {
                    PictureDeleter.deletePicture(this,
                            uploadStoreId,
                            imagePath);
                }
                finish();
                break;

            case R.id.switch_photo_thumb:
                // The gallery opens only when the camera bucket holds at least one JPEG, whose Uri
                // goes in as EXTRA_OUTPUT.
                if (getLatestImage(contentResolver) != null)
                    startActivityForResult(
                            new Intent(Intent.ACTION_GET_CONTENT)
                                    .setType("image/*")
                                    .putExtra(MediaStore.EXTRA_OUTPUT,
                                            getLatestImage(contentResolver).uri),
                            REQUEST_PICK_PHOTO);
                break;

            case R.id.take_photo_btn:
                // Skipped while a photo is pending in imagePath or no camera is open, which blocks
                // a second capture.
                if (imagePath.equals("") && camera != null)
                    camera.takePicture(null, null, pictureCallback);

                break;

            case R.id.change_camera_position:
                switchCamera();
                break;

            case R.id.change_flash:
                toggleFlash();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        setContentView(R.layout.activity_pw_upload_photo);
        ActivityStackManager.getInstance()
                .pushActivity(UploadPhotoActivity.this);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is normally already released by onPause; this covers one still held. The
        // thumbnail is recycled to free its pixel memory.
        if (camera != null) {
            camera.release();
            camera = null;
            surfaceHolder = null;
            surfaceView = null;
        }
        if (thumbnailBitmap != null) {
            thumbnailBitmap.recycle();
            thumbnailBitmap = null;
        }
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same cleanup as the back button; the method returns false for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStackManager.getInstance().removeActivity(
                    UploadPhotoActivity.this);
            if (uploadStoreId != null && !uploadStoreId.equals("")) {
                PictureDeleter.deletePicture(this,
                        uploadStoreId,
                        imagePath);
            }
            finish();

        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        // Releasing here frees the camera while the screen is away; onResume opens it again
        // because camera is then null.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);

        try {
            if (camera == null) {
                // Opening by camera id needs API 9. Older systems open the default camera.
                if (Build.VERSION.SDK_INT >= 9)
                    camera = Camera.open(getCameraId());
                else
                    camera = Camera.open();
            }
            if (camera != null) {
                // When the surface is already valid, surfaceCreated has already run, so the
                // preview is configured here; otherwise the registered surfaceCreated callback
                // does it.
                surfaceHolder = surfaceView.getHolder();
                surfaceHolder.addCallback(this);
                surfaceHolder.setKeepScreenOn(true);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                    configureAndStartPreview();
                }
            }
        } catch (Exception e) {
            // Any exception while opening or configuring the camera shows a modal error dialog
            // with only a confirm button, handled by PhotoExitDialogListener.
            errorDialog = new WarningAlertDialog(
                    ActivityStackManager.getInstance().getTopActivity(),
                    R.style.BaseDialogTheme1,
                    new PhotoExitDialogListener(this));
            errorDialog.setCanceledOnTouchOutside(false);
            errorDialog.show();
            errorDialog.tipText.setText("启动相机失败！");
            errorDialog.confirmText.setText("确定");
            errorDialog.cancelText.setVisibility(View.GONE);
        }
    }
}
