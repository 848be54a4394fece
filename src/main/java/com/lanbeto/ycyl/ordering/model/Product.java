/*
 * Order line record holding type, count, id, price and name, where only the count can change after
 * construction. writeToParcel flattens it to a Parcel and CREATOR rebuilds it.
 */
package com.lanbeto.ycyl.ordering.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chosen product of an order: type 1 tuan, 2 single, 3 combo. It goes to CommitOrderActivity
 * in a Parcelable list.
 */
public class Product implements Parcelable {

	private int type;
	private int num;
	private String id;
	/**
	 * Price stays a string as received; nothing here parses or checks it.
	 */
	private String price;
	private String name;

	public Product(int type, int num, String id, String price, String name) {
		this.type = type;
		this.num = num;
		this.id = id;
		this.price = price;
		this.name = name;
	}

	/**
	 * Must read the two ints and then the three strings in exactly the order writeToParcel writes
	 * them, or values land in the wrong fields.
	 */
	private Product(Parcel in) {
		type = in.readInt();
		num = in.readInt();
		id = in.readString();
		price = in.readString();
		name = in.readString();
	}

	public int getType() {
		return type;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getId() {
		return id;
	}

	public String getPrice() {
		return price;
	}

	public String getName() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeInt(num);
		dest.writeString(id);
		dest.writeString(price);
		dest.writeString(name);
	}

	public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
		@Override
		public Product createFromParcel(Parcel in) {
			return new Product(in);
		}

		@Override
		public Product[] newArray(int size) {
			return new Product[size];
		}
	};
}
