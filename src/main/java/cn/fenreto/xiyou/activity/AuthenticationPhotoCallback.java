/*
 * Turns the JPEG bytes from a camera capture into a rotated, recompressed file for the second
 * authentication step, then starts the upload. The bytes are decoded, rotated about the image
 * centre, and written at JPEG quality 50 to a timestamp-named path under the camera directory. The
 * path is stored in the activity's secondImagePath and photoTaken is set, both before uploadImage
 * runs. Preview is stopped and the loading dialog is shown first. Any exception is printed and
 * ends the flow before the upload.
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

/**
 * @描述 实名认证第二步拍完照片后图片处理的回调类
 */
class AuthenticationPhotoCallback implements Camera.PictureCallback
{
    final AuthenticationTwoActivity activity;

    AuthenticationPhotoCallback(AuthenticationTwoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera)
    {
        // 保存第二步图片
        BufferedOutputStream outStream = null;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 decodes at full resolution, with no downscaling.
            options.inSampleSize = 1;
            Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            String file = AppConfig.StoragePaths.cameraDir;
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            // The yyyyMMddHHmmss pattern gives a 14-digit name to the second, so two captures
            // within the same second produce the same path.
            activity.secondImagePath = file + sDateFormat.format(new Date()) + ".jpg";
            File f = AudioFileUtil.createFile(activity.secondImagePath);
            outStream = new BufferedOutputStream(new FileOutputStream(f));
            Matrix matrix = new Matrix();
            // A cameraFacing of 1 turns the image 90 degrees; any other value turns it 270
            // degrees.
            if (activity.cameraFacing == 1)
            {
                matrix.setRotate(90, source.getWidth() / 2f, source.getHeight() / 2f);
            } else
            {
                matrix.setRotate(270, source.getWidth() / 2f, source.getHeight() / 2f);
            }
            // The matrix always holds a rotation, so createBitmap returns a new bitmap and source
            // can be recycled right after. Passing true filters the pixels while rotating.
            Bitmap resultBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix,
                    true);
            source.recycle();
            System.gc();
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
            outStream.flush();
            outStream.close();
            // Preview stops only after the file is flushed and closed, so a failed write leaves
            // the preview running.
            camera.stopPreview();
            resultBitmap.recycle();
            System.gc();
            // 显示Loading...Dialog
            LoadingDialogUtil.show(activity, "请稍后...");
            // 上传图片
            activity.cameraButton.setImageResource(R.drawable.authentication_camera_cancel);
            // Set before uploadImage so that the flag is already true when the upload starts.
            activity.photoTaken = true;
            activity.uploadImage();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // Covers the exception path, where the stream may still be open. A second close after
            // the normal close is harmless, and any IOException from it is dropped.
            if (outStream != null)
            {
                try
                {
                    outStream.close();
                } catch (IOException ignored)
                {
                }
            }
        }
    }
}
