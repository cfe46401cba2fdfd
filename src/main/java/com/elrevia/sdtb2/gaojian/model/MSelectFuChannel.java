/*
 * Fetches channel data over HTTP for the select-channel contract. It builds xUtils request params
 * from the name and value lists, issues a GET, parses the JSON body with Gson into AllChannelBean
 * and reports the outcome through the listener. A flag of 1 counts as success; any other flag, and
 * any transport error, shows a message and calls onFailure.
 */
package com.elrevia.sdtb2.gaojian.model;

import android.util.Log;

import com.google.gson.Gson;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.common.utils.RequestParamsUtil;
import com.elrevia.sdtb2.common.utils.ShowToast;
import com.elrevia.sdtb2.gaojian.bean.AllChannelBean;
import com.elrevia.sdtb2.gaojian.listener.ISelectFuChannelContract;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MSelectFuChannel implements ISelectFuChannelContract.IModel {
    private String result = "";

    @Override
    public void onGetChannelData(String url, List<String> paramsNameList, List<String> paramsValuesList, ISelectFuChannelContract.OnRequestCallBackListener listener) {
        RequestParams params = RequestParamsUtil.getRequestParams(url,paramsNameList,paramsValuesList);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AllChannelBean allChannelBean = new Gson().fromJson(result,AllChannelBean.class);
                // Only flag 1 is success; in any other case the server's msg is both shown and
                // forwarded as the failure object.
                if (allChannelBean.getFlag() == 1){
                    listener.onSuccess(allChannelBean);
                }else{
                    ShowToast.show(allChannelBean.getMsg());
                    listener.onFailure(allChannelBean.getMsg());
                }
                Log.i("MSelectFuChannelLog",""+result);
            }
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // The log line prefixes the message with the isOnCallback flag, and the user sees
                // the generic requestError string, while the exception text goes only to the
                // listener.
                Log.i("MSelectFuChannelLog",isOnCallback+throwable.getMessage());
                ShowToast.show(BaseApplication.sContext.getString(R.string.requestError));
                listener.onFailure(throwable.getMessage());
            }
            @Override
            public void onCancelled(CancelledException e) {

            }
            @Override
            public void onFinished() {

            }
        });
    }
}
