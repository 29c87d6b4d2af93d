/*
 * Handles the buttons of the photo dialog for one image slot. Camera and album start activities
 * for a result with the activity's request codes. Delete moves the slot's URL from imageUrls into
 * addedImages and refreshes the photo adapter, and cancel only closes the dialog.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import cn.fenreto.wishesbank.view.EditImagesDialog;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ToastUtil;

import java.io.File;

class EditImageClickListener implements EditImagesDialog.OnEditImagesClickListener {
    final EditDataActivity activity;  //所引用的Activity
    private final int position;
    /**
     * Passed as EXTRA_OUTPUT, so the camera or picker is told to write its picture into this file.
     */
    private final File file;

    EditImageClickListener(EditDataActivity activity, File imageUri, int position) {
        this.activity = activity;
        this.file = imageUri;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editimgs_camera:
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), EditDataActivity.REQUEST_CAMERA);
                break;
            case R.id.editimgs_album:
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), EditDataActivity.REQUEST_GALLERY);
                break;
            case R.id.editimgs_delete:
                // Deleting is refused only when one image remains and it is at slot 0; for
                // example, with imageUrls of size 1 the toast shows and nothing is removed.
                if (activity.imageUrls.size() == 1 && position == 0) {
                    ToastUtil.show(activity, "留个头像吧~");
                } else {
                    // Read before the remove call, because removing first would shift the list and
                    // get(position) would return the next image.
                    activity.addedImages.add(activity.imageUrls.get(position));
                    activity.imageUrls.remove(position);
                    activity.photoAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.editimgs_cancel:
                activity.photoDialog.dismiss();
                break;
            default:
                break;
        }
        // Runs after every branch, default included, so the dialog closes whichever view was
        // clicked.
        activity.photoDialog.dismiss();
    }

}
