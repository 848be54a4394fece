/*
 * Read-only comment record whose four strings travel through a Parcel: writeToParcel writes them,
 * and CREATOR rebuilds the object through the private constructor.
 */
package com.lanbeto.ycyl.main.sale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One comment; Parcelable so that the comment lists can go to CommentActivity in an Intent.
 */
public class CommentDetailData implements Parcelable {

	private String user_name;
	private String content;
	private String add_time;
	private String appraise;

	/**
	 * Reads the fields in the same order writeToParcel writes them: user_name, content, add_time,
	 * appraise. Changing one order without the other would shift values into the wrong fields.
	 */
	private CommentDetailData(Parcel in) {
		user_name = in.readString();
		content = in.readString();
		add_time = in.readString();
		appraise = in.readString();
	}

	public String getUser_name() {
		return user_name;
	}

	public String getContent() {
		return content;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getAppraise() {
		return appraise;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(user_name);
		dest.writeString(content);
		dest.writeString(add_time);
		dest.writeString(appraise);
	}

	/**
	 * Android uses this static CREATOR to rebuild single objects and arrays when the list is read
	 * back from an Intent.
	 */
	public static final Parcelable.Creator<CommentDetailData> CREATOR = new Parcelable.Creator<CommentDetailData>() {
		@Override
		public CommentDetailData createFromParcel(Parcel in) {
			return new CommentDetailData(in);
		}

		@Override
		public CommentDetailData[] newArray(int size) {
			return new CommentDetailData[size];
		}
	};
}
