/*
 * Holds the logged-in user's profile, credentials and balance as read from the login answer, and
 * is Serializable so the whole object can be written to a file and read back. Fields such as
 * nickname, mobile, avatar, birthday, sex and both passwords have setters, while userid, email,
 * credit and integral can only be read.
 */
package com.lanbeto.ycyl.bean;

import java.io.Serializable;

/**
 * The logged-in user; BaseApp writes it to a file with ObjectOutputStream.
 */
public class LoginData implements Serializable {

	/**
	 * A fixed serialVersionUID lets a stored file be read back after recompiling, as long as field
	 * changes stay compatible with Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	private String userid;
	private String nickname;
	private String mobile;
	private String email;
	private String avatar;
	private String birthday;
	private String sex;
	private String password;
	private String pay_password;
	/**
	 * allow_money is the only numeric field; the rest are strings.
	 */
	private double allow_money;
	private String credit;
	private String integral;

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPay_password() {
		return pay_password;
	}

	public void setPay_password(String pay_password) {
		this.pay_password = pay_password;
	}

	public double getAllow_money() {
		return allow_money;
	}

	public void setAllow_money(double allow_money) {
		this.allow_money = allow_money;
	}

	public String getCredit() {
		return credit;
	}

	public String getIntegral() {
		return integral;
	}
}
