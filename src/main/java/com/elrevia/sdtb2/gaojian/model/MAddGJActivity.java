/*
 * Network layer for the add-article screen, built on asynchronous xUtils HTTP calls. Each method
 * builds a request, sends it and parses the JSON reply with Gson or org.json. The callback runs
 * only when the reply's flag is 1; otherwise the server's msg is toasted. Transport errors toast
 * the requestError string. The one field, mGJResults, carries the topic reply between the cache,
 * success and finish callbacks of getTopicData.
 */
package com.elrevia.sdtb2.gaojian.model;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.common.utils.JsonUtils;
import com.elrevia.sdtb2.common.utils.LoadingDialog;
import com.elrevia.sdtb2.common.utils.RequestParamsUtil;
import com.elrevia.sdtb2.common.utils.ShowToast;
import com.elrevia.sdtb2.gaojian.bean.ChannelChildBean;
import com.elrevia.sdtb2.gaojian.bean.GJBaseDataBean;
import com.elrevia.sdtb2.gaojian.bean.GJSubmitBean;
import com.elrevia.sdtb2.gaojian.bean.TopicBean;
import com.elrevia.sdtb2.gaojian.listener.ClickListener1;
import com.elrevia.sdtb2.gaojian.listener.OnAddGJCallBackListener;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MAddGJActivity {
    /**
     * Latest topic reply body. onCache or onSuccess writes it and onFinished reads it, so it sits
     * on the instance where the finish callback can still see it.
     */
    private  String mGJResults = "";
    //获取基础数据
    public void onGetBaseData(Activity mActivity,String url, final OnAddGJCallBackListener onAddGJCallBackListener){
        // The dialog shows before the request is sent. Both the success path and the error path
        // dismiss it first, so it closes on either outcome.
        final LoadingDialog loadingDialog = LoadingDialog.getInstance();
        loadingDialog.show(mActivity);
        // The full URL is the baseURL string resource with url appended directly, so url must
        // carry any separator and query it needs.
        RequestParams requestParams = new RequestParams(BaseApplication.sContext.getString(R.string.baseURL)+url);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismissDialog();
                GJBaseDataBean gjDataBean = new Gson().fromJson(result,GJBaseDataBean.class);
                // Only flag 1 reaches the callback with the parsed bean; any other flag shows the
                // server's msg and calls nothing.
                if (gjDataBean.getFlag() == 1){
                    onAddGJCallBackListener.onCallBackListener(gjDataBean);
                }else {
                    ShowToast.show(gjDataBean.getMsg());
                }
                Log.i("MAd345Log",result+"");
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismissDialog();
                ShowToast.show(BaseApplication.sContext.getString(R.string.requestError));
            }
            @Override
            public void onCancelled(CancelledException cex) {

            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Posts the GJSubmitBean, the photo list and the typeImg file in a single request. On flag 1
     * the callback receives null, so receivers get only a completion signal and no data.
     */
    public void onSubmitData(Activity mActivity, String value, GJSubmitBean gjSubmitBean,File typeImg,List<File> photoList, final ClickListener1 clickListener1){
        final LoadingDialog loadingDialog = LoadingDialog.getInstance();
        loadingDialog.show(mActivity,"正在提交中");
        RequestParams requestParams = new RequestParams(BaseApplication.sContext.getString(R.string.baseURL)+value);
        // The whole bean travels as one JSON string in the json field, serialized by Gson.
        requestParams.addParameter("json",new Gson().toJson(gjSubmitBean));
        // Multipart encoding sends the File values in files and typeImg as file parts alongside
        // the json field.
        requestParams.setMultipart(true);
        requestParams.addParameter("files",photoList);
        requestParams.addParameter("typeImg",typeImg);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("MAddGJActivityLog",result+"");
                // Flag 1 means stored; otherwise msg carries the server's reason.
                JSONObject jsonObject = JsonUtils.string2JsonObject(result);
                if (jsonObject.optInt("flag") == 1) {
                    ShowToast.show("提交成功");
                    clickListener1.onCallBackListener(null);
                } else {
                    ShowToast.show(jsonObject.optString("msg"));
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast.show(BaseApplication.sContext.getString(R.string.requestError));
                Log.i("MAddGJActivityLog",isOnCallback+"");
                Log.i("MAddGJActivityLog",ex.getMessage()+"");
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                // In xUtils, onFinished runs after success, error or cancel, so dismissing here
                // closes the dialog on every outcome.
                loadingDialog.dismissDialog();
            }
        });
    }

    public void getTopicData(String value,final ClickListener1 clickListener1){
        RequestParams requestParams = new RequestParams(BaseApplication.sContext.getString(R.string.baseURL)+value);
        // 30 days in milliseconds: 1000*60*60*24*30 = 2,592,000,000. That is more than
        // Integer.MAX_VALUE (2,147,483,647), so the 1000L keeps the product in long arithmetic.
        requestParams.setCacheMaxAge(1000L*60*60*24*30);
        // With CacheCallback, a stored reply can arrive through onCache. Whichever of onCache or
        // onSuccess writes mGJResults last is the body that onFinished parses.
        x.http().get(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
               // A null network body leaves any cached body in place instead of wiping it.
               if (result != null) mGJResults = result;
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast.show(BaseApplication.sContext.getString(R.string.requestError));
                Log.i("MAddGJActivityLog2",""+isOnCallback+ex);
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                Log.i("MAddGJActivityLog","专题数据:"+mGJResults);
                // Parsing is done here rather than in onSuccess, so a cached body and a fresh one
                // go through the same flag check.
                TopicBean jsonTopic = new Gson().fromJson(mGJResults,TopicBean.class);
                // Nothing arrived: onError has told the user already.
                if (jsonTopic == null) {
                    return;
                }
                if (jsonTopic.getFlag() == 1){
                    clickListener1.onCallBackListener(jsonTopic);
                } else {
                    ShowToast.show(jsonTopic.getMsg());
                }
            }
            @Override
            public boolean onCache(String result) {
                // Keeps the cached body for onFinished; returning true tells xUtils to trust it.
                mGJResults = result;
                return true;
            }
        });
    }

    /**
     * Fetches the child channels of one channel. RequestParamsUtil builds the request from
     * one-element name and value lists, so channelID is the only parameter given. No loading
     * dialog is shown; flag 1 passes the parsed ChannelChildBean on, and any other flag shows msg.
     */
    public void getChildDataByChannleID(String value, String channleID, final ClickListener1 clickListener1){
        RequestParams requestParams = RequestParamsUtil.getRequestParams(value, Arrays.asList("channelID"), Arrays.asList(channleID));
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("MAddGJActivityLog", result + "");
                ChannelChildBean channelChildBean = new Gson().fromJson(result,ChannelChildBean.class);
                if (channelChildBean.getFlag() == 1){
                    clickListener1.onCallBackListener(channelChildBean);
                }else {
                    ShowToast.show(channelChildBean.getMsg());
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast.show(BaseApplication.sContext.getString(R.string.requestError));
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
