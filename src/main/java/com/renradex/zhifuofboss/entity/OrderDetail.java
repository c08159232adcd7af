/*
 * Serializable order row for a technician's detail view. It holds the amounts, customer, date,
 * order number, payment state and type, a picture string, product and project names, the username
 * and the technician name, all as Strings. Where Order and Product link to other objects, this
 * class keeps plain names in one flat record, so a row can be shown without following any
 * references.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;

/**
 * 技师明细：订单
 */
public class OrderDetail implements Serializable {

	/**
	 * amount, amountDiscount and amountPaid are separate Strings, and nothing here checks that
	 * they agree with one another.
	 */
	private String amount;
	private String amountDiscount;
	private String amountPaid;
	private String customerName;
	private String date;
	private String orderNo;
	private String paymentState;
	private String paymentType;
	private String picture;
	private String productName;
	private String projectName;
	private String username;
	private String technicianName;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmountDiscount() {
		return amountDiscount;
	}

	public void setAmountDiscount(String amountDiscount) {
		this.amountDiscount = amountDiscount;
	}

	public String getAmountPaid() {
		return amountPaid;
	}

	public void setAmountPaid(String amountPaid) {
		this.amountPaid = amountPaid;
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

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPaymentState() {
		return paymentState;
	}

	public void setPaymentState(String paymentState) {
		this.paymentState = paymentState;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getTechnicianName() {
		return technicianName;
	}

	public void setTechnicianName(String technicianName) {
		this.technicianName = technicianName;
	}

}
