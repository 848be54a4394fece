/*
 * Receives avatar loads started by DialogueAdapter. A completed bitmap is rounded into the
 * adapter's shared headDrawable, then saved as a JPEG under ycyl/header on external storage, keyed
 * by user id, after which BaseApp.headerNeedsUpdate is cleared. The other callbacks do nothing.
 */
package com.lanbeto.ycyl.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanbeto.ycyl.util.ViewUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

class DialogueHeaderLoadListener implements ImageLoadingListener {
    final  DialogueAdapter dialogueAdapter;
    DialogueHeaderLoadListener(DialogueAdapter dialogueAdapter){
        this.dialogueAdapter=dialogueAdapter;
    }
    @Override
    public void onLoadingStarted(String arg0, View arg1) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap loadedImage) {

        // Set before saving, so later rows reuse the drawable even if the file write fails.
        dialogueAdapter.headDrawable = new BitmapDrawable(ViewUtil.toRoundedCorners(loadedImage, 50.0F));

        // 将头像缓存到本地
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        OutputStream stream = null;
        try {

            // Creates the folder tree on first use; DialogueAdapter reads the same path.
            File f = new File(Environment.getExternalStorageDirectory() + "/ycyl/header");
            if (!f.exists())
                f.mkdirs();

            stream = new FileOutputStream(f.getAbsolutePath() + "/"+ BaseApp.getInstance().getLoginData().getUserid()+"header.jpg");

            // 100 is the highest JPEG quality setting.
            if(loadedImage!=null)
                loadedImage.compress(format, 100, stream);
            stream.close();

            // Cleared only after the write succeeds. Any exception is logged and leaves the flag
            // unchanged, so the next bind without a drawable goes back to the network.
            BaseApp.headerNeedsUpdate = false;

        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }

    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {

    }
}
