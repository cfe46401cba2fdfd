/*
 * Network layer for the article details screen, built on asynchronous xUtils HTTP calls. It
 * submits an edited article, loads one by content ID, deletes it, changes or sets its review
 * state, and loads topic and child-channel data. Every request except the topic and child-channel
 * lookups shows a loading dialog that onFinished dismisses. Replies are parsed into beans with
 * Gson or read with org.json, and the callback runs only on flag 1. The write calls pass null on
 * success, so callers learn only that the call completed. mGJResults carries the topic reply
 * between the callbacks of getTopicDataByChannelID.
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
import com.elrevia.sdtb2.gaojian.bean.GJSubmitBean;
import com.elrevia.sdtb2.gaojian.bean.ScanGJDetailsBean;
import com.elrevia.sdtb2.gaojian.bean.TopicBean;
import com.elrevia.sdtb2.gaojian.listener.ClickListener1;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MGJDetailsActivity {
    /**
     * Latest topic reply body. onCache or onSuccess in getTopicDataByChannelID writes it, and
     * onFinished parses it.
     */
    private String mGJResults = "";

    /**
     * Posts an edited article. The bean goes as a JSON string in json and contentID names the
     * article; files and typeImg are sent as multipart file parts.
     */
    public void onSubmitData(Integer contentID,Activity mActivity, String url, GJSubmitBean gjSubmitBean, List<File> filesList,File typeImg, final ClickListener1 clickListener1){
        final LoadingDialog loadingDialog = LoadingDialog.getInstance();
        loadingDialog.show(mActivity);
        RequestParams requestParams = new RequestParams(BaseApplication.sContext.getString(R.string.baseURL)+url);
        requestParams.addParameter("json",new Gson().toJson(gjSubmitBean));
        requestParams.addParameter("contentID",contentID);
        requestParams.setMultipart(true);
        requestParams.addParameter("files",filesList);
        requestParams.addParameter("typeImg",typeImg);
        // Allows 60000 ms, that is 60 seconds, to establish the connection.
        requestParams.setConnectTimeout(60000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("MGJDetailsAc342yLog",result+"");
                JSONObject jsonObject = JsonUtils.string2JsonObject(result);
                try {
                    // getInt throws JSONException when flag is absent or cannot be read as an int.
                    // The catch only prints the trace, so in that case there is no toast and no
                    // callback.
                    if (jsonObject.getInt("flag") == 1){
                        ShowToast.show("稿件更新成功");
                        clickListener1.onCallBackListener(null);
                    }else {
                        ShowToast.show(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast.show(BaseApplication.sContext.getString(R.string.requestError));
                Log.i("GJDetailsError","(onSubmitData)"+isOnCallback+ex);
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                // onFinished follows success, error and cancel alike, so the dialog closes in
                // every case.
                loadingDialog.dismissDialog();
            }
        });
    }

    /**
     * Loads one article. The name and value lists go unchanged to RequestParamsUtil, which builds
     * the request.
     */
    public void onGetGJDataContentID(Activity mActivity, String url, List<String> argumentsName, List<String> argumentsValue, final ClickListener1 clickListener1){
        final LoadingDialog loadingDialog = LoadingDialog.getInstance();
        loadingDialog.show(mActivity);
        RequestParams params = RequestParamsUtil.getRequestParams(url, argumentsName,argumentsValue);
        params.setConnectTimeout(60000);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("MGJDetails23g",result+"");
                ScanGJDetailsBean scanGJDetailsBean = new Gson().fromJson(result,ScanGJDetailsBean.class);
                // On flag 1 the whole ScanGJDetailsBean goes to the callback and is also
                // serialized again for the log; any other flag shows the server's msg.
                if (scanGJDetailsBean.getFlag() == 1){
                    Log.i("MGJDetailsActivityLog", ""+new Gson().toJson(scanGJDetailsBean));
                    clickListener1.onCallBackListener(scanGJDetailsBean);
                }else {
                    ShowToast.show(scanGJDetailsBean.getMsg());
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast.show(BaseApplication.sContext.getString(R.string.requestError));
                Log.i("GJDetailsError","(onGetGJDataContentID)"+isOnCallback+ex.getMessage());
            }
            @Override
            public void onCancelled(CancelledException cex) {

            }
            @Override
            public void onFinished() {
                loadingDialog.dismissDialog();
            }
        });
    }

    /**
     * Deletes the article with contentID. The id is sent as its decimal string because the
     * parameter lists hold strings; for example 42 becomes "42".
     */
    public void onDeleteGJByID(Activity mActivity, String url, int contentID,final ClickListener1 clickListener1){
        final LoadingDialog loadingDialog = LoadingDialog.getInstance();
        loadingDialog.show(mActivity,"正在删除...");
        RequestParams params = RequestParamsUtil.getRequestParams(url,Arrays.asList("contentID"),Arrays.asList(contentID+""));
        params.setConnectTimeout(60000);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("MGJDetailsActivityLog",result+"");
                JSONObject jsonObject = JsonUtils.string2JsonObject(result);
                try {
                    // Only flag 1 acts: it toasts and calls back with null. Any other flag
                    // produces no message and no callback.
                    if (jsonObject.getInt("flag") == 1){
                        ShowToast.show("稿件删除成功");
                        clickListener1.onCallBackListener(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast.testShow("稿件删除失败");
                ShowToast.testShow(ex.getMessage());
                Log.i("GJDetailsError","(onDeleteGJByID)"+ex.getMessage());
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                loadingDialog.dismissDialog();
            }
        });
    }

    /**
     * Posts contentID, status, comment and submiterID as string parameters. String concatenation
     * turns a null submiterID into the text "null", while comment goes into the list exactly as
     * given.
     */
    public void onChangeGJStatus(Activity mActivity, String url, final int contentID,int status, String comment,Integer submiterID, final ClickListener1 clickListener1){
        final LoadingDialog gjDialog = LoadingDialog.getInstance();
        gjDialog.show(mActivity,"正在执行...");
        RequestParams params = RequestParamsUtil.getRequestParams(url,Arrays.asList("contentID","status","comment","submiterID"),Arrays.asList(contentID+"",status+"",comment,submiterID+""));
        params.setConnectTimeout(60000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                JSONObject jsonObject = JsonUtils.string2JsonObject(result);
                try {
                    // Flag 1 calls back with null; any other flag shows the server's msg.
                    if (jsonObject.getInt("flag") == 1){
                        ShowToast.testShow("稿件退回失败");
                        Log.i("MGJDetail65454ityLog",result+"");
                        clickListener1.onCallBackListener(null);
                    }else {
                        ShowToast.show(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast.testShow("稿件退回失败");
                Log.i("GJDetailsError","(onChangeGJStatus)"+isOnCallback+ex.getMessage());
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                // The dialog closes here whatever the outcome.
                gjDialog.dismissDialog();
            }
        });
    }

    /**
     * The caller supplies all parameter names and values for this review call. The method adds
     * only the dialog, a 60-second connect timeout and the flag handling: on flag 1 it toasts and
     * calls back with null, otherwise it shows msg.
     */
    public void onSetGJState(Activity mActivity, String url, List<String> paramName, List<String> paramValues, final ClickListener1 clickListener1){
        RequestParams requestParams = RequestParamsUtil.getRequestParams(url, paramName, paramValues);
        final LoadingDialog gjDialog = LoadingDialog.getInstance();
        gjDialog.show(mActivity,"正在审批");
        requestParams.setConnectTimeout(60000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                JSONObject jsonObject = JsonUtils.string2JsonObject(result);
                try {
                    if (jsonObject.getInt("flag") == 1){
                        ShowToast.show("稿件审核成功");
                        clickListener1.onCallBackListener(null);
                    }else {
                        ShowToast.show(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast.show("稿件审核失败");
                Log.i("GJDetailsError","(onSetGJState)"+ex.getMessage());
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                gjDialog.dismissDialog();
            }
        });
    }
    //获取专题数据
    public void getTopicDataByChannelID(String value,final ClickListener1 clickListener1){
        // value is appended to the baseURL resource as the whole path and query; the caller builds
        // it, including any channel ID.
        RequestParams requestParams = new RequestParams(BaseApplication.sContext.getString(R.string.baseURL)+value);
        // 30 days in milliseconds: 2,592,000,000, which exceeds Integer.MAX_VALUE, so the long
        // literal 1000L is needed.
        requestParams.setCacheMaxAge(1000L*60*60*24*30);
        requestParams.setConnectTimeout(60000);
        x.http().get(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null network body leaves any cached body in place.
                if (result != null) mGJResults = result;
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast.show(BaseApplication.sContext.getString(R.string.requestError));
                Log.i("GJDetailsError(getTopicDataByChannelID)",ex.getMessage()+"");
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                Log.i("MGJDetailsActivityLog",mGJResults+"");
                // Parsed here so that a cached body and a fresh one pass the same flag check.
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
                // Stores the cached body for onFinished; returning true tells xUtils to trust it.
                mGJResults = result;
                return true;
            }
        });
    }

    public void getChildDataByChannleID(String value, String channleID, final ClickListener1 clickListener1){
        // channelID is the only parameter; no loading dialog is shown. Flag 1 passes the parsed
        // ChannelChildBean on; any other flag shows msg.
        RequestParams requestParams = RequestParamsUtil.getRequestParams(value, Arrays.asList("channelID"), Arrays.asList(channleID));
        requestParams.setConnectTimeout(60000);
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
                Log.e("GJDetailsError","(getChildDataByChannleID)"+isOnCallback+"   "+ex.getMessage());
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
