/*
 * The image-loading callback that PictureAdapter passes for each row. All four callbacks have
 * empty bodies, so loads proceed with the display options alone.
 */
package com.lanbeto.ycyl.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PictureLoadListener implements ImageLoadingListener {
     /**
      * Each instance keeps the adapter reference, but no callback here reads it.
      */
     final PictureAdapter pictureAdapter;
     PictureLoadListener(PictureAdapter pictureAdapter){
         this.pictureAdapter=pictureAdapter;
     }
	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {

	}


}
