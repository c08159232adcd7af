/*
 * Serializable product with an id, a code, a name, a type, a description, an image address, three
 * prices, a time cost and the Project it belongs to. Prices are Strings, so sellPrice is never
 * checked against lowestPrice or highestPrice here, and comparing them needs parsing first.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;

/**
 * 产品
 */
public class Product implements Serializable {

	private long productId;
	private String exhibition;
	private String productCode;
	private String productName;
	private String productType;
	private String productDescribe;
	/**
	 * The field and its accessors are spelled imagUrl.
	 */
	private String imagUrl;
	private String sellPrice;
	private String lowestPrice;
	private String highestPrice;
	/**
	 * timeCost is a plain int, and this class fixes no unit for it.
	 */
	private int timeCost;
	/**
	 * project stays null until setProject is called.
	 */
	private Project project;

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public String getExhibition() {
		return exhibition;
	}

	public void setExhibition(String exhibition) {
		this.exhibition = exhibition;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProductDescribe() {
		return productDescribe;
	}

	public void setProductDescribe(String productDescribe) {
		this.productDescribe = productDescribe;
	}

	public String getImagUrl() {
		return imagUrl;
	}

	public void setImagUrl(String imagUrl) {
		this.imagUrl = imagUrl;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	public String getLowestPrice() {
		return lowestPrice;
	}

	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public String getHighestPrice() {
		return highestPrice;
	}

	public void setHighestPrice(String highestPrice) {
		this.highestPrice = highestPrice;
	}

	public int getTimeCost() {
		return timeCost;
	}

	public void setTimeCost(int timeCost) {
		this.timeCost = timeCost;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

}
