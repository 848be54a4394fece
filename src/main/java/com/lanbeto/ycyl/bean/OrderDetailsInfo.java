/*
 * Holds the details of one order, kept as the data of an OrderDetailsResponse. It covers the
 * shop's coordinates, name, address, image and phone, the booking contact, time and party size,
 * the order and payment states, the amounts and a list of ProInfo product lines. Coordinates and
 * money amounts are strings, so any arithmetic needs parsing by the caller. An instance is filled
 * either by the full constructor or by the empty constructor followed by setters, and payment can
 * be reached only through its setter.
 */
package com.lanbeto.ycyl.bean;

import java.util.List;

public class OrderDetailsInfo {
	
    /**
    定义了商家的经度
 **/
    private String longitude;
 /**
    定义了商家的纬度
 **/
    private String latitude;
 /**
    定义了订单的id
 **/
    private int order_id;
 /**
    定义了商铺id
 **/
    private String shop_id;
 /**
    定义了订单状态
 **/
    private String state;
 /**
    定义了 预定单号
 **/
    private String ordersn;
 /**
    定义了联系人
 **/
    private String linker;
 /**
    定义了留下的电话号码
 **/
    private String telphone;
 /**
    定义了预定时间
 **/
    private String destine_time;
 /**
    定义了几位客人
 **/
    private int persons;
 /**
    定义了订单的支付状态
 **/
    private String pay_state;
 /**
    定义了总金额
 **/
    private String payable;
 /**
    定义了预付金额（已付）
 **/
    private String deposit;
 /**
    定义了商铺的名字
 **/
    private String shopname;
 /**
    定义了商铺的地址
 **/
    private String shopaddress;
 /**
    定义了商铺的图片
 **/
    private String img_url;
 /**
    定义了商家的电话号码
 **/    
    private String shoptel;
 /**
    定义了总数量
 **/    
    private int totalnum;
    /**
     * Payment value kept as text. The full constructor does not take it, so it stays null unless
     * setPayment is called.
     */
    private String payment;
 /**
    定义了商品列表
 **/    
    private List<ProInfo> product;
    
    /**
     * One product line of the order, with name, count and price all held as strings. ProInfo is a
     * non-static inner class, so each instance is bound to an enclosing OrderDetailsInfo, and
     * outside code must create it as order.new ProInfo(). The fields have package access, so code
     * in this package can read them without the getters.
     */
    public class ProInfo{
    	String pname;
    	String num;
    	String price;
    	
    	/**
    	 * Leaves all three fields null for later filling through the setters.
    	 */
    	public ProInfo() {
		}
    	
		/**
		 * Stores the values as given, with no parsing or checks, so "2" and "18.50" stay text and
		 * an empty or malformed string is kept unchanged.
		 */
		public ProInfo(String pname, String num, String price) {
			super();
			this.pname = pname;
			this.num = num;
			this.price = price;
		}
		/**
	    定义了商品的名字
	 **/
		public String getPname() {
			return pname;
		}
		public void setPname(String pname) {
			this.pname = pname;
		}
	/**
	    定义了商品的数量
	 **/
		public String getNum() {
			return num;
		}
		public void setNum(String num) {
			this.num = num;
		}
	/**
	    定义了商品的价格
	 **/
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
    }

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	/**
	 * Leaves strings and the product list null, and order_id, persons and totalnum at 0.
	 */
	public OrderDetailsInfo() {
	}


	/**
	 * Copies each argument into its field. The camel-case parameters orderId, shopId, destineTime
	 * and totalNum fill order_id, shop_id, destine_time and totalnum. The product list is stored
	 * by reference, not copied.
	 */
	public OrderDetailsInfo(String longitude, String latitude, int orderId,
			String shopId, String state, String ordersn, String linker,
			String telphone, String destineTime, int persons,
			String pay_state, String payable, String deposit, String shopname,
			String shopaddress, String img_url, String shoptel, int totalNum,
			List<ProInfo> product) {
		super();
		this.longitude = longitude;
		this.latitude = latitude;
		order_id = orderId;
		shop_id = shopId;
		this.state = state;
		this.ordersn = ordersn;
		this.linker = linker;
		this.telphone = telphone;
		destine_time = destineTime;
		this.persons = persons;
		this.pay_state = pay_state;
		this.payable = payable;
		this.deposit = deposit;
		this.shopname = shopname;
		this.shopaddress = shopaddress;
		this.img_url = img_url;
		this.shoptel = shoptel;
		totalnum = totalNum;
		this.product = product;
	}


	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public int getOrder_id() {
		return order_id;
	}
	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getOrdersn() {
		return ordersn;
	}
	public void setOrdersn(String ordersn) {
		this.ordersn = ordersn;
	}
	public String getLinker() {
		return linker;
	}
	public void setLinker(String linker) {
		this.linker = linker;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public String getDestine_time() {
		return destine_time;
	}
	public void setDestine_time(String destine_time) {
		this.destine_time = destine_time;
	}
	public int getPersons() {
		return persons;
	}
	public void setPersons(int persons) {
		this.persons = persons;
	}
	public String getPay_state() {
		return pay_state;
	}
	public void setPay_state(String pay_state) {
		this.pay_state = pay_state;
	}
	public String getPayable() {
		return payable;
	}
	public void setPayable(String payable) {
		this.payable = payable;
	}
	public String getDeposit() {
		return deposit;
	}
	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}
	public String getShopname() {
		return shopname;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	public String getShopaddress() {
		return shopaddress;
	}
	public void setShopaddress(String shopaddress) {
		this.shopaddress = shopaddress;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getShoptel() {
		return shoptel;
	}
	public void setShoptel(String shoptel) {
		this.shoptel = shoptel;
	}
	public int getTotalnum() {
		return totalnum;
	}
	public void setTotalnum(int totalnum) {
		this.totalnum = totalnum;
	}
	/**
	 * Returns the stored list itself, so changes made through it show in this object. It is null
	 * if never set.
	 */
	public List<ProInfo> getProduct() {
		return product;
	}
	public void setProduct(List<ProInfo> product) {
		this.product = product;
	}
    
}
