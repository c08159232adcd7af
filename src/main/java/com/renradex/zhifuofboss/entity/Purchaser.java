/*
 * Serializable customer that Order, Card and Wallet refer to, with an id, a code, three name
 * fields, a head image address and a phone number. The name fields are stored separately and none
 * falls back to another, so a display that needs a name must choose one and handle null itself.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;

/**
 * 顾客（付款人）
 */
public class Purchaser implements Serializable {

	private long userId;
	private String userCode;
	/**
	 * userName, nativeName and nickName are independent; an empty or null nickName does not make
	 * getNickName return userName.
	 */
	private String userName;
	private String nativeName;
	private String nickName;
	private String headUrl;
	private String phone;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNativeName() {
		return nativeName;
	}

	public void setNativeName(String nativeName) {
		this.nativeName = nativeName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
