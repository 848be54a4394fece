/*
 * Renders a chat conversation. A DialogueItemData becomes a left bubble when getSrc() is 1, a
 * right bubble with the user's own avatar for any other value, and nothing when getSrc() is null.
 * The right avatar is resolved once into headDrawable and reused. It comes from a JPEG cached on
 * external storage, from the image loader (where DialogueHeaderLoadListener fills headDrawable and
 * writes that file), or from a default image. BaseApp.notLoggedIn and BaseApp.headerNeedsUpdate
 * pick the path, and releaseHeadDrawable drops the cached drawable.
 */
package com.lanbeto.ycyl.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.LoginData;
import com.lanbeto.ycyl.util.DisplayUtils;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.main.more.model.DialogueItemData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DialogueAdapter extends BaseAdapter {
	private List<DialogueItemData> items;
	private Context context;
	/**
	 * The row being bound; it is overwritten on every getView call.
	 */
	private DialogueItemData currentItem;
	/**
	 * Read once at construction; the avatar URL comes from here.
	 */
	private LoginData loginData = null;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions = null;
	/**
	 * One avatar shared by every right-side row. It is set here from the cached file or by
	 * DialogueHeaderLoadListener, and cleared by releaseHeadDrawable.
	 */
	Drawable headDrawable;
	
	/**
	 * Scratch fields reused by formatTime.
	 */
	private Date date;
	private SimpleDateFormat dateFormat;
	class ViewHolder{
		ImageView avatarView;
		TextView leftTextView;
		ImageView rightAvatarView;
		TextView rightTextView;
		RelativeLayout rightLayout;
		LinearLayout leftLayout;
		TextView timeView;
		
	}
	public DialogueAdapter(Context context, ArrayList<DialogueItemData> items){
		this.context = context;
		initImageLoader();
		loginData = BaseApp.getInstance().getLoginData();
		this.items  = items;
	}
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Avatar loads skip memory and disk caching and use rounded corners with radius 50. They
		// show head_default while loading, on failure and for empty URIs.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.head_default)
		.showImageOnLoading(R.drawable.head_default)
		.showImageOnFail(R.drawable.head_default)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.displayer(new RoundedBitmapDisplayer(50))  
		.cacheInMemory(false)
		.cacheOnDisk(false)
		.considerExifParams(true)
		.build()
		;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentItem = items.get(position);
		ViewHolder holder;
		if(convertView == null){
		    convertView = LayoutInflater.from(context).inflate(R.layout.dialogue_list_item, null);
			holder = new ViewHolder();
			
			holder.leftTextView = (TextView)convertView.findViewById(R.id.indexContent);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.indexHead);
			holder.rightTextView = (TextView)convertView.findViewById(R.id.indexConten2);
			holder.rightAvatarView = (ImageView)convertView.findViewById(R.id.indexHead2);
			holder.rightLayout  = (RelativeLayout)convertView.findViewById(R.id.right);
			holder.leftLayout  = (LinearLayout)convertView.findViewById(R.id.left);
			holder.timeView = (TextView)convertView.findViewById(R.id.time);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Every branch sets the visibility of both layouts and the time view, because recycled
		// rows carry the previous row's state.
		if(currentItem.getSrc() == null){
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftLayout.setVisibility(View.GONE);
			holder.timeView.setVisibility(View.GONE);
		}else if(currentItem.getSrc()==1){

			holder.leftTextView.setText(currentItem.getContent());
			holder.timeView.setText(formatTime(currentItem.getCreatime()));
			
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftLayout.setVisibility(View.VISIBLE);

			holder.timeView.setVisibility(View.VISIBLE);

		}else{

			holder.rightTextView.setText(currentItem.getContent());
			holder.timeView.setText(formatTime(currentItem.getCreatime()));
            
			// Once headDrawable exists, later rows do no file or network work.
			if(headDrawable!=null){
				holder.rightAvatarView.setBackgroundDrawable(headDrawable);
			}else{
				 // 使用本地缓存的头像文件
				 if(!BaseApp.notLoggedIn && !BaseApp.headerNeedsUpdate){
					 // The file is read only when the user is logged in and the avatar is not
					 // flagged for refresh. Its name is the user id followed by header.jpg, the
					 // same path DialogueHeaderLoadListener writes. A failure is printed and
					 // leaves the avatar view as it was.
					 String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ycyl/header/" + BaseApp.getInstance().getLoginData().getUserid()+"header.jpg";
				        try {
							headDrawable = new BitmapDrawable(ViewUtil.toRoundedCorners(DisplayUtils.loadBitmap(path), 50f));
							holder.rightAvatarView.setBackgroundDrawable(headDrawable);
						} catch (Exception e) {
							e.printStackTrace();
						}
			        
				}else{
					
					// An avatar URL starting with http is fetched with the listener, which caches
					// the result. Otherwise the flag is set, so later binds skip the local file,
					// and the default head is shown.
					if(!BaseApp.notLoggedIn && loginData.getAvatar().startsWith("http")){
						imageLoader.displayImage(loginData.getAvatar(), holder.rightAvatarView, displayOptions, new DialogueHeaderLoadListener(this));
					}else{
						BaseApp.headerNeedsUpdate = true;
						holder.rightAvatarView.setImageResource(R.drawable.head_default);
					}
				}
			}
			

			holder.leftLayout.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.VISIBLE);
			
			holder.timeView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	private String formatTime(String time){
        // creatime is whole seconds stored as text. It is trimmed, multiplied by 1000 to get
        // milliseconds and formatted in the default time zone, so " 60" becomes 60000 ms. A
        // non-numeric value throws NumberFormatException.
        date=new Date(Long.parseLong(time.trim())*1000L);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	return dateFormat.format(date);
    }

	/**
	 * Detaches the callback and drops the reference so that the next right-side bind rebuilds the
	 * avatar.
	 */
	public void releaseHeadDrawable(){
		if(headDrawable != null){
			headDrawable.setCallback(null);
			headDrawable = null;
		}
	}
}
