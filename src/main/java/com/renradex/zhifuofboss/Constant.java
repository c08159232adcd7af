/*
 * Gathers the server address, relative request paths, request field names and a few integer codes
 * so every screen builds its requests from the same strings. HTTP_URL and UPDATE are full
 * addresses, while the paths start with a slash and carry no host of their own. The field names
 * are the keys placed in request bodies.
 */
package com.renradex.zhifuofboss;

/**
 * 常量
 */
public class Constant {

    /**
     * url
     */
    public static final String HTTP_URL = "https://www.shop-service.example";

    //登录
    public static final String POST_LOGIN = "/mobile/user/login";

    public static final String BOSS_LOGIN = "/mobile/user/login-boss";

    public static final String POST_VERIFY_MSG = "/mobile/sms/check";

    public static final String POST_SEND_MSG = "/mobile/sms/send";

    public static final String POST_RESET_PASSWORD = "/mobile/user/reset-boss-password";

    //参数
    public static final String PARA_TELPTHONE = "telephone";

    public static final String PARA_USERNAME = "username";

    public static final String PARA_NICK_NAME = "nickName";

    public static final String PARA_NATIVE_NAME = "nativeName";

    /**
     * Holds the same text as PARA_TELPTHONE, so either constant produces the same "telephone"
     * request key.
     */
    public static final String PARA_TELEPHONE = "telephone";
    //查询
    public static final String POST_SUMMARY_RECHARGE_DETAILS = "/mobile/summary/recharge-details";

    public static final String POST_SUMMARY_CARD_DETAILS = "/mobile/summary/card-details";

    public static final String POST_SUMMARY_ORDER_DETAILS = "/mobile/summary/order-details";

    public static final String POST_LOAD_ORDER_DETAIL = "/mobile/order/load-order-detail";

    public static final String POST_LOAD_ORDERED_DEATL = "/mobile/order/load-ordered-detail";

    public static final String SALE_ORDER_DETAIL = "/mobile/summary/stock-details";

    public static final String POST_SUMMARY_PROJECT_INCOME = "/mobile/summary/project-income";

    public static final String POST_USER_CUSTOMER_LIST1 = "/mobile/user/shop-customers";

    public static final String POST_INCOME_SHOP = "/mobile/summary/shop-income";

    public static final String POST_TECHNICIAN = "/mobile/summary/technician";

    public static final String POST_LOAD_ENTRIES = "/mobile/order/load-entries";
    //参数
    public static final String PARA_USER_ID = "userId";

    public static final String PARA_SHOP_ID = "shopId";

    public static final String PARA_START_DATE = "startDate";

    public static final String PARA_FINISH_DATE = "finishDate";

    public static final String PARA_VERIFYCODE= "verifycode";

    public static final String PARA_SEARCHDATE = "searchDate";

    public static final String PARA_PAGE_INDEX = "pageIndex";

    /**
     * Same value as PARA_PAGE_INDEX; both resolve to the "pageIndex" key.
     */
    public static final String PARA_PAGEINDEX = "pageIndex";

    public static final String PARA_PAGE_SIZE = "pageSize";

    public static final String PARA_TYPE = "type";

    public static final String PARA_USER_TYPE = "userType";

    public static final String PARA_TECHNICIAN_ID = "technicianId";

    public static final String PARA_PRODUCTYPE = "productType";

    public static final String PARA_PASSWORD = "password";

    public static final int DATE_ADAPTER_ADD = 1000;

    public static final int DATE_ADAPTER_RESET = 1001;

    /**
     * First page number; CardDetailActivity compares a requested page against it to decide whether
     * to rebuild the list from scratch or append to it.
     */
    public static final int STAT_PAGENO_ONE = 1;

    /**
     * Same text as the intent extra key CardDetailActivity reads for its initial start date.
     */
    public static final String PARA_STARTIME="startTime";


    /**
     * 版本更新地址
     */
    public static final String UPDATE= "https://www.shop-service.example/update/zhifu";
}
