/*
 * Serializable data holder for one technician's identity and performance figures: counts, amounts,
 * ratings, a day count and per-day style averages. It has no logic beyond plain getters and
 * setters, so every value is whatever the code filling it stored. No serialVersionUID is declared,
 * so the JVM derives one from the class shape, and adding, removing or retyping a field changes
 * that id for stored instances.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;

public class AssignedTechnician implements Serializable {

	/**
	 * The identity fields start at 0 or the empty string rather than null, so their getters return
	 * non-null values on a fresh object unless a setter stores null.
	 */
	private long userId = 0L;
	private String userName = "";
	private String nativeName = "";
	private String nickName = "";
	private String headUrl = "";
	private String userType = "";
	private String gender = "";
	private String telphone = "";
	/**
	 * serverId through analyseTime have no initializer, so a fresh object holds 0 and null here.
	 */
	private long serverId;
	private String serverName;
	/**
	 * creatTime and analyseTime are kept as plain strings, and nothing here parses or checks their
	 * format.
	 */
	private String creatTime;
	private String analyseTime;
	private int orderdQty;
	private int servedQty;
	/**
	 * The amounts are doubles, so a sum like 0.1 + 0.2 becomes 0.30000000000000004 and needs
	 * rounding before display.
	 */
	private double serviceAmt;
	private double productAmt;
	private double storedAmt;
	private double cardAmt;
	private int scoreTimes;
	private int praiseTimes;
	private int workAdopyed;
	/**
	 * Held as an int, so a rate can only be a whole number, such as 87 but not 87.5.
	 */
	private int praistRate;
	private int days;
	private int averageServed;
	/**
	 * averageService is the only double among the averages; the others are ints and cannot hold a
	 * fraction, so 7 over 2 days must be stored as 3 or 4.
	 */
	private double averageService;
	private int averageProduct;
	private int averageStored;
	private int averageCard;
	private int averageOrdered;

	/**
	 * The accessors read and write fields directly with no validation, so negative counts or null
	 * strings are kept exactly as given.
	 */
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	/**
	 * Passing null here replaces the empty-string default, so callers then get null back from
	 * getUserName.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getNativeName() {
		return nativeName;
	}
	public void setNativeName(String nativeName) {
		this.nativeName = nativeName;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public long getServerId() {
		return serverId;
	}
	public void setServerId(long serverId) {
		this.serverId = serverId;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public String getCreatTime() {
		return creatTime;
	}
	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}
	public String getAnalyseTime() {
		return analyseTime;
	}
	public void setAnalyseTime(String analyseTime) {
		this.analyseTime = analyseTime;
	}
	public int getOrderdQty() {
		return orderdQty;
	}
	public void setOrderdQty(int orderdQty) {
		this.orderdQty = orderdQty;
	}
	public int getServedQty() {
		return servedQty;
	}
	public void setServedQty(int servedQty) {
		this.servedQty = servedQty;
	}
	public double getServiceAmt() {
		return serviceAmt;
	}
	public void setServiceAmt(double serviceAmt) {
		this.serviceAmt = serviceAmt;
	}
	public double getProductAmt() {
		return productAmt;
	}
	public void setProductAmt(double productAmt) {
		this.productAmt = productAmt;
	}
	public double getStoredAmt() {
		return storedAmt;
	}
	public void setStoredAmt(double storedAmt) {
		this.storedAmt = storedAmt;
	}
	public double getCardAmt() {
		return cardAmt;
	}
	public void setCardAmt(double cardAmt) {
		this.cardAmt = cardAmt;
	}
	public int getScoreTimes() {
		return scoreTimes;
	}
	public void setScoreTimes(int scoreTimes) {
		this.scoreTimes = scoreTimes;
	}
	public int getPraiseTimes() {
		return praiseTimes;
	}
	public void setPraiseTimes(int praiseTimes) {
		this.praiseTimes = praiseTimes;
	}
	public int getWorkAdopyed() {
		return workAdopyed;
	}
	public void setWorkAdopyed(int workAdopyed) {
		this.workAdopyed = workAdopyed;
	}
	public int getPraistRate() {
		return praistRate;
	}
	public void setPraistRate(int praistRate) {
		this.praistRate = praistRate;
	}
	public int getDays() {
		return days;
	}
	public void setDays(int days) {
		this.days = days;
	}
	public int getAverageServed() {
		return averageServed;
	}
	public void setAverageServed(int averageServed) {
		this.averageServed = averageServed;
	}
	public double getAverageService() {
		return averageService;
	}
	public void setAverageService(double averageService) {
		this.averageService = averageService;
	}
	public int getAverageProduct() {
		return averageProduct;
	}
	public void setAverageProduct(int averageProduct) {
		this.averageProduct = averageProduct;
	}
	public int getAverageStored() {
		return averageStored;
	}
	public void setAverageStored(int averageStored) {
		this.averageStored = averageStored;
	}
	public int getAverageCard() {
		return averageCard;
	}
	public void setAverageCard(int averageCard) {
		this.averageCard = averageCard;
	}
	public int getAverageOrdered() {
		return averageOrdered;
	}
	public void setAverageOrdered(int averageOrdered) {
		this.averageOrdered = averageOrdered;
	}
	
	
}
