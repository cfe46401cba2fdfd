/*
 * Fetches one page of the article list for a given type and hands the parsed GJDataBean to a
 * PMListener. Success needs both a delivered reply and flag 1. A refused reply and a transport
 * error both toast a message and call onFailureListener, so the caller hears of either failure the
 * same way.
 */
package com.elrevia.sdtb2.gaojian.model;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.common.utils.ShowToast;
import com.elrevia.sdtb2.gaojian.bean.GJDataBean;
import com.elrevia.sdtb2.gaojian.listener.PMListener;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MGaoJianFragment {
    public void onGetData(Activity mActivity, String url, final int type, final int page, final PMListener pmListener){
        // type and page are added as request parameters to the baseURL resource with url appended.
        RequestParams params = new RequestParams(BaseApplication.sContext.getString(R.string.baseURL)+url);
        params.addParameter("type",type);
        params.addParameter("page",page);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("MGaoJianFragmentLog",result+"");
                GJDataBean gjDataBean = new Gson().fromJson(result,GJDataBean.class);
                // Flag 1 hands over the whole bean. Otherwise the server's msg is toasted and
                // onFailureListener fires, just as it does on a transport error.
                if (gjDataBean.getFlag() == 1){
                    pmListener.onCallBackListener(gjDataBean);
                } else {
                    ShowToast.show(gjDataBean.getMsg());
                    pmListener.onFailureListener();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast.show(BaseApplication.sContext.getString(R.string.requestError));
                pmListener.onFailureListener();
                Log.i("MGaoJianFragmentLog","b    "+ex.getMessage());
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
