/*
 * Turns the raw camera bytes into a full-resolution bitmap and names the output file from the
 * current time to the second. That path goes into activity.imagePath, where the upload step and
 * later handlers read it. The bitmap is rotated according to activity.cameraFacing and written as
 * JPEG. The stream is closed before the preview stops and uploadPhoto is called, so the upload
 * reads a complete file.
 */
package cn.fenreto.xiyou.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.fenreto.xiyou.util.LoadingDialogUtil;
import api.AppConfig.StoragePaths;

/**
 * Saves the taken picture as a rotated JPEG under StoragePaths.cameraDir, then starts its upload.
 */
class PhotoCaptureCallback implements Camera.PictureCallback{
    final UploadPhotoActivity activity;
    PhotoCaptureCallback(UploadPhotoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        File file = null;
        BufferedOutputStream bos = null;
        try {
            // 将数字数据data转换为Bitmap位图
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 采样精度，设为2可使内存中的图片像素降为原来的4分之一
            options.inSampleSize = 1;
            Bitmap stillImage = BitmapFactory.decodeByteArray(
                    data, 0, data.length, options);
            // The name is a 14-digit timestamp, so two captures within the same second get the
            // same path and the later one overwrites the earlier file.
            activity.imagePath = StoragePaths.cameraDir +
                    new SimpleDateFormat("yyyyMMddHHmmss")
                            .format(new Date()) + ".jpg";
            // 存放照片的文件
            file = new File(activity.imagePath);
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // 按摄像头方向旋转照片
            Matrix matrix = new Matrix();
            // A cameraFacing of 1 rotates by 90 degrees, and any other value rotates by 270.
            if(activity.cameraFacing == 1) {
                matrix.setRotate(90, (float) stillImage.getWidth() / 2, (float) stillImage.getHeight() / 2);
            } else {
                matrix.setRotate(270, (float) stillImage.getWidth() / 2, (float) stillImage.getHeight() / 2);
            }
            // 生成旋转后的图片
            Bitmap rotaBitmap = Bitmap.createBitmap(
                    stillImage, 0, 0, stillImage.getWidth(),
                    stillImage.getHeight(), matrix, true
            );
            // With a 90 or 270 degree matrix createBitmap returns a new bitmap, so recycling the
            // source here leaves rotaBitmap intact.
            stillImage.recycle();
            System.gc();    // 提示垃圾回收
            // Quality 50 on JPEG's 0 to 100 scale.
            rotaBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            bos.flush();
            bos.close();
            bos = null;
            // 停止预览
            camera.stopPreview();
            rotaBitmap.recycle();   // 回收Bitmap
            System.gc();    // 提示垃圾回收
            // 显示圈圈
            LoadingDialogUtil.show(activity, "请稍后...");
            // 上传照片
            activity.uploadPhoto(activity.imagePath);
        } catch (Exception e) {
            // Any failure is logged and the partial file deleted; the loading dialog is not shown and
            // no upload starts.
            e.printStackTrace();
            // bos is non-null only while the stream is open, so a failure after it is closed and
            // nulled keeps the written file.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
                file.delete();
            }
        }
    }
}
