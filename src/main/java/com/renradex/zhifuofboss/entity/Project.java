/*
 * Serializable holder for one project's figures: id, name, served and product quantities and
 * amounts, and two lists of PayMent records. No field has an initializer, so both lists are null
 * until their setters run.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;
import java.util.List;

public class Project implements Serializable {

	private long projectId;
	private String projectName;
	private int sevedQty;
	private int productQty;
	private double servedAmt;
	/**
	 * Callers must check servedList and productList for null before iterating them.
	 */
	private List<PayMent> servedList;
	private List<PayMent> productList;

	private double productAmt;

	public double getProductAmt() {
		return productAmt;
	}

	public void setProductAmt(double productAmt) {
		this.productAmt = productAmt;
	}

	public long getProjectId() {
		return projectId;
	}

	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public int getSevedQty() {
		return sevedQty;
	}

	public void setSevedQty(int sevedQty) {
		this.sevedQty = sevedQty;
	}

	public int getProductQty() {
		return productQty;
	}

	public void setProductQty(int productQty) {
		this.productQty = productQty;
	}

	public double getServedAmt() {
		return servedAmt;
	}

	public void setServedAmt(double servedAmt) {
		this.servedAmt = servedAmt;
	}

	public List<PayMent> getServedList() {
		return servedList;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list, or to the one getServedList
	 * returns, change this project's data.
	 */
	public void setServedList(List<PayMent> servedList) {
		this.servedList = servedList;
	}

	public List<PayMent> getProductList() {
		return productList;
	}

	public void setProductList(List<PayMent> productList) {
		this.productList = productList;
	}

}
