/*
 * Shows comments in a list: the user name, the content, a formatted time and a star image picked
 * from the rating. setComments swaps the data without a refresh, while replaceComments and
 * setCommentsWithFooter also call notifyDataSetChanged. One constructor sets lineMode for two-line
 * content, and the other keeps an XListView so that the footer can be toggled.
 */
package com.lanbeto.ycyl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.sale.model.CommentDetailData;
import com.lanbeto.ycyl.util.TimeUtils;
import com.lanbeto.ycyl.view.XListView;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	private ArrayList<CommentDetailData> comments = new ArrayList<CommentDetailData>();
	private Context context = null;
	private XListView listView = null;
	/**
	 * A positive value clamps the content to two lines. The default -1, or any value at or below
	 * 0, keeps the layout's own line setting.
	 */
	int lineMode  = -1;
	/**
	 * Indexed by whole stars, from 0 to 5.
	 */
	private int[] starDrawables = new int[] {

            R.drawable.seekbarstar0,

            R.drawable.seekbarstar1,

            R.drawable.seekbarstar2,

            R.drawable.seekbarstar3,

            R.drawable.seekbarstar4,

            R.drawable.seekbarstar5};	

	/**
	 * Null becomes an empty list so that getCount never sees null; otherwise the given list is
	 * kept by reference.
	 */
	public void setComments(ArrayList<CommentDetailData> comments) {
		if(null == comments) {
			this.comments = new ArrayList<CommentDetailData>();
		} else {
			this.comments = comments;
		}
	}
	public CommentAdapter(Context context, ArrayList<CommentDetailData> comments,int lineMode) {
		this.context = context;
		setComments(comments);
		this.lineMode = lineMode;
	}
	public CommentAdapter(Context context, ArrayList<CommentDetailData> comments, XListView listView) {
		this.context = context;
		setComments(comments);
		this.listView = listView;
	}
	
	/**
	 * 
	 * @param comments 新的评论数据
	 * @param totalPage 大于9时显示底部视图
	 */
	public void setCommentsWithFooter(ArrayList<CommentDetailData> comments, int totalPage) {
		this.setComments(comments);
		
		// Needs the XListView constructor, because the other constructor leaves listView null.
		// Removing the footer first keeps at most one attached; a totalPage of 10 adds it back,
		// while 9 leaves it off.
		this.listView.removeFooterView(this.listView.footerView);
		if(totalPage > 9) {
			this.listView.addFooterView(this.listView.footerView);	
		}	
	
		notifyDataSetChanged();
	}
	/**
	 * 直接替换掉数据
	 */
	public void replaceComments(ArrayList<CommentDetailData> comments) 
	{
		this.setComments(comments);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            // Applied only when a row is first inflated; recycled rows keep the setting because
            // lineMode does not change.
            if(lineMode > 0)
               holder.contentView.setLines(2);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.star=(ImageView) convertView.findViewById(R.id.ivstar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommentDetailData comment = comments.get(position);
        holder.titleView.setText(comment.getUser_name());
        holder.contentView.setText(comment.getContent());
        holder.timeView.setText(TimeUtils.formatDate(comment.getAdd_time()));
        // The rating is parsed as a float, capped at 5, then truncated to an index. For example,
        // "3.7" gives index 3 (seekbarstar3), and "7" becomes 5.
        float star=Float.valueOf(comment.getAppraise());
        if (star > 5) {
            star = 5;
        }
        holder.star.setBackgroundResource(starDrawables[(int)star]);

        return convertView;
	}
	
	class ViewHolder {
		TextView titleView;
		TextView contentView;
		TextView timeView;
		ImageView star;
	}

}
