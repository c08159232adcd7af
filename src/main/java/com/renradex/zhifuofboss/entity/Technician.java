/*
 * Carries a staff member's profile, the statistics for a period and a few extra counters in one
 * serializable bean, with one getter and one setter per field. It has every field of
 * ServiceTechnician plus review counts, two card top-up amounts and a selection marker. It is a
 * separate class, so no values are shared or converted between the two. Each setter stores its
 * argument unchanged, and nothing is computed inside. The card list screen fills only the native
 * name from the response and leaves the rest at their defaults.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;

/**
 * 服务员（技师、导购）
 *
 */
public class Technician implements Serializable {
    /**
     * These profile strings start as "". A Technician built from a response that carries only
     * nativeName, as the card list builds it, still returns "" for userName, nickName, headUrl and
     * the rest, never null.
     */
    private long userId = 0;
    private String userName = "";
    private String nativeName = "";
    private String nickName = "";
    private String headUrl = "";
    private String userType = "";
    private String gender = "";
    private String telphone = "";
    /**
     * serverId has no initializer and is 0 by Java's default. serverName stays null until it is
     * set.
     */
    private long serverId;
    private String serverName;

    /**
     * Dates are stored as formatted text. The bean does no parsing, so sorting or comparing by
     * date is left to whoever reads these values.
     */
    private String creatTime;// 创建日期time.toLocaleDateString()
    private String analyseTime;// 日期timeend.toLocaleDateString()
    private int orderdQty;// 预约数sumcount
    private int servedQty; // 服务数proservedcount
    private double serviceAmt; // 服务金额servicetotal
    private double productAmt; // 购物金额producttotal
    private double storedAmt; // 收款金额storedamount
    private double cardAmt; // 收款金额cardamount
    private int scoreTimes; // 获评分数sumscore
    private int praiseTimes; // 获赞次数praisedcount
    private int workAdopyed; // 优秀作品作品
    private int praistRate; // 服务评级
    private int days; // 发布产品天数
    private int averageServed;// 日平均服务users
    /**
     * averageService is the only fractional average. By its comment's formula, serviceAmt 300.0
     * over days 3 gives 100.0. A double division by days 0 yields Infinity rather than an
     * exception.
     */
    private double averageService;// 日平均金额 服务 servicetotal/days
    /**
     * The int averages need their quotient cast or rounded before they are set. For example,
     * productAmt 250.0 over 3 days is about 83.33, and a cast stores 83.
     */
    private int averageProduct;// 日平均金额 购物 producttotal/days
    private int averageStored;// 日平均金额 收款 storedamount/days
    private int averageCard;// 日平均金额 拓展计次卡 cardamount/days
    private int averageOrdered;// 日平均预约数使用 sumcount/days
    /**
     * goodOpinion, scoreQty and praiseQty are plain ints with no link to scoreTimes or
     * praiseTimes. The class enforces no rule between them; each is whatever its setter last
     * received.
     */
    private int goodOpinion;// 好评数
    private int scoreQty;// 评分记录数
    private int praiseQty;// 赞记录数
    /**
     * The two top-up amounts are doubles, like the other money totals, and default to 0.0.
     */
    private double rechargeCard;// 次卡充值金额
    private double limitedCard;// 限时卡充值金额
    /**
     * selected is a String, not a boolean, and is null until it is set. Any check against it must
     * handle null, and the caller decides which text counts as selected.
     */
    private String selected;// 选中

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public int getGoodOpinion() {
        return goodOpinion;
    }

    public void setGoodOpinion(int goodOpinion) {
        this.goodOpinion = goodOpinion;
    }

    public int getScoreQty() {
        return scoreQty;
    }

    public void setScoreQty(int scoreQty) {
        this.scoreQty = scoreQty;
    }

    public int getPraiseQty() {
        return praiseQty;
    }

    public void setPraiseQty(int praiseQty) {
        this.praiseQty = praiseQty;
    }

    public double getRechargeCard() {
        return rechargeCard;
    }

    public void setRechargeCard(double rechargeCard) {
        this.rechargeCard = rechargeCard;
    }

    public double getLimitedCard() {
        return limitedCard;
    }

    public void setLimitedCard(double limitedCard) {
        this.limitedCard = limitedCard;
    }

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
     * setDays takes zero or a negative value without a check and does not recompute any average.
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
