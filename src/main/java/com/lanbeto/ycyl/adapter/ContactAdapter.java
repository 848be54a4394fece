/*
 * Lists names sorted by PinyinComparator, with a catalog header above each run of names that share
 * the same first pinyin letter. The letter is the first character of
 * PinyinUtils.joinWithComma(toPinyinSet(name)), recomputed on each bind for the row and the row
 * above it. getPositionForSection scans with the same rule so that a side index can jump to a
 * letter.
 */
package com.lanbeto.ycyl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.util.PinyinComparator;
import com.lanbeto.ycyl.util.PinyinUtils;

import java.util.Arrays;
import java.util.Locale;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	private String[] names;

	public ContactAdapter(Context context, String[] names) {
		this.context = context;
		this.names = names;
		// Sorts the caller's array in place; the headers depend on this order to group rows.
		Arrays.sort(this.names, new PinyinComparator());
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		String name = names[position];
		String catalog = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_item, null);
			viewHolder = new ViewHolder();
			viewHolder.catalogView = (TextView) convertView.findViewById(R.id.contactitem_catalog);
			viewHolder.nickView = (TextView) convertView.findViewById(R.id.contactitem_nick);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		catalog = PinyinUtils.joinWithComma(PinyinUtils.toPinyinSet(name)).substring(0, 1);
		// The first row always shows its header. Later rows show it only when their letter differs
		// from the row above, so letters b, b, c show headers on rows 0 and 2. Both branches set
		// visibility because recycled views carry their last state.
		if(position == 0) {
			viewHolder.catalogView.setVisibility(View.VISIBLE);
			viewHolder.catalogView.setText(catalog);
		} else {
			String lastCatalog = PinyinUtils.joinWithComma(PinyinUtils.toPinyinSet(names[position - 1])).substring(0, 1);
			if(catalog.equals(lastCatalog)) {
				viewHolder.catalogView.setVisibility(View.GONE);
			} else {
				viewHolder.catalogView.setVisibility(View.VISIBLE);
				viewHolder.catalogView.setText(catalog);
			}
		}
		viewHolder.nickView.setText(name);

		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		String sect = null;
		for(int i = 0; i < names.length; i++) {
			sect = PinyinUtils.joinWithComma(PinyinUtils.toPinyinSet(names[i])).substring(0, 1);
			// The section is a character code compared with the upper-cased letter, so 'B' (66)
			// matches the first name whose letter is b. The scan is linear and returns -1 when no
			// name matches.
			if(sect.toUpperCase(Locale.getDefault()).charAt(0) == section) {
				return i+1;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	/**
	 * @param names
	 *            the names to set
	 */
	public void setNames(String[] names) {
		// Unlike the constructor, this does not sort, so callers must pass names already in pinyin
		// order for the headers to group.
		this.names = names;
		notifyDataSetChanged();
	}

	/**
	 * @return the names
	 */
	public String[] getNames() {
		return names;
	}

	static class ViewHolder {
		TextView catalogView;
		TextView nickView;
	}

}
