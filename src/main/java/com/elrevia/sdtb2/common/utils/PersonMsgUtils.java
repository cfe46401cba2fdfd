/*
 * Keeps login flags and user details as preference entries through SPUtils, under the key
 * constants declared here. Flags are the strings "0" and "1"; the getters read a missing flag as
 * "0" and a missing text value as the empty string. It also stores the user's channel JSON and
 * returns it parsed, or a default list the caller supplies.
 */
package com.elrevia.sdtb2.common.utils;

import com.google.gson.Gson;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;

import java.util.List;

public class PersonMsgUtils {

    //登陆的状态
    public static final String ISLOGIN = "isLogin";//是否登陆
    /**
     * Setters accept any string, but the flag getters count only an exact "1" as true; every other
     * value reads as false.
     */
    public static final String STATE_LOGIN_0 = "0";//未登录
    public static final String STATE_LOGIN_1 = "1";//已登录
    public static final String REMEMBERPASS = "rememberPass";//记住 密码的状态
    public static final String AUTOLOGIN = "autoLogin";//自动 登陆的状态
    public static final String LOCALUSERIDCHANNELDATA = "localUseridChannelData";//存储个人定制的频道集合

    //个人信息
    public static final String USERID = "userID";
    public static final String USERNAME = "userName";
    public static final String USERPASS = "userPass";
    public static final String USERROLE = "userRole";

    /**
     * 设置登录状态
     * @param state ：“0”否，“1”代表是
     */
    public static void setLoginState(String state){
        SPUtils.put(ISLOGIN, state);
    }

    /**
     * 判断当前用户是否登陆
     */
    public static boolean getLoginState() {
         return STATE_LOGIN_1.equals(SPUtils.get(ISLOGIN, STATE_LOGIN_0));
    }

    /**
     * 判断用户 是否需自动登录
     */
    public static boolean isAutoLogin(){
        return STATE_LOGIN_1.equals(SPUtils.get(AUTOLOGIN, STATE_LOGIN_0));
    }

    /**
     * 判断用户 是否有记住密码的功能
     */
    public static boolean isRememberPass(){
        return STATE_LOGIN_1.equals(SPUtils.get(REMEMBERPASS, STATE_LOGIN_0));
    }

    /**
     * 设置记住密码状态
     */
    public static void setRememberState(String state){
        SPUtils.put(REMEMBERPASS, state);
    }

    /**
     * 设置自动登录状态
     */
    public static void setAutoLoginState(String state) {
        SPUtils.put(AUTOLOGIN,state);
    }

    /**
     * 将UserID保存起来
     */
    public static void saveUserID(String userID){
        SPUtils.put(USERID, userID);
    }

    /**
     * 取出userID
     */
    public static String getUserID(){
        // An empty string means no ID was saved, whereas GJUtils reads this key with "0" as its
        // default.
        return (String) SPUtils.get(USERID, "");
    }

    /**
     * 保存用户登陆名
     */
    public static void saveUserName(String userName){
        SPUtils.put(USERNAME, userName);
    }

    /**
     * 取出用户的登陆名
     */
    public static String getUserName(){
        return (String) SPUtils.get(USERNAME, "");
    }

    /**
     * 保存用户 登陆时的密码
     */
    public static void saveUserPass(String userPass){
        SPUtils.put(USERPASS, userPass);
    }

    /**
     * 取出用户的登陆密码
     */
    public static String getUserPass(){
        return (String) SPUtils.get(USERPASS, "");
    }

    /**
     * 将该用户的频道数据保存起来
     */
    public static void saveLocalUserChannelData(String jsonString){
        SPUtils.put(LOCALUSERIDCHANNELDATA, jsonString);
    }

    /**
     * 从sp中取出相应的频道数据
     */
    public static List<MainBean.Data1Bean> getLocalUserChannelData(List<MainBean.Data1Bean> data4List){
        String mdata = (String) SPUtils.get(LOCALUSERIDCHANNELDATA, "");
        // An empty stored string, including a key never saved, returns the passed list unchanged,
        // so callers supply their own fallback.
        if("".equals(mdata)){   //如果 从SP中无法拿到该数据
           return data4List;
        }else{
            // The saved JSON must parse as a MainBean. Only its data4 list is returned, and Gson
            // leaves it null if the JSON lacks that field.
            MainBean bean = new Gson().fromJson(mdata, MainBean.class);
            return bean.getData4();
        }
    }
}
