/*
 * Carries a list of ShopCollection items as the data of a Response. The list is stored by
 * reference and may be null.
 */
package com.lanbeto.ycyl.bean;

import java.util.List;

public class ShopCollectionResponse extends Response{
	
	List<ShopCollection> data;

	public List<ShopCollection> getData() {
		return data;
	}

	public void setData(List<ShopCollection> data) {
		this.data = data;
	}

}
