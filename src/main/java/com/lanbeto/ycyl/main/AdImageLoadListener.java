/*
 * Listens to image loads for the home ad banner and reveals the fragment's ad container once an
 * image finishes loading. Start, failure and cancel are ignored, so on those the container keeps
 * its current visibility.
 */
package com.lanbeto.ycyl.main;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AdImageLoadListener implements ImageLoadingListener {
	final HomeFragment homeFragment;

	AdImageLoadListener(HomeFragment fragment) {
		homeFragment = fragment;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Runs on each completed load, so the container shows as soon as one ad image has loaded.
		homeFragment.adContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
