/*
 * Runs a search for the text typed in an EditText and a page number, then reports the parsed
 * ChannelDataBean or a failure to the listener. An empty field or a null EditText stops before any
 * request, with a toast and no listener call, so the caller's list is left as it was. Otherwise
 * the text is URL-encoded as UTF-8 and sent with the page as the msg and page parameters of a GET.
 */
package com.elrevia.sdtb2.zixuncenter.model;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.google.gson.Gson;
import com.elrevia.sdtb2.common.utils.RequestParamsUtil;
import com.elrevia.sdtb2.common.utils.ShowToast;
import com.elrevia.sdtb2.zixuncenter.bean.ChannelDataBean;
import com.elrevia.sdtb2.zixuncenter.listener.OnSearchCallBackListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MSearchActivity {

    public void onGetSearchData(Activity activity, String url,
                                EditText etSearch, int page, final OnSearchCallBackListener listener) {
        // checkEdittext is false both for a null EditText and for empty text.
        if (!checkEdittext(etSearch)) {
            ShowToast.show("输入不能为空");
        } else {

            RequestParams params = null;
            // UTF-8 is a charset every Java platform must support, so this catch is not reached in
            // practice.
            try {
                // URLEncoder turns spaces into plus signs and other non-ASCII characters into
                // percent escapes, so typing "a b" with page 3 sends msg "a+b" and page "3".
                params = RequestParamsUtil.getRequestParams(url, Arrays.asList("msg", "page"), Arrays.asList(URLEncoder.encode(etSearch.getText().toString(), "UTF-8"), page + ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i("MSearchActivityLog", result + "");
                    Gson gson = new Gson();
                    ChannelDataBean bean = gson.fromJson(result, ChannelDataBean.class);
                    // Flag 1 hands the parsed bean to the listener. Any other flag calls the
                    // failure callback first and then shows the server message. Network errors
                    // call the failure callback.
                    if (bean.getFlag() == 1) {
                        listener.onCallBackListener(bean);
                    } else {
                        listener.onCallBackFailureListener();
                        ShowToast.show(bean.getMsg());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    listener.onCallBackFailureListener();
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

    /**
     * @param editText:校验文本
     * @return 输入的内容是否不为空
     */
    private boolean checkEdittext(EditText editText) {
        // Starts false so a null EditText counts as empty; TextUtils.isEmpty is true only for null
        // or zero-length text, so input of just spaces, such as "  ", passes the check.
        boolean result = false;
        if (editText != null) {
            result = !TextUtils.isEmpty(editText.getText());
        }
        return result;
    }
}
