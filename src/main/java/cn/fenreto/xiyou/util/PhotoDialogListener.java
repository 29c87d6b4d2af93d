/*
 * Handles taps on the photo action dialog that PhotoPicker.showPickDialog builds. One item starts
 * the camera writing into outputFile, one opens an image picker, and one cancels. Results return
 * to the activity's onActivityResult under PhotoPicker's request codes. Each branch uses the
 * static PhotoPicker.dialog, so showPickDialog must have set it first.
 */
package cn.fenreto.xiyou.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;

import java.io.File;

class PhotoDialogListener implements DialogItemClickListener {
	private final Activity activity;
	private final File outputFile;

	PhotoDialogListener(final Activity activity, File file) {
		this.activity = activity;
		this.outputFile = file;
	}

	@Override
	public void onDialogItemClick(View v) {
		// Ids other than the three handled ones do nothing and leave the dialog open.
		switch (v.getId()) {
		// Every branch dismisses PhotoPicker.dialog.
		case R.id.take_pic:
			// 400: 拍照请求码
			activity.startActivityForResult(new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
					MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile)),
					PhotoPicker.REQUEST_CAMERA);
			PhotoPicker.dialog.dismiss();
			break;
		case R.id.choose_pic:
			System.out.println("相册");
			// 500: 相册请求码
			activity.startActivityForResult(new Intent(
					Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(
					MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile)),
					PhotoPicker.REQUEST_GALLERY);
			PhotoPicker.dialog.dismiss();
			break;
		case R.id.cancel:
			System.out.println("取消");
			PhotoPicker.dialog.dismiss();
			break;

		}
	}
}
