/*
 * Wraps xUtils HTTP calls so that callers get plain success, failure and finish callbacks.
 * Requests are built from a URL plus paired name and value lists, then sent with either a plain
 * callback or a cache-aware one. Both paths pass the body through onSortResult, which counts it as
 * success only when its JSON flag equals 1. Failures carry the server's msg, the exception message
 * or a parse error message, and finish is reported after the result.
 */
package com.elrevia.sdtb2.net;

import android.util.Log;

import com.elrevia.sdtb2.common.utils.JsonUtils;

import java.net.HttpCookie;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * 网络请求工具类
 */

public class SNet {
    /**
     * @param url
     * @return RequestParams
     * 拼接url
     */
    public static RequestParams getRequestParams(String url) {
        return new RequestParams(url);
    }


    /**
     * @param url             地址
     * @param paramsNameList  属性名称集合
     * @param paramsValueList 属性值集合
     * @return RequestParams
     * 添加属性
     */
    public static RequestParams getRequestParams(String url, List<String> paramsNameList, List<String> paramsValueList) {
        // Null lists give a request with no parameters. When the sizes differ, pairs are matched
        // up to the shorter list: names [a, b, c] with values [1, 2] add a=1 and b=2 and drop c.
        RequestParams requestParams = getRequestParams(url);
        if (paramsNameList == null || paramsValueList == null) {
            Log.i("SNetLog", "属性名称或属性值集合对象为null.");
            return requestParams;
        }
        if (paramsNameList.size() != paramsValueList.size()) {
            Log.i("SNetLog", "属性名称和属性值集合大小不一致.");
        }
        for (int i = 0; i < Math.min(paramsNameList.size(), paramsValueList.size()); i++) {
            requestParams.addParameter(paramsNameList.get(i), paramsValueList.get(i));
        }
        return requestParams;
    }


    /**
     * @param httpMethod 请求方式
     * @param params     请求url参数
     * @param listener   请求回调接口
     */
    public static void onNetRequest(HttpMethod httpMethod, final RequestParams params, final OnRequestCallBackListener listener) {

        // xUtils calls onFinished after onSuccess, onError or onCancelled, so the listener's
        // finish callback comes last on every path.
        x.http().request(httpMethod, params, new Callback.CommonCallback<String>() {
            // 成功
            @Override
            public void onSuccess(String result) {
                // The body still has to pass the flag check before it counts as success.
                onSortResult(result, listener);
            }

            //错误
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (listener != null) {
                    // Network and HTTP errors reach the listener as the exception message only.
                    listener.onRequestFailureListener(ex.getMessage());
                }
                Log.e("SNetLog", "错误信息是否是app本地错误：" + isOnCallback);
                Log.e("SNetLog", "错误是：" + ex.getMessage());
            }

            //取消
            @Override
            public void onCancelled(CancelledException cex) {

            }

            //完成
            @Override
            public void onFinished() {
                // Reached after success, error or cancel; a cancel reaches the listener only
                // through this call.
                if (listener != null) {
                    listener.onRequestFinishListener();
                }
            }
        });
    }


    /**
     * @param httpMethod 请求方式
     * @param params     请求url参数
     * @param listener   请求回调接口
     */
    public static void onNetRequestUseCache(HttpMethod httpMethod,
                                            final RequestParams params,
                                            final OnRequestCallBackListener listener) {
        // Unlike onNetRequest, this variant waits until onFinished to report the body. The
        // listener must not be null here, because it is called without checks.
        x.http().request(httpMethod, params, new Callback.CacheCallback<String>() {
            // This request's own result; null after an error, which has been reported already.
            private String cacheResult = "";

            @Override
            public boolean onCache(String result) {
                // Returning true accepts the cached body, which is kept as the result to report.
                cacheResult = result;
                return true;
            }

            @Override
            public void onSuccess(String result) {
                // A null network result keeps the cached body instead of replacing it.
                if (result != null) cacheResult = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                cacheResult = null;
                // Reported at once; clearing cacheResult first stops onFinished from also
                // reporting a result.
                listener.onRequestFailureListener(ex.getMessage());
                Log.e("SNetLog", "错误信息是否是app本地错误：" + isOnCallback);
                Log.e("SNetLog", "错误是：" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Reports the kept body (network if present, otherwise cache) through the flag
                // check, then finish; after an error only finish is sent.
                if (cacheResult != null) onSortResult(cacheResult, listener);
                listener.onRequestFinishListener();
            }
        });
    }

    /**
     * Success needs the JSON field flag to equal 1, and the listener gets the raw string rather
     * than the parsed object; any other flag sends the msg field as the failure. Any exception
     * while reading flag or msg, such as a missing field, is logged and reported as a failure with
     * its message.
     */
    private static void onSortResult(String result, OnRequestCallBackListener listener) {
        JSONObject jsonObject = JsonUtils.string2JsonObject(result);
        try {
            if (jsonObject.getInt("flag") == 1) {
                if (listener != null) {
                    listener.onRequestSuccessListener(result);
                }
            }else{
                if (listener != null) {
                    listener.onRequestFailureListener(jsonObject.getString("msg"));
                }
            }
        } catch (Exception e) {
            Log.e("SNet", "onSortResult：" + e.getMessage());
            if (listener != null) {
                listener.onRequestFailureListener(e.getMessage());
            }
        }
    }


    public static List<HttpCookie> getCookie() {
        // Returns the cookies held in xUtils' database-backed cookie store.
        return DbCookieStore.INSTANCE.getCookies();
    }
}
