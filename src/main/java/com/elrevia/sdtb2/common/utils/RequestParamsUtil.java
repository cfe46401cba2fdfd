/*
 * Builds xUtils request parameters whose URL is the baseURL string resource followed by a relative
 * path, with cookies enabled.
 */
package com.elrevia.sdtb2.common.utils;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 请求参数的工具类
 */

public class RequestParamsUtil {

    /**
     * List<String>集合需一一对应，
     * @param url 不含基础地址的url
     * @param paramsNameList 参数名集合
     * @param paramsValueList 参数值集合
     * @return 两个集合长度不一致时返回null
     */
    public static RequestParams getRequestParams(String url, List<String> paramsNameList, List<String> paramsValueList){
        RequestParams params = null;
        // Mismatched list sizes show a toast and return null, so callers must check for null
        // before sending; null lists throw.
        if(paramsNameList.size() != paramsValueList.size()){
            ShowToast.show(BaseApplication.sContext.getString(R.string.paramError));/*参数错有误*/
        }else{
            params = new RequestParams(BaseApplication.sContext.getString(R.string.baseURL) + url);
            params.setUseCookie(true);
            // Pairs names and values by position: names [id, page] with values [7, 1] add id=7 and
            // page=1.
            for(int i = 0; i < paramsNameList.size(); i++){
                params.addParameter(paramsNameList.get(i), paramsValueList.get(i));
            }
        }
        return params;
    }

    /**
     * 根据 不带参数的url，返回相应的 请求参数类
     */
    public static RequestParams getRequestParams(String url){
        // Same base URL and cookie setting as the list version, with no parameters added.
        RequestParams params = new RequestParams(BaseApplication.sContext.getString(R.string.baseURL) + url);
        params.setUseCookie(true);
        return params;
    }
}
