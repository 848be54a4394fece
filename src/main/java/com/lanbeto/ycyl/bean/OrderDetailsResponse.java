/*
 * Wraps one OrderDetailsInfo as the data of a Response. The value comes from the constructor or
 * setData, and it stays null otherwise.
 */
package com.lanbeto.ycyl.bean;

public class OrderDetailsResponse extends Response{
	

 private OrderDetailsInfo data;
 
	public OrderDetailsResponse() {
	}
    
  public OrderDetailsResponse(OrderDetailsInfo datas) {
	  this.data=datas;
}

  public OrderDetailsInfo getData() {
	return data;
}

public void setData(OrderDetailsInfo data) {
	this.data = data;
}
	
}
