/*
 * Serializable record of a card purchase: use counters, payment and card-type details, a deadline
 * string and validity, an amount, and links to the Purchaser and Technician involved. It is a
 * plain holder with paired getters and setters, and no method checks or derives any value. The
 * three use counters and the dates therefore stay consistent only if whoever fills the object
 * keeps them so.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;

/**
 * 购卡记录
 */
public class Card implements Serializable {

	private long cardId;
	/**
	 * Dates are kept as Strings, so no format is checked here, and ordering two dates needs
	 * parsing first.
	 */
	private String createDate;
	private int initialTimes;
	private int expenseTimes;
	/**
	 * avaliableTimes is stored on its own rather than computed from initialTimes and expenseTimes,
	 * so setting one counter never updates the others.
	 */
	private int avaliableTimes;
	private String paymentType;
	private int cardTypeId;
	private String cardTypeName;
	private String cardDescription;
	private int limitedTimes;
	private String deadlindDate;
	private int validity;
	private int amount;
	/**
	 * customer and technician are null until their setters are called, so code that reads them
	 * needs a null check.
	 */
	private Purchaser customer;
	private Technician technician;

	public long getCardId() {
		return cardId;
	}

	public void setCardId(long cardId) {
		this.cardId = cardId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getInitialTimes() {
		return initialTimes;
	}

	public void setInitialTimes(int initialTimes) {
		this.initialTimes = initialTimes;
	}

	public int getExpenseTimes() {
		return expenseTimes;
	}

	public void setExpenseTimes(int expenseTimes) {
		this.expenseTimes = expenseTimes;
	}

	public int getAvaliableTimes() {
		return avaliableTimes;
	}

	public void setAvaliableTimes(int avaliableTimes) {
		this.avaliableTimes = avaliableTimes;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public int getCardTypeId() {
		return cardTypeId;
	}

	public void setCardTypeId(int cardTypeId) {
		this.cardTypeId = cardTypeId;
	}

	public String getCardTypeName() {
		return cardTypeName;
	}

	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}

	public String getCardDescription() {
		return cardDescription;
	}

	public void setCardDescription(String cardDescription) {
		this.cardDescription = cardDescription;
	}

	public int getLimitedTimes() {
		return limitedTimes;
	}

	public void setLimitedTimes(int limitedTimes) {
		this.limitedTimes = limitedTimes;
	}

	public String getDeadlindDate() {
		return deadlindDate;
	}

	public void setDeadlindDate(String deadlindDate) {
		this.deadlindDate = deadlindDate;
	}

	public int getValidity() {
		return validity;
	}

	public void setValidity(int validity) {
		this.validity = validity;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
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
