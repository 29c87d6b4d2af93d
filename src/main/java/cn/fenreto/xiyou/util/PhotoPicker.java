/*
 * Static helpers for a pick-then-crop photo flow. showPickDialog names a timestamped JPEG file and
 * builds the action dialog, startCrop sends a chosen image to the system crop activity, and
 * createCropOutput decides where the crop is written. imagePath is shared static state that
 * showPickDialog and createCropOutput both overwrite, so after startCrop it points at the crop
 * output file. The remaining methods turn a Uri into a file path and an image file into Base64
 * text.
 */
package cn.fenreto.xiyou.util;

import api.AppConfig;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import cn.fenreto.wishesbank.view.PhotoActionDialog;
import cn.fenreto.xiyou.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoPicker {
	static final int REQUEST_CAMERA = 400;
	private static final int REQUEST_CROP = 300;
	static final int REQUEST_GALLERY = 500;
	/**
	 * Set by showPickDialog and used by PhotoDialogListener to dismiss the dialog; only the latest
	 * dialog is kept.
	 */
	static PhotoActionDialog dialog;
	/**
	 * Holds the most recently chosen file path: first the camera output from showPickDialog, later
	 * the crop output from createCropOutput.
	 */
	public static String imagePath;
	public static PhotoPicker instance = null;

	/*
	 * 根据Uri创建裁剪程序的输出Uri
	 * 
	 * @param imgUri 输入Uri
	 * 
	 * @return 截取的图像输出Uri
	 */
	public static Uri createCropOutput(Activity activity, Uri imgUri) {
		String cropBgName;
		String mImageType;
		// When external storage is not mounted, a toast is shown and null is returned instead of a
		// Uri.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File cameraFile = new File(AppConfig.StoragePaths.cameraDir);
			if (!cameraFile.exists()) {
				cameraFile.mkdirs();
			}
			// 时间戳
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			// The stamp has one-second resolution, so two calls within the same second produce the
			// same file name.
			String timestamp = dateFormat.format(new Date());
			String filePath = getPathFromUri(imgUri);
			// 无法直接从Uri解析出路径时，从媒体库查询
			if (StringUtil.isEmpty(filePath))
				filePath = getRealPathFromUri(activity, imgUri);
			mImageType = getFileExtension(filePath);
			// Keeps the source image's extension, or uses jpg when none is found.
			cropBgName = "crop_bg_" + timestamp + "."
					+ (StringUtil.isEmpty(mImageType) ? "jpg" : mImageType);
			// Overwrites the shared imagePath, so later reads of it see the crop file.
			imagePath = AppConfig.StoragePaths.cameraDir + cropBgName;
			return Uri.fromFile(new File(imagePath));
		} else {
			ToastUtil.show(activity, "无法保存上传的图片，请检查SD卡是否挂载");
			return null;
		}

	}

	// 把Uri转为String路径
	public static String getPathFromUri(Uri imgUri) {
		// Decoding first turns escapes such as %20 into plain characters, so the prefix checks and
		// the returned path use the real file name.
		String originUri = Uri.decode(imgUri.toString());
		String filePathSdcard = "file:///sdcard" + File.separator;
		String filePathMntSdcard = "file:///mnt/sdcard" + File.separator;
		if (originUri.startsWith(filePathSdcard)) {
			return Environment.getExternalStorageDirectory().getPath()
					+ File.separator
					+ originUri.substring(filePathSdcard.length());
		} else if (originUri.startsWith(filePathMntSdcard)) {
			return Environment.getExternalStorageDirectory().getPath()
					+ File.separator
					+ originUri.substring(filePathMntSdcard.length());
		} else {
			return null;
		}
	}

	public static String bitmapToBase64(String filePath) {
		System.out.println("-----------------addNew------------" + filePath);
		new File(filePath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		// Re-encodes the image as JPEG at quality 40, so the text holds the compressed image
		// rather than the original file bytes. Android's Base64.DEFAULT also inserts line breaks
		// into the output.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
		String result = new String(Base64.encode(baos.toByteArray(),
				Base64.DEFAULT));
		try {
			baos.flush();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Frees the bitmap's pixel memory; bitmap must not be used after this.
		bitmap.recycle();
		System.gc();
		return result;
	}

	public static void showPickDialog(final Activity activity) {
		// 时间戳
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String timestamp = dateFormat.format(new Date());
		// Names the camera output by the current second, giving a 14-digit stamp plus .jpg inside
		// cameraDir.
		imagePath = AppConfig.StoragePaths.cameraDir + timestamp + ".jpg";
		File outputFile = new File(imagePath);
		AudioFileUtil.prepareFile(outputFile);
		dialog = new PhotoActionDialog(activity, R.style.BaseDialogTheme,
				new PhotoDialogListener(activity, outputFile));
		dialog.setOffset(0, 0);
	}

	// 把Uri转成File的路径
	public static String getRealPathFromUri(Activity activity, Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		if (contentUri == null)
			System.out.println("uri is null");
		if (activity == null)
			System.out.println("context is null");
		// Projects only the DATA column, which holds the file path of media store images.
		Cursor cursor = activity.managedQuery(contentUri, proj, null, null,
				null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				// Only the first row is read; a null cursor or zero rows returns an empty string
				// rather than null.
				return cursor.getString(column_index);
			}
		}
		return "";
	}

	/**
	 * 获取文件后缀，如：abc.jpg（return jpg）
	 * 
	 * @param fileAbsolutePath
	 *            filePath in sdcard
	 * @return the extension of a file
	 */
	public static String getFileExtension(String fileAbsolutePath) {
		if (StringUtil.isEmpty(fileAbsolutePath))
			return "";
		int dot = fileAbsolutePath.lastIndexOf('.');
		// A dot at or before the last separator belongs to a directory name, so /a.b/c gives ""
		// while /x/abc.jpg gives jpg.
		if (dot <= fileAbsolutePath.lastIndexOf(File.separatorChar))
			return "";
		return fileAbsolutePath.substring(dot + 1);
	}

	public static void startCrop(final Activity activity, Uri uri) {
		// 系统图片的裁剪
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		// createCropOutput also resets imagePath, so calling startCrop changes the shared path
		// before the crop runs.
		cropIntent
				.putExtra(MediaStore.EXTRA_OUTPUT,
						PhotoPicker.createCropOutput(activity,
								uri));
		cropIntent.putExtra("crop", "true");
		// Equal aspect values ask for a square crop, and the outputX and outputY extras ask for
		// 600 by 600 pixels.
		cropIntent.putExtra("aspectX", 6);
		cropIntent.putExtra("aspectY", 6);
		cropIntent.putExtra("outputX", 600);
		cropIntent.putExtra("outputY", 600);
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("scaleUpIfNeeded", true);
		activity.startActivityForResult(cropIntent, REQUEST_CROP);
	}

}
