/*
 * Serializable total for one payment type: the summed amount as a double and the count as an int.
 * Adding two amounts with ArithUtil.add avoids binary rounding.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;

/**
 * 按支付方式汇总的金额与数量
 */
public class PayMent implements Serializable {

	private String paymentType;
	private double amount;
	private int quantity;

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

}
