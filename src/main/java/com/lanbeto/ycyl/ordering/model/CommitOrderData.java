/*
 * Holds the server's reply to an order submission: a status code, an info message and the order
 * data whose id and serial number are read after success.
 */
package com.lanbeto.ycyl.ordering.model;

public class CommitOrderData {
    int startus;
    String info;
    OrderInfoData data;

    public int getStartus() {
        return startus;
    }

    public void setStartus(int startus) {
        this.startus = startus;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public OrderInfoData getData() {
        return data;
    }

    public void setData(OrderInfoData data) {
        this.data = data;
    }
}
