/*
 * Holds one staff member's profile and the statistics for a period in a plain serializable bean,
 * with one getter and one setter per field. It does no calculation. Every total and every daily
 * average is stored exactly as a caller sets it. The averages therefore agree with the totals and
 * the day count only if the caller keeps them in step.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;

/**
 * 员（技师、导购）
 * 
 */
public class ServiceTechnician implements Serializable {
	/**
	 * The identity fields start at 0 or the empty string, so their getters return "" rather than
	 * null until they are set. serverName and the two date strings below have no initializer, so
	 * they return null until assigned.
	 */
	private long userId = 0;
	private String userName = "";
	private String nativeName = "";
	private String nickName = "";
	private String headUrl = "";
	private String userType = "";
	private String gender = "";
	private String telphone = "";
	private long serverId;
	private String serverName;

	/**
	 * Dates are kept as text that is already formatted. The bean does no parsing, so any sorting
	 * or comparing of these values is left to the code that reads them.
	 */
	private String creatTime;// 创建日期time.toLocaleDateString()
	private String analyseTime;// 日期timeend.toLocaleDateString()
	private int orderdQty;// 预约数sumcount
	private int servedQty; // 服务数proservedcount
	private double serviceAmt; // 服务金额servicetotal
	private double productAmt; // 购物金额producttotal
	/**
	 * storedAmt and cardAmt carry the same label in their comments. They differ only by the source
	 * key noted beside each, so read and write them by field name.
	 */
	private double storedAmt; // 收款金额storedamount
	private double cardAmt; // 收款金额cardamount
	private int scoreTimes; // 获评分数sumscore
	private int praiseTimes; // 获赞次数praisedcount
	private int workAdopyed; // 优秀作品作品
	private int praistRate; // 服务评级
	private int days; // 发布产品天数
	private int averageServed;// 日平均服务users
	/**
	 * Only this daily average is a double. Following its comment's formula, serviceAmt 300.0 over
	 * days 3 gives 100.0. A double division by days 0 gives Infinity rather than throwing, so a
	 * caller has to treat the zero-day case itself.
	 */
	private double averageService;// 日平均金额 服务 servicetotal/days
	/**
	 * The other averages are int, so a fractional quotient must be cast or rounded before it is
	 * set. For example, productAmt 250.0 over 3 days is about 83.33, and a cast stores 83.
	 */
	private int averageProduct;// 日平均金额 购物 producttotal/days
	private int averageStored;// 日平均金额 收款 storedamount/days
	private int averageCard;// 日平均金额 拓展计次卡 cardamount/days
	private int averageOrdered;// 日平均预约数使用 sumcount/days

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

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

	/**
	 * setDays accepts any int, including zero or a negative value, without a check. Nothing here
	 * recomputes the averages when days changes.
	 */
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
