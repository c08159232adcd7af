/*
 * Serializable appointment row for a technician's detail view, holding the customer, technician
 * and user names, the order id and number, and the exhibition, product and project names, all as
 * Strings.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;

/**
 * 技师明细：预约
 */
public class DplDetail implements Serializable {

	private String customerName;
	private String date;
	/**
	 * orderId is a String here but a long in Order, so matching a row to an Order needs a
	 * conversion on one side.
	 */
	private String orderId;
	private String orderNo;
	private String technicianName;
	private String username;
	/**
	 * exhibition also exists on Product; this class keeps its own separate String, so the two
	 * values are not linked.
	 */
	private String exhibition;
	private String productName;
	private String projectName;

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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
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

	public String getExhibition() {
		return exhibition;
	}

	public void setExhibition(String exhibition) {
		this.exhibition = exhibition;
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

}
