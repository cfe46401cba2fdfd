/*
 * Shows short toasts through the application context. testShow does the same, but only while
 * canUseTestShow is true, and it starts false.
 */
package com.elrevia.sdtb2.common.utils;

import android.widget.Toast;

import com.elrevia.sdtb2.common.application.BaseApplication;

/**
 * 一般情况下显示Toast，通过 show
 * 当需要在某个时间段（不是随便的情况观看到提示信息），请使用 testShow
 * 记得在不使用时将 canUseTestShow置为false
 */

public class ShowToast {

    private static boolean canUseTestShow = false;

    public static void show(Object o) {
        String content ;
        if(o instanceof Integer){
            content = o + "";
        }else{
            // Integers become their decimal text; any other non-String argument fails this cast
            // with ClassCastException.
            content = (String) o;
        }
        Toast toast = Toast.makeText(BaseApplication.sContext, content, Toast.LENGTH_SHORT);
        onShowToast(toast);
    }

    public static void testShow(Object o) {
        if(canUseTestShow){
            String content ;
            if(o instanceof Integer){
                content = o + "";
            }else{
                content = (String) o;
            }
            Toast toast = Toast.makeText(BaseApplication.sContext, content, Toast.LENGTH_SHORT);
            onShowToast(toast);
        }
    }

    private static void onShowToast(Toast toast) {
        toast.show();
    }
}
