/*
 * Stores and reads Integer and String values in one private preferences file. The type comes from
 * the value given or from the default. BaseApplication.sContext must be set before any call.
 */
package com.elrevia.sdtb2.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrevia.sdtb2.common.application.BaseApplication;

/**
 * SharedPreferences 工具类，值的类型由传入的值（或默认值）决定：Integer 或字符串
 */
public class SPUtils {

    private static final String FILE_NAME = "sdtb_sp";

    private static SharedPreferences getSP() {
        return BaseApplication.sContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据：Integer 按原类型保存，其余按字符串保存
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSP().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Any value that is not an Integer, such as Boolean true or a Long, is saved as its
            // toString text and reads back as a String.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * 取出数据，按默认值的类型读取；没有保存过时返回默认值
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = getSP();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        // The default must be an Integer, a String or null. An Integer default on a key that was
        // saved as a string throws ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }
}
