/*
 * Model side of the news center screen: three methods each send a GET through xUtils, parse the
 * JSON with Gson and report back through a listener the presenter supplies. onLoadData loads the
 * main page bean and can show the LoadingDialog while it runs. onGetHeadData loads only the header
 * object, and getDataByTabID loads one page of a channel's articles. In each method a server flag
 * of 1 means success, and any other flag shows the server message as a toast. No state is kept
 * between calls.
 */
package com.elrevia.sdtb2.zixuncenter.model;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.common.utils.LoadingDialog;
import com.elrevia.sdtb2.common.utils.RequestParamsUtil;
import com.elrevia.sdtb2.common.utils.ShowToast;
import com.elrevia.sdtb2.gaojian.listener.ClickListener1;
import com.elrevia.sdtb2.zixuncenter.bean.ChannelDataBean;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.listener.OnDataByChannelIDListener;
import com.elrevia.sdtb2.zixuncenter.listener.ZiXunCenterRequestListener;

import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * P,M层逻辑处理
 */
public class MZiXunCenterFragment {

    public void onLoadData(Activity activity, String url, boolean isLoading,
                           final ZiXunCenterRequestListener listener) {
        // Held in a final local so the callback's onFinished can reach the same dialog.
        final LoadingDialog loadingDialog = LoadingDialog.getInstance();
        // With isLoading false the dialog is never shown, yet onFinished still calls
        // dismissDialog.
        if (isLoading) {
            loadingDialog.show(activity);
        }
        RequestParams params = RequestParamsUtil.getRequestParams(url);
        params.setConnectTimeout(60 * 1000);
        params.setConnectTimeout(60 * 1000);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("MZiXunCenterFragmentLog", "" + result);
                Gson gson = new Gson();
                MainBean mainBean = gson.fromJson(result, MainBean.class);
                // A flag other than 1 shows the server message and then hands the same message to
                // the failure listener.
                if (mainBean.getFlag() == 1) {
                    listener.onRequestSuccessListener(mainBean);
                } else {
                    ShowToast.show(mainBean.getMsg());
                    listener.onRequestFailureListener(mainBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are told with a toast; neither listener method is called for
                // them, since the failure listener asks for a login.
                ShowToast.show(BaseApplication.sContext.getString(R.string.loadError));
                Log.i("MZiXunCenterFss", isOnCallback + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the dialog is
                // dismissed on each outcome.
                loadingDialog.dismissDialog();
            }
        });
    }


    public void onGetHeadData(String url, final ClickListener1 clickListener1) {
        // Built directly from the baseURL resource plus url rather than through RequestParamsUtil,
        // so no name and value parameters are added.
        RequestParams params = new RequestParams(BaseApplication.sContext.getString(R.string.baseURL)
                + url);
        params.setConnectTimeout(60 * 1000);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                MainBean mainBean = gson.fromJson(result, MainBean.class);
                if (mainBean.getFlag() == 1) {
                    // Only the bean's object part is passed on, not the whole MainBean.
                    clickListener1.onCallBackListener(mainBean.getObject());
                } else {
                    ShowToast.show(mainBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    public void getDataByTabID(Activity activity, String url, int channelID, int page, final OnDataByChannelIDListener listener) {
        LoadingDialog.getInstance();
        // Values are sent as strings; channelID 5 and page 1 become "5" and "1".
        RequestParams params = RequestParamsUtil.getRequestParams(url,
                Arrays.asList("channelID", "page"), Arrays.asList(channelID + "", page + ""));
        params.setConnectTimeout(60 * 1000);
        // The logged URL is built by hand from the same values and only aids reading logcat; the
        // request itself uses params.
        Log.i("MZiXunCenterFragmentLog", BaseApplication.sContext.getString(R.string.baseURL) +
                url + "?channelID=" + channelID + "&page=" + page);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("MZiXunCenterFragmentLog", "" + result);
                Gson gson = new Gson();
                ChannelDataBean channelDataBean = gson.fromJson(result, ChannelDataBean.class);
                if (channelDataBean.getFlag() == 1) {
                    listener.onCallBackListener(channelDataBean);
                } else {
                    // Failure is reported before the toast so the view can clear its list. Network
                    // errors in onError only show a toast and never call onCallBackFailure.
                    listener.onCallBackFailure();
                    ShowToast.show(channelDataBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
