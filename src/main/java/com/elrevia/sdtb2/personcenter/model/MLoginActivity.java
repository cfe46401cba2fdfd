/*
 * Login model: appends the given path to the baseURL string resource, adds the paired name and
 * value lists as parameters and sends a GET through SNet. The listener therefore gets success only
 * for a response whose flag is 1.
 */
package com.elrevia.sdtb2.personcenter.model;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.net.OnRequestCallBackListener;
import com.elrevia.sdtb2.net.SNet;
import com.elrevia.sdtb2.personcenter.contract.LoginContract;

import java.util.List;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * Model数据处理
 */

public class MLoginActivity implements LoginContract.IModel {
    @Override
    public void onLogin(String url,
                        List<String> paramsNameList,
                        List<String> paramsValueList,
                        OnRequestCallBackListener listener) {
        RequestParams params = SNet.getRequestParams(BaseApplication.sContext.getString(R.string.baseURL) + url,
                paramsNameList, paramsValueList);
        SNet.onNetRequest(HttpMethod.GET, params,listener);
    }

}
