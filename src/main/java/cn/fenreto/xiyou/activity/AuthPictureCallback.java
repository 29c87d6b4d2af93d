/*
 * Saves a photo from the camera and hands it to the authentication screen for upload. The JPEG
 * bytes from the camera are decoded and rotated by a fixed angle chosen from
 * activity.cameraFacing. The result is written at JPEG quality 50 to a timestamped file under the
 * camera directory. The file path is stored on the activity before it is written. Once the file is
 * written, the preview stops, a loading dialog shows, the button icon changes, photoTaken is set
 * and uploadImage is called. Any exception is only printed, and the stream is closed in finally.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.AudioFileUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

class AuthPictureCallback implements Camera.PictureCallback {
    final AuthenticationOneActivity activity;

    AuthPictureCallback(AuthenticationOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        BufferedOutputStream bos = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A sample size of 1 decodes at full resolution with no downscaling.
            opts.inSampleSize = 1;
            Bitmap cameraBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            SimpleDateFormat dateformatx = new SimpleDateFormat("yyyyMMddHHmmss");
            Date dates = new Date();
            // The pattern yields a 14-digit name to the second, so two shots taken within the same
            // second map to the same path.
            String tmpPath = AppConfig.StoragePaths.cameraDir + dateformatx.format(dates) + ".jpg";

            // This is set before the file is written, so it already points at the new path when
            // uploadImage runs further down.
            activity.photoPath = tmpPath;
            File f = AudioFileUtil.createFile(tmpPath);
            FileOutputStream fos = new FileOutputStream(f);
            bos = new BufferedOutputStream(fos);
            Matrix m = new Matrix();

            // Both rotations turn about the bitmap centre: 90 degrees when cameraFacing is 1,
            // otherwise 270. Because createBitmap applies the matrix, a 640x480 frame comes out
            // 480x640.
            if (activity.cameraFacing == 1) {
                m.setRotate(90, cameraBitmap.getWidth() / 2.0F, cameraBitmap.getHeight() / 2.0F);
            } else {
                m.setRotate(270, cameraBitmap.getWidth() / 2.0F, cameraBitmap.getHeight() / 2.0F);
            }

            Bitmap rotaBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0, cameraBitmap.getWidth(),
                    cameraBitmap.getHeight(), m, true);
            // The decoded frame is recycled right after the rotated copy exists, so only one
            // full-size bitmap stays live while compressing.
            cameraBitmap.recycle();
            System.gc();
            rotaBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            bos.flush();
            bos.close();

            // The preview is stopped and photoTaken is set before uploadImage, so the upload
            // starts with the screen already in its taken-photo state.
            camera.stopPreview();
            LoadingDialogUtil.show(activity, "请稍后...");
            activity.cameraButton.setImageResource(R.drawable.authentication_camera_cancel);
            activity.photoTaken = true;

            activity.uploadImage();

            rotaBitmap.recycle();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
