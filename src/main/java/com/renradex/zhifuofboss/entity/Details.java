/*
 * Serializable sales line that ties a Product to its Order, with quantity, unit price, several
 * amounts, a discount factor, a payment type and jishiName. Amounts here are double, while Order
 * keeps its amounts as Strings, so comparing a line with its order needs a parse. No method
 * derives one amount from another; each is stored as set.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;

/**
 * 销售明细
 */
public class Details implements Serializable {

	private long detailId;
	private int quantity;
	/**
	 * Money is held as double; summing lines with ArithUtil.add instead of + avoids binary
	 * rounding, since 0.1 + 0.2 gives 0.3 there but 0.30000000000000004 with plain doubles.
	 */
	private double price;
	private double amountOriginal;
	private double amountDiscount;
	private double amountPayable;
	/**
	 * The field and both of its accessors are spelled amouontPaid.
	 */
	private double amouontPaid;
	/**
	 * discountFactor is an int, so it cannot hold a fractional factor, and nothing here relates it
	 * to amountDiscount.
	 */
	private int discountFactor;
	private String paymentType;
	private String jishiName;
	private Product product;
	private Order order;

	public long getDetailId() {
		return detailId;
	}

	public void setDetailId(long detailId) {
		this.detailId = detailId;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getAmountOriginal() {
		return amountOriginal;
	}

	public void setAmountOriginal(double amountOriginal) {
		this.amountOriginal = amountOriginal;
	}

	public double getAmountDiscount() {
		return amountDiscount;
	}

	public void setAmountDiscount(double amountDiscount) {
		this.amountDiscount = amountDiscount;
	}

	public double getAmountPayable() {
		return amountPayable;
	}

	public void setAmountPayable(double amountPayable) {
		this.amountPayable = amountPayable;
	}

	public double getAmouontPaid() {
		return amouontPaid;
	}

	public void setAmouontPaid(double amouontPaid) {
		this.amouontPaid = amouontPaid;
	}

	public int getDiscountFactor() {
		return discountFactor;
	}

	public void setDiscountFactor(int discountFactor) {
		this.discountFactor = discountFactor;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getJishiName() {
		return jishiName;
	}

	public void setJishiName(String jishiName) {
		this.jishiName = jishiName;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

}
