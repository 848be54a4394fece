/*
 * Shows a list of captioned pictures from PictureData. setPictures filters the input with
 * CommonUtil.removeEmptyPictures and drops the first remaining entry. Each row loads its picture
 * through the shared ImageLoader from a width-640 URL built by DisplayUtils. When the network is
 * unavailable, rows get the stub image and no load starts.
 */
package com.lanbeto.ycyl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.model.PictureData;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.DisplayUtils;

import java.util.ArrayList;

public class PictureAdapter extends BaseAdapter {
	
	private Context context = null;
	/**
	 * Never null, because setPictures replaces null with an empty list.
	 */
	private ArrayList<PictureData> pictures = new ArrayList<PictureData>();
	private ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions = null;
	
	/**
	 * Five inputs with one removed by the filter leave four, and dropping the first gives three
	 * rows. An empty result stays empty, since the removal only runs on a non-empty list.
	 */
	public void setPictures(ArrayList<PictureData> pictures) {
		if(null == pictures) {
			this.pictures = new ArrayList<PictureData>();
		} else {
//			去掉第一张图片
			this.pictures = CommonUtil.removeEmptyPictures(pictures);
			if(!this.pictures.isEmpty()) {
				this.pictures.remove(0);
			}
		}
	}
	
	public PictureAdapter(Context context, ArrayList<PictureData> pictures) {
		this.context = context;
		this.initImageLoader();
		setPictures(pictures);
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();		
		// Unlike the avatar options, these cache images in memory and on disk and use separate
		// stub, empty and error drawables.
		displayOptions = new DisplayImageOptions.Builder()
		    .showImageOnLoading(R.drawable.ic_stub)
		    .showImageForEmptyUri(R.drawable.ic_empty)
		    .showImageOnFail(R.drawable.ic_error)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new SimpleBitmapDisplayer())
			.build();
	}

	@Override
	public int getCount() {
		return this.pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return this.pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.list_more_pic_item, null);

            // The tag is set before the lookups. This works because getTag returns the same holder
            // instance, which is filled right afterward.
            convertView.setTag(holder);

            holder.nameView = (TextView) convertView.findViewById(R.id.tvname);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.ivpic);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(this.pictures.get(position).getAlt());
        // Checked on every bind, so a row recycled while offline is reset to the stub instead of
        // keeping an earlier image.
        if(BaseApp.getInstance().isNetworkAvailable()){
        	String imageUrl = DisplayUtils.getSizedImageUrl(this.pictures.get(position).getImg_url(), 640);
        	imageLoader.displayImage(imageUrl, holder.pictureView, this.displayOptions, new PictureLoadListener(this));
        }else{
        	holder.pictureView.setImageResource(R.drawable.ic_stub);
        }

        return convertView;
	}
	
	private class ViewHolder {
		TextView nameView = null;
		ImageView pictureView = null;
	}

}
