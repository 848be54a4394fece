/*
 * Bean for one entry of a sale list, with getters and setters only. With no declared constructor,
 * all String fields start null and distance, reserve and tuan_id start at 0. Prices and summary
 * are Strings and are never parsed here.
 */
package com.lanbeto.ycyl.main.sale.model;

public class SaleItemData
{

    public String getNeed_order()
    {
        return need_order;
    }

    public String getSuit()
    {
        return suit;
    }

    /**
     * tuan_id is an int, so 0 comes back both for an unset item and for a real id of 0.
     */
    public int getTuan_id()
    {
        return tuan_id;
    }

    public String getZonename()
    {
        return zonename;
    }

    public String getPname()
    {
        return pname;
    }

    public String getImg_url()
    {
        return img_url;
    }

    public String getPrice()
    {
        return price;
    }

    public String getOrig_price()
    {
        return orig_price;
    }

    /**
     * distance is an int, so a fractional value must be rounded before setDistance.
     */
    public int getDistance()
    {
        return distance;
    }

    public String getSummary()
    {
        return summary;
    }

    /**
     * Returns 0 until setReserve is called.
     */
    public int getReserve()
    {
        return reserve;
    }

    public void setNeed_order(String need_order)
    {
        this.need_order = need_order;
    }

    public void setSuit(String suit)
    {
        this.suit = suit;
    }

    public void setTuan_id(int tuan_id)
    {
        this.tuan_id = tuan_id;
    }

    public void setPname(String pname)
    {
        this.pname = pname;
    }

    public void setImg_url(String img_url)
    {
        this.img_url = img_url;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setOrig_price(String orig_price)
    {
        this.orig_price = orig_price;
    }

    public void setDistance(int distance)
    {
        this.distance = distance;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public void setZonename(String zonename)
    {
        this.zonename = zonename;
    }

    public void setReserve(int reserve)
    {
        this.reserve = reserve;
    }

    private int distance;
    private String img_url;
    private String need_order;
    private String orig_price;
    private String pname;
    /**
     * price and orig_price are both text, so comparing them needs a parse.
     */
    private String price;
    private int reserve;
    private String suit;
    private String summary;
    private int tuan_id;
    private String zonename;
}
