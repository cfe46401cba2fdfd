/*
 * Answers role checks from the role string stored in preferences, each by looking for a digit in
 * it: 2 for input, 3 for first review, 4 for final review.
 */
package com.elrevia.sdtb2.common.utils;

/**
 * 权限的工具类
 * 注：用户角色从SP中获得
 */

public class PermissionUtils {

    //是否有 灰度-终审 的权限
    public static boolean hasLastTrialPermission(){
        return ((String) SPUtils.get(PersonMsgUtils.USERROLE, "")).contains("4");
    }

    //是否有 初审 的权限
    public static boolean hasFirstTrialPermission(){
        return ((String) SPUtils.get(PersonMsgUtils.USERROLE, "")).contains("3");
    }

    //是否有 组稿 的权限
    public static boolean hasInputPermission(){
        return ((String) SPUtils.get(PersonMsgUtils.USERROLE, "")).contains("2");
    }

    /**
     * 是否有 初审/终审  的权限
     */
    public static boolean hasTrialPermission(){
        String roleString = ((String) SPUtils.get(PersonMsgUtils.USERROLE, ""));
        return roleString.contains("3") || roleString.contains("4");
    }

    /**
     * 判断用户是否只有组稿权限载该app中
     */
    public static boolean onlyHasInputPermission(){
        String roleString = ((String) SPUtils.get(PersonMsgUtils.USERROLE, ""));
        // True only when 2 is present and neither 3 nor 4 is: role string "2" gives true, "2,3"
        // gives false, and an empty or missing role gives false.
        return roleString.contains("2") && !roleString.contains("3") && !roleString.contains("4");
    }
}
