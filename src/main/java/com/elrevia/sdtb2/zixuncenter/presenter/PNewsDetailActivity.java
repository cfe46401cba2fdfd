/*
 * Presenter that forwards a news detail request to MNewsDetailActivity and gives the raw JSON
 * string of a successful response to the view's setWebViewData. Failures end in toasts inside the
 * model, so the view is called only on success.
 */
package com.elrevia.sdtb2.zixuncenter.presenter;

import com.elrevia.sdtb2.zixuncenter.interfaces.INewsDetailsActivity;
import com.elrevia.sdtb2.zixuncenter.listener.NewsDetailsCallBackListener;
import com.elrevia.sdtb2.zixuncenter.model.MNewsDetailActivity;

import java.util.List;

public class PNewsDetailActivity {

    private INewsDetailsActivity mINewsDetailsActivity;
    private MNewsDetailActivity mMNewsDetailActivity;

    public PNewsDetailActivity(INewsDetailsActivity iNewsDetailsActivity) {
        mINewsDetailsActivity = iNewsDetailsActivity;
        // Each presenter creates and keeps its own model; only the view is passed in.
        mMNewsDetailActivity = new MNewsDetailActivity();
    }

    /**
     * 将Activity对数据的应用操作都交给P层
     * @param paramsName:参数名 多个参数使用多个key名
     * @param paramsVale: 对应上面参数名匹配的值
     */
    public void getWebViewData(String url,List<String> paramsName,List<String> paramsVale){
        mMNewsDetailActivity.getWebViewData(url,paramsName,paramsVale, new NewsDetailsCallBackListener() {
            @Override
            public void onBackListener(String result) {
                // result is the unparsed response text, not a ContentDetailsBean.
                mINewsDetailsActivity.setWebViewData(result);
            }
        });
    }
}
