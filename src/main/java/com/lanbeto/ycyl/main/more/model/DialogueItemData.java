/*
 * One message of a dialogue: its text content, its creation time as a string and a boxed Integer
 * src, which can be null, unlike an int.
 */
package com.lanbeto.ycyl.main.more.model;

public class DialogueItemData {

	private String content;
	private String creatime;
	private Integer src;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatime() {
		return creatime;
	}

	public void setCreatime(String creatime) {
		this.creatime = creatime;
	}

	public Integer getSrc() {
		return src;
	}

	public void setSrc(Integer src) {
		this.src = src;
	}
}
