/*
 * Value holder for a product comment: a score, the pcid identifier and the comment text. The
 * constructor sets all three together and the setters change them one at a time. The score is a
 * boxed Integer, so it can be null and callers that unbox it must check.
 */
package com.lanbeto.ycyl.main.sale.model;

public class ProductComment
{

    public ProductComment(Integer score, String pcid, String text)
    {
        this.score = score;
        this.pcid = pcid;
        this.text = text;
    }

    public String getPcid()
    {
        return pcid;
    }

    public Integer getScore()
    {
        return score;
    }

    public String getText()
    {
        return text;
    }

    public void setPcid(String pcid)
    {
        this.pcid = pcid;
    }

    public void setScore(Integer score)
    {
        this.score = score;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    private String pcid;
    private Integer score;
    private String text;
}
