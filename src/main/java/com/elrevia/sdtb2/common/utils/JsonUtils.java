/*
 * Parses a string into a JSONObject, logging the error and substituting an empty object when
 * parsing fails.
 */
package com.elrevia.sdtb2.common.utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 工具类
 */
public class JsonUtils {

    /**
     * 字符串转为 JSONObject；不是 JSON 对象时返回空的 JSONObject，调用方取值时得到 JSONException
     */
    public static JSONObject string2JsonObject(String json) {
        try {
            // Input such as a JSON array or plain text throws JSONException here and ends in the
            // empty object below.
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.e("JsonUtils", "string2JsonObject：" + e.getMessage());
            return new JSONObject();
        }
    }
}
