/*
 * Serializable order with an id, a number, five amount fields, order and payment states, payment
 * and schedule times, and the Purchaser who placed it. Every amount and time is a String, so
 * values are kept exactly as supplied. Any total or comparison needs parsing first, for example
 * through ArithUtil once the values are doubles.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;

/**
 * 订单
 */
public class Order implements Serializable {

	private long orderId;
	private String orderNo;
	/**
	 * The amounts sit side by side and none is computed from the others, so amountPayable keeps
	 * whatever was set even when amountOriginal or amountDiscount change.
	 */
	private String amountOriginal;
	private String amountDiscount;
	private String amountPayable;
	private String amountRound;
	private String amountPaid;
	/**
	 * orderState and paymentState are free Strings; this class enforces no set of allowed values.
	 */
	private String orderState;
	private String paymentState;
	private String paymentTime;
	private String scheduleTime;
	/**
	 * purchaser is null until setPurchaser is called, so reading its fields needs a null check.
	 */
	private Purchaser purchaser;

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getAmountOriginal() {
		return amountOriginal;
	}

	public void setAmountOriginal(String amountOriginal) {
		this.amountOriginal = amountOriginal;
	}

	public String getAmountDiscount() {
		return amountDiscount;
	}

	public void setAmountDiscount(String amountDiscount) {
		this.amountDiscount = amountDiscount;
	}

	public String getAmountPayable() {
		return amountPayable;
	}

	public void setAmountPayable(String amountPayable) {
		this.amountPayable = amountPayable;
	}

	public String getAmountRound() {
		return amountRound;
	}

	public void setAmountRound(String amountRound) {
		this.amountRound = amountRound;
	}

	public String getAmountPaid() {
		return amountPaid;
	}

	public void setAmountPaid(String amountPaid) {
		this.amountPaid = amountPaid;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getPaymentState() {
		return paymentState;
	}

	public void setPaymentState(String paymentState) {
		this.paymentState = paymentState;
	}

	public String getPaymentTime() {
		return paymentTime;
	}

	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}

	public String getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(String scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public Purchaser getPurchaser() {
		return purchaser;
	}

	public void setPurchaser(Purchaser purchaser) {
		this.purchaser = purchaser;
	}

}
