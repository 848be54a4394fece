/*
 * Opens a full-screen Dialog holding a ViewPager over a copy of the picture list, with each page
 * an ImageView filled by Universal Image Loader. Tapping any image calls stop, which dismisses the
 * dialog and drops the reference.
 */
package com.lanbeto.ycyl.util;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanbeto.ycyl.main.model.PictureData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏查看大图, 左右滑动切换, 点击图片关闭
 */
public class ImageViewer {

	private final Activity activity;
	private Dialog dialog;

	public ImageViewer(Activity activity) {
		this.activity = activity;
	}

	public void show(List<PictureData> pictures) {
		// The copy fixes the page count even if the caller's list changes later.
		final List<PictureData> items = new ArrayList<PictureData>(pictures);
		dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are built when ViewPager asks for them and removed in destroyItem, so only
				// nearby images stay attached.
				ImageView imageView = new ImageView(activity);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						stop();
					}
				});
				// Loading is asynchronous; the view is added before the image arrives.
				ImageLoader.getInstance().displayImage(items.get(position).getImg_url(), imageView);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		dialog.setContentView(pager);
		dialog.show();
	}

	/**
	 * 关闭查看窗口
	 */
	public void stop() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Clearing the reference makes further stop calls do nothing.
		dialog = null;
	}
}
