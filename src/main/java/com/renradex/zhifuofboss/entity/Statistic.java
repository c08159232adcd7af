/*
 * Serializable per-shop income summary holding the shop id and name, a count, an amount and the
 * list of Project entries behind it.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 门店项目收入汇总
 */
public class Statistic implements Serializable {

	private long shopId;
	private String shopName;
	/**
	 * quantity and amount are stored, not summed from projectList, so they match the list only if
	 * whoever sets them keeps them in line.
	 */
	private int quantity;
	private double amount;
	/**
	 * The getter returns the stored list itself, so changes made through it show up in this
	 * object; it is null until set.
	 */
	private List<Project> projectList;

	public long getShopId() {
		return shopId;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public List<Project> getProjectList() {
		return projectList;
	}

	public void setProjectList(List<Project> projectList) {
		this.projectList = projectList;
	}

}
