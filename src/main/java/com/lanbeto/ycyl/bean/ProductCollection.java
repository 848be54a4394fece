package com.lanbeto.ycyl.bean;

/**
 * One collected product. click is the selection state in edit mode and is not part of the
 * server's answer.
 */
public class ProductCollection {

	private String id;
	private String target_id;
	private String ftype;
	private String pname;
	private String summary;
	private String price;
	private String orig_price;
	private String img_url;
	private int distance;
	private boolean click;

	public String getId() {
		return id;
	}

	public String getTarget_id() {
		return target_id;
	}

	public String getFtype() {
		return ftype;
	}

	public String getPname() {
		return pname;
	}

	public String getSummary() {
		return summary;
	}

	public String getPrice() {
		return price;
	}

	public String getOrig_price() {
		return orig_price;
	}

	public String getImg_url() {
		return img_url;
	}

	public int getDistance() {
		return distance;
	}

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}
}
