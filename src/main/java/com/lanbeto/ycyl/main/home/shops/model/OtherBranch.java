/*
 * Gives two source types one row shape: each constructor copies the same six fields from either a
 * Branch or a SaleDetailShopData, so the branch screen reads a single type whichever model the row
 * came from.
 */
package com.lanbeto.ycyl.main.home.shops.model;

import com.lanbeto.ycyl.main.sale.model.SaleDetailShopData;

import java.io.Serializable;

/**
 * One row of the branch screen, built from a shop detail's Branch or from a sale's shop; it goes
 * to ShopOtherBranchActivity inside a Serializable list.
 */
public class OtherBranch implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shopId;
	private String shopName;
	private String shopBranch;
	private String address;
	private int distance;
	private String[] tel;

	/**
	 * branch must be non-null, since its getters are called with no check; each field is copied as
	 * it stands.
	 */
	public OtherBranch(Branch branch) {
		this.shopId = branch.getShop_id();
		this.shopName = branch.getShop_name();
		this.shopBranch = branch.getShop_branch();
		this.address = branch.getAddress();
		this.distance = branch.getDistance();
		// Branch.getTel returns its own array, so this row shares that array with the Branch
		// rather than holding a copy.
		this.tel = branch.getTel();
	}

	/**
	 * The address is read through getAdderss, the getter name the sale model uses.
	 */
	public OtherBranch(SaleDetailShopData shop) {
		this.shopId = shop.getShop_id();
		this.shopName = shop.getShop_name();
		this.shopBranch = shop.getShop_branch();
		this.address = shop.getAdderss();
		this.distance = shop.getDistance();
		this.tel = shop.getTel();
	}

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopBranch() {
		return shopBranch;
	}

	public String getAddress() {
		return address;
	}

	public int getDistance() {
		return distance;
	}

	public String[] getTel() {
		return tel;
	}
}
