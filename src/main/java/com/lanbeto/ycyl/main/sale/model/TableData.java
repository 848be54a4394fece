/*
 * Row of four strings kept twice: once as named public fields, and once in data in the order
 * content, price, num, totalPrice.
 */
package com.lanbeto.ycyl.main.sale.model;

public class TableData
{

    public TableData(String content, String price, String num, String totalPrice)
    {
        data = new String[4];
        this.content = content;
        this.price = price;
        this.num = num;
        this.totalPrice = totalPrice;
        // The fields are public, so an edit to one copy doesn't reach the other.
        data = (new String[] {
            content, price, num, totalPrice
        });
    }

    public String content;
    public String data[];
    public String num;
    public String price;
    public String totalPrice;
}
