/*
 * Presenter for search that passes the search box, URL and page to MSearchActivity and forwards
 * results to the view's onSetAdapterData. Success passes the parsed ChannelDataBean, while a flag
 * other than 1 or a network error passes null, so the view must take null as the no-result signal.
 */
package com.elrevia.sdtb2.zixuncenter.presenter;

import android.app.Activity;
import android.widget.EditText;

import com.elrevia.sdtb2.zixuncenter.interfaces.ISearchActivity;
import com.elrevia.sdtb2.zixuncenter.listener.OnSearchCallBackListener;
import com.elrevia.sdtb2.zixuncenter.model.MSearchActivity;

public class PSearchActivity {

    private ISearchActivity mISearchActivity;
    private MSearchActivity mMSearchActivity;

    public PSearchActivity(ISearchActivity iSearchActivity) {
        mISearchActivity = iSearchActivity;
        mMSearchActivity = new MSearchActivity();
    }

    /**
     * 获取搜索结果
     */
    public void onGetSearchData(Activity activity, String url, EditText etSearch, int page) {
        mMSearchActivity.onGetSearchData(activity, url, etSearch, page, new OnSearchCallBackListener() {
            @Override
            public void onCallBackListener(Object object) {
                mISearchActivity.onSetAdapterData(object);
            }

            @Override
            public void onCallBackFailureListener() {
                // With empty input neither callback runs, so onSetAdapterData is not called at
                // all.
                mISearchActivity.onSetAdapterData(null);
            }
        });
    }
}
