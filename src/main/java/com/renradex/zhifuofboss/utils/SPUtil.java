/*
 * Stores the logged-in user's profile, login flag, shop list, time range and current and previous
 * counts in the private "user_info" preferences file. One SharedPreferences and one Editor, both
 * held in static fields, back every accessor. init or getInstance must run with a Context before
 * any getter or setter is used. Each setter commits synchronously, and each getter returns 0,
 * false or an empty string for a key never written.
 */
package com.renradex.zhifuofboss.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    /**
     * Static, so every constructor call replaces the handle that all instances share.
     */
    private static SharedPreferences mSharedPreferences;

    private  static  final String USER_INFO="user_info";
    private static SPUtil spUtil;

    public SPUtil(Context context) {
        mSharedPreferences = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * Creates the instance once under the class lock; later calls ignore their Context.
     */
    public static synchronized void init(Context cxt) {
        if (spUtil == null) {
            spUtil = new SPUtil(cxt);
        }
    }

    /**
     * Lazily creates the instance if init has not run; the Context is used only on that first
     * call.
     */
    public static SPUtil getInstance(Context context) {
        if (spUtil == null) {
            spUtil = new SPUtil(context);
        }
        return spUtil;
    }

    /**
     * Shared editor; commit writes synchronously before the setter returns.
     */
    private static SharedPreferences.Editor editor;

    //    用户ID
    public void setUserId( long user_id){
        editor.putLong("user_id",user_id);
        editor.commit();
    }

    public     long  getUserId(){
        return  mSharedPreferences.getLong("user_id",0);

    }
    //   管理名字
    public void setManangerName(String name){
        editor.putString("managerName",name);
        editor.commit();
    }

    public String getManangerName(){
        return  mSharedPreferences.getString("managerName","");

    }

    //    门店信息
    public void setShopName(String name){
        editor.putString("shopName",name);
        editor.commit();
    }

    public String getShopName(){
        return  mSharedPreferences.getString("shopName","");

    }

    //    地址
    public void setAddress(String address){
        editor.putString("address",address);
        editor.commit();
    }

    public String getAddress(){
        return  mSharedPreferences.getString("address","");

    }


    public String getManangerPhone(){
        return  mSharedPreferences.getString("managerPhone","");

    }


    public void setManangerPhone(String phone){
        editor.putString("managerPhone",phone);
        editor.commit();
    }

    //    是否登陆
    public  void setLogin( boolean login){
        editor.putBoolean("login",login);
        editor.commit();
    }

    public boolean getLogin(){
        return mSharedPreferences.getBoolean("login",false);
    }

    //    门店信息
    public void setShopsID( int position,long shopId){
        editor.putLong("shop_id"+position,shopId);
        editor.commit();
    }

    public void setNum(int num){
        editor.putInt("shop_num",num);
        editor.commit();
    }


    public  int  getNum(){
      return mSharedPreferences.getInt("shop_num",0);

    }

    public void setShopsName( int position,String shopName){
        editor.putString("shop_name"+position,shopName);
        editor.commit();
    }

    /**
     * An unwritten position returns 0, so a missing shop id cannot be told apart from id 0.
     */
    public     long  getShopsId(int position){
        return mSharedPreferences.getLong("shop_id"+position,0);
    }

    public   String  getShopsName(int position){

        return mSharedPreferences.getString("shop_name"+position,"");

    }

    /**
     * 时间
     */
    public void setStartTime(String startTime) {
        editor.putString("start_time", startTime);
        editor.commit();
    }


    public String getStartTime() {
        return mSharedPreferences.getString("start_time", "");
    }

    /**
     * Written under "ending_time", the same key getEndTime reads.
     */
    public void setEndingTime(String endingTime) {
        editor.putString("ending_time", endingTime);
        editor.commit();
    }

    public String getEndTime() {
        return mSharedPreferences.getString("ending_time", "");
    }


    /**
     * 当前数量
     */

    public  void  setNumber(int number){
        editor.putInt("number", number);
        editor.commit();
    }


    public int getNumber(){
        return mSharedPreferences.getInt("number", 0);
    }

    /**
     * 记录上一次数量
     */

    public  void  setoldNumber(int number){
        // Kept under "numberCopy", separate from "number", so the prior count survives a later
        // setNumber.
        editor.putInt("numberCopy", number);
        editor.commit();
    }


    public int getoldNumber(){
        return mSharedPreferences.getInt("numberCopy", 0);
    }




}
