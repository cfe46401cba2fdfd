/*
 * Model for the channel sorting screen. It builds requests against the baseURL string resource and
 * hands them to SNet, which reports back through the given listener. The channel list is fetched
 * with a GET that may be answered from cache, and the user's chosen channel IDs are sent with a
 * POST.
 */
package com.elrevia.sdtb2.zixuncenter.model;

import com.google.gson.Gson;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.net.OnRequestCallBackListener;
import com.elrevia.sdtb2.net.SNet;
import com.elrevia.sdtb2.zixuncenter.contarct.SortChannelContract;

import java.util.Arrays;
import java.util.List;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class MSortChannelActivity implements SortChannelContract.IModel {

    @Override
    public void onGetChannelData(String url, final OnRequestCallBackListener listener) {
        RequestParams params = SNet.getRequestParams(BaseApplication.sContext.getString(R.string.baseURL) + url);
        // Cache age of 30 days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000. The 30L
        // keeps the product in long, since in int it would overflow past 2,147,483,647.
        params.setCacheMaxAge(30L * 24 * 60 * 60 * 1000);
        SNet.onNetRequestUseCache(HttpMethod.GET, params, listener);
    }

    @Override
    public void onSubmitPersonChannelData(String url, List<Integer> selectChannelIDList, OnRequestCallBackListener listener) {
        RequestParams params = SNet.getRequestParams(BaseApplication.sContext.getString(R.string.baseURL) + url,
                Arrays.asList("selectChannelList"), Arrays.asList(new Gson().toJson(selectChannelIDList)));
        SNet.onNetRequest(HttpMethod.POST, params, listener);
    }
}
