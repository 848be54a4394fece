/*
 * Holds a status code, an info message and an OrderNum with three counts kept as strings. Unlike
 * the response beans, it declares status and info itself instead of extending Response.
 */
package com.lanbeto.ycyl.bean;

public class OrderNumbers {
	private int status;
	private String info;
	
	private OrderNum data;
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}

	public OrderNum getData() {
		return data;
	}
	public void setData(OrderNum data) {
		this.data = data;
	}
	

	/**
	 * Non-static inner class, so each instance needs an enclosing OrderNumbers. Its counts are
	 * text and must be parsed before any arithmetic.
	 */
	public class OrderNum{
		private String topaycnt;
		private String toevalcnt;
		private String payedcnt;
		
		public String getTopaycnt() {
			return topaycnt;
		}
		public void setTopaycnt(String topaycnt) {
			this.topaycnt = topaycnt;
		}
		public String getToevalcnt() {
			return toevalcnt;
		}
		public void setToevalcnt(String toevalcnt) {
			this.toevalcnt = toevalcnt;
		}
		public String getPayedcnt() {
			return payedcnt;
		}
		public void setPayedcnt(String payedcnt) {
			this.payedcnt = payedcnt;
		}
	}
	
}
