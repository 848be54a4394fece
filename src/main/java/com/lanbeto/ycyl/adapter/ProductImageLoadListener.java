package com.lanbeto.ycyl.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fades a sale row's image in the first time its URL is shown; later loads of the same URL
 * appear at once.
 */
class ProductImageLoadListener extends SimpleImageLoadingListener {

	/** URLs already shown once, shared by all product lists for the life of the process. */
	static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());

	final ProductListAdapter adapter;

	ProductImageLoadListener(ProductListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A failed decode leaves the URL unmarked, so a later successful load still fades in.
		if (loadedImage != null && !displayedUrls.contains(imageUri)) {
			FadeInBitmapDisplayer.animate(view, 500);
			displayedUrls.add(imageUri);
		}
	}
}
