/*
 * Serializable record of a change to a stored-value balance: when and how it changed, the payment
 * type, a remark, amounts, a card name, a gift amount, and the Purchaser and Technician involved.
 * Amount and balance are each held twice, as longs in amount and balance and as Strings in amountt
 * and balancee. The setters never keep a pair in step.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;

/**
 * 储值变动记录
 */
public class Wallet implements Serializable {

	private String changeTime;
	private String changeType;
	private String paymentType;
	private String remark;
	/**
	 * Setting amount leaves amountt unchanged, and the reverse, so a caller must set whichever
	 * form its reader uses; the same holds for balance and balancee.
	 */
	private long amount;
	private String amountt;
	private String balancee;
	private long balance;
	private String cardName;
	/**
	 * giftAmount starts as a non-null String, so getGiftAmount returns non-null unless
	 * setGiftAmount(null) is called.
	 */
	private String giftAmount = "";
	private Purchaser customer;
	private Technician technician;

	public String getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(String changeTime) {
		this.changeTime = changeTime;
	}

	public String getChangeType() {
		return changeType;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public String getAmountt() {
		return amountt;
	}

	public void setAmountt(String amountt) {
		this.amountt = amountt;
	}

	public String getBalancee() {
		return balancee;
	}

	public void setBalancee(String balancee) {
		this.balancee = balancee;
	}

	public long getBalance() {
		return balance;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getGiftAmount() {
		return giftAmount;
	}

	public void setGiftAmount(String giftAmount) {
		this.giftAmount = giftAmount;
	}

	public Purchaser getCustomer() {
		return customer;
	}

	public void setCustomer(Purchaser customer) {
		this.customer = customer;
	}

	public Technician getTechnician() {
		return technician;
	}

	public void setTechnician(Technician technician) {
		this.technician = technician;
	}

}
