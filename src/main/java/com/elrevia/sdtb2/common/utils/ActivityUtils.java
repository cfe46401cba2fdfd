/*
 * Reports whether the top activity of the most recent running task is the login screen. It tests
 * the activity's class name for a substring.
 */
package com.elrevia.sdtb2.common.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.elrevia.sdtb2.common.application.BaseApplication;

/**
 * Activity的工具类
 */

public class ActivityUtils {

    /**
     * 判断当前栈顶页面是否为登录页面
     */
    public static boolean onIsLoginPage() {
        ActivityManager activityManager = (ActivityManager) BaseApplication.sContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is requested, and its top activity is the one the user currently sees.
        ComponentName cn = activityManager.getRunningTasks(1).get(0).topActivity;
        // The match is by substring, so any class name containing this path counts as the login
        // page.
        if(cn.getClassName().contains("personcenter.view.LoginActivity")){
            return true;
        }
        return false;
    }
}
