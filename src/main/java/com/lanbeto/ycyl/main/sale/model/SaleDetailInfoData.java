/*
 * Bean for one sale item's detail reply; every field has a plain getter and setter, and no method
 * checks or converts a value. Most values, including price, stock, limit_num and order_cnt, are
 * kept as Strings exactly as set, so any arithmetic needs a parse by the caller. Only appraise and
 * reserve are numbers, and contains, images and shop are lists.
 */
package com.lanbeto.ycyl.main.sale.model;

import com.lanbeto.ycyl.main.model.DishContainData;
import com.lanbeto.ycyl.main.model.PictureData;

import java.util.List;

public class SaleDetailInfoData
{

    /**
     * images and contains start as null like every other reference field, so a reader must
     * null-check the lists until their setters are called.
     */
    public SaleDetailInfoData()
    {
        images = null;
        contains = null;
    }

    /**
     * Returns 0.0 until setAppraise is called.
     */
    public float getAppraise()
    {
        return appraise;
    }

    public String getCatecode()
    {
        return catecode;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<DishContainData> getContains()
    {
        return contains;
    }

    public String getImg_url()
    {
        return img_url;
    }

    /**
     * Returns limit_num as the String that was set, or null if none was.
     */
    public String getLimit_num()
    {
        return limit_num;
    }

    public List<PictureData> getImages()
    {
        return images;
    }

    public String getNeed_order()
    {
        return need_order;
    }

    public String getNot_use_rules()
    {
        return not_use_rules;
    }

    public String getOrder_cnt()
    {
        return order_cnt;
    }

    public String getOrig_price()
    {
        return orig_price;
    }

    public String getPname()
    {
        return pname;
    }

    public String getPrice()
    {
        return price;
    }

    public String getProduct_contrast_id()
    {
        return product_contrast_id;
    }

    public String getProvide_time()
    {
        return provide_time;
    }

    public String getCollected()
    {
        return collected;
    }

    public String getStock()
    {
        return stock;
    }

    public String getShop_id()
    {
        return shop_id;
    }

    /**
     * Like the other list getters, returns the list as stored, or null when setShop was never
     * called.
     */
    public List<SaleDetailShopData> getShop()
    {
        return shop;
    }

    public String getSummary()
    {
        return summary;
    }

    public String getSuit()
    {
        return suit;
    }

    public String getTuan_end_time()
    {
        return tuan_end_time;
    }

    public String getTuan_start_time()
    {
        return tuan_start_time;
    }

    public String getUse_rules()
    {
        return use_rules;
    }

    public String getValid_date()
    {
        return valid_date;
    }

    /**
     * Returns 0 when setReserve was never called, since reserve is a primitive int.
     */
    public int getReserve()
    {
        return reserve;
    }

    public void setAppraise(float appraise)
    {
        this.appraise = appraise;
    }

    public void setCatecode(String catecode)
    {
        this.catecode = catecode;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list are seen through
     * getContains.
     */
    public void setContains(List<DishContainData> contains)
    {
        this.contains = contains;
    }

    public void setImg_url(String img_url)
    {
        this.img_url = img_url;
    }

    public void setLimit_num(String limit_num)
    {
        this.limit_num = limit_num;
    }

    /**
     * Stores the list by reference as well.
     */
    public void setImages(List<PictureData> images)
    {
        this.images = images;
    }

    public void setNeed_order(String need_order)
    {
        this.need_order = need_order;
    }

    public void setNot_use_rules(String not_use_rules)
    {
        this.not_use_rules = not_use_rules;
    }

    public void setOrder_cnt(String order_cnt)
    {
        this.order_cnt = order_cnt;
    }

    public void setOrig_price(String orig_price)
    {
        this.orig_price = orig_price;
    }

    public void setPname(String pname)
    {
        this.pname = pname;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setProduct_contrast_id(String product_contrast_id)
    {
        this.product_contrast_id = product_contrast_id;
    }

    public void setProvide_time(String provide_time)
    {
        this.provide_time = provide_time;
    }

    public void setCollected(String collected)
    {
        this.collected = collected;
    }

    public void setStock(String stock)
    {
        this.stock = stock;
    }

    public void setShop_id(String shop_id)
    {
        this.shop_id = shop_id;
    }

    public void setShop(List<SaleDetailShopData> shop)
    {
        this.shop = shop;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public void setSuit(String suit)
    {
        this.suit = suit;
    }

    public void setTuan_end_time(String tuan_end_time)
    {
        this.tuan_end_time = tuan_end_time;
    }

    public void setTuan_start_time(String tuan_start_time)
    {
        this.tuan_start_time = tuan_start_time;
    }

    public void setUse_rules(String use_rules)
    {
        this.use_rules = use_rules;
    }

    public void setValid_date(String valid_date)
    {
        this.valid_date = valid_date;
    }

    public void setReserve(int reserve)
    {
        this.reserve = reserve;
    }

    /**
     * The only float field; its setter accepts any value with no range check.
     */
    private float appraise;
    private String catecode;
    private List<DishContainData> contains;
    private String img_url;
    private String limit_num;
    private List<PictureData> images;
    private String need_order;
    private String not_use_rules;
    private String order_cnt;
    private String orig_price;
    private String pname;
    /**
     * Held as text like orig_price, so a value such as "12.50" keeps its written form and must be
     * parsed before comparing.
     */
    private String price;
    private String product_contrast_id;
    private String provide_time;
    private String collected;
    /**
     * Text, not a count: an empty or non-numeric string is stored as given.
     */
    private String stock;
    private String shop_id;
    private List<SaleDetailShopData> shop;
    private String summary;
    private String suit;
    private String tuan_end_time;
    private String tuan_start_time;
    private String use_rules;
    private String valid_date;
    /**
     * A primitive int, so unlike the String fields it can't be null.
     */
    private int reserve;
}
