/*
 * Serializable row for a technician's card-use detail. All ten fields are Strings, including the
 * amount, so values are kept exactly as received and are never validated or converted here.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;

/**
 * 技师明细：卡消耗
 */
public class CardDetail implements Serializable {

	/**
	 * amount is a String, unlike the int amount in Card, so it must be parsed to a number before
	 * any arithmetic, such as ArithUtil.add.
	 */
	private String amount;
	private String cardName;
	private String cardType;
	private String customerName;
	private String date;
	private String entryNo;
	private String paymentType;
	/**
	 * The field and its accessors use the spelling ramark; a caller used to remark, as Wallet
	 * spells it, must call getRamark here.
	 */
	private String ramark;
	private String technicianName;
	private String username;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEntryNo() {
		return entryNo;
	}

	public void setEntryNo(String entryNo) {
		this.entryNo = entryNo;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getRamark() {
		return ramark;
	}

	public void setRamark(String ramark) {
		this.ramark = ramark;
	}

	public String getTechnicianName() {
		return technicianName;
	}

	public void setTechnicianName(String technicianName) {
		this.technicianName = technicianName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
