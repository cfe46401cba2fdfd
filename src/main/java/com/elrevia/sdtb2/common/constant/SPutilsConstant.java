package com.elrevia.sdtb2.common.constant;

/**
 * SPutils列表
 */
public class SPutilsConstant {
    /** 本地存储用户id*/
    public static final String LOCALUSERID="localUserID";
}
