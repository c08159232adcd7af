/*
 * Serializable member record with an id, names, phone, head image address, and account figures:
 * score, time-card sum, coupon, balance and usable times. The counts use long or int, while
 * balance and usableTimes are Strings, so the two groups need different handling before any
 * arithmetic.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;

/**
 * 会员
 */
public class User implements Serializable {

	private long userId;
	private String userName;
	private String nickName;
	private String nativeName;
	/**
	 * Named telPhone here but phone on Purchaser, so code copying between the two must map the
	 * names by hand.
	 */
	private String telPhone;
	private String headUrl;
	private long score;
	private int timeCardSum;
	private long coupon;
	/**
	 * balance is a String, unlike the long balance in Wallet; this class does no conversion.
	 */
	private String balance;
	private String usableTimes;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNativeName() {
		return nativeName;
	}

	public void setNativeName(String nativeName) {
		this.nativeName = nativeName;
	}

	public String getTelPhone() {
		return telPhone;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public int getTimeCardSum() {
		return timeCardSum;
	}

	public void setTimeCardSum(int timeCardSum) {
		this.timeCardSum = timeCardSum;
	}

	public long getCoupon() {
		return coupon;
	}

	public void setCoupon(long coupon) {
		this.coupon = coupon;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getUsableTimes() {
		return usableTimes;
	}

	public void setUsableTimes(String usableTimes) {
		this.usableTimes = usableTimes;
	}

}
