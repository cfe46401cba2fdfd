/*
 * Fetches one news detail with a GET through xUtils and passes the raw JSON response string on.
 * RequestParamsUtil builds the request from the URL and the paired name and value lists. The
 * response is parsed into ContentDetailsBean only to read its flag. A flag of 1 hands the unparsed
 * string to the listener, while any other flag or a network error shows a toast instead, so the
 * listener hears only of success.
 */
package com.elrevia.sdtb2.zixuncenter.model;

import android.util.Log;

import com.google.gson.Gson;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.common.utils.RequestParamsUtil;
import com.elrevia.sdtb2.common.utils.ShowToast;
import com.elrevia.sdtb2.zixuncenter.bean.ContentDetailsBean;
import com.elrevia.sdtb2.zixuncenter.listener.NewsDetailsCallBackListener;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 详情页获取数据
 */
public class MNewsDetailActivity {

    /**
     * 获取详情页的数据
     *
     * @param paramsName:参数名 多个参数使用多个key名
     * @param paramsVale:   对应上面参数名匹配的值
     */
    public void getWebViewData(String url, List<String> paramsName, List<String> paramsVale, final NewsDetailsCallBackListener listener) {
        RequestParams params = RequestParamsUtil.getRequestParams(url, paramsName, paramsVale);
        // Connect timeout is 60 seconds, given in milliseconds: 60 × 1000 = 60000.
        params.setConnectTimeout(60 * 1000);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("MNewsDetailActivityLog", "" + result);

                Gson gson = new Gson();
                // The bean is used only for its flag and message; the listener gets the original
                // JSON text, not this bean.
                ContentDetailsBean bean = gson.fromJson(result, ContentDetailsBean.class);
                if (bean.getFlag() == 1) {
                    listener.onBackListener(result);
                } else {
                    ShowToast.show(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("MNewsDetailActivityLog", isOnCallback + "     " + ex.getMessage());
                ShowToast.show(BaseApplication.sContext.getString(R.string.loadError));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
