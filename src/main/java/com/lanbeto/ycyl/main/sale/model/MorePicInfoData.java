/*
 * Bean holding a picture URL and a name, with plain getters and setters. Its fields are
 * package-private, so classes in this package can also read them directly.
 */
package com.lanbeto.ycyl.main.sale.model;

public class MorePicInfoData
{

    public MorePicInfoData()
    {
    }

    public String getImg_url()
    {
        return img_url;
    }

    public String getPname()
    {
        return pname;
    }

    public void setImg_url(String img_url)
    {
        this.img_url = img_url;
    }

    public void setPname(String pname)
    {
        this.pname = pname;
    }

    String img_url;
    String pname;
}
