/*
 * Integer request codes and a login-success result code for activity result exchanges.
 */
package com.elrevia.sdtb2.common.config;

/**
 * intent通信码等常量配置
 */
public class ConstantConf {
     public static final int REQUESTCODE_ZIXUNCENTER = 100;
     public static final int REQUESTCODE2_ZIXUNCENTER= 200;
     //登陆成功返回码
     public static final int RESULTCODE_LOGIN= 10086001;
}
