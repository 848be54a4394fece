/*
 * Starts the photo source chosen in the avatar dialog. Item 0 opens a picker for any openable
 * image, and item 1 launches the camera, which writes to the activity's header file URI. The
 * results return to the activity under request codes 1024 and 10027, and any other item does
 * nothing.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.util.StorageUtils;

class PersonalProfilePhotoDialogListener implements
        DialogInterface.OnClickListener {
    final PersonalProfileActivity activity;

    PersonalProfilePhotoDialogListener(PersonalProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: //选取逻辑
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 1024);
                break;
            case 1: //拍照逻辑
                // Camera capture needs mounted external storage for its output file; otherwise
                // only a toast is shown.
                if (StorageUtils.isExternalStorageMounted()) {
                    Intent takePictureIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera write the full image to this URI instead of
                    // returning a thumbnail.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            activity.headerFileUri());
                    takePictureIntent.putExtra(
                            MediaStore.EXTRA_VIDEO_QUALITY, 0);
                    activity.startActivityForResult(takePictureIntent, 10027);
                } else {
                    BaseApp.getInstance().showShortToast(
                            "");
                }
                break;
        }
    }
}
