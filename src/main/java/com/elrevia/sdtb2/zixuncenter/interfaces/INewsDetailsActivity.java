/*
 * Contract for the news details screen. setData fills the page from a MainBean.Data2Bean,
 * setWebView sets up the WebView, and content is fetched by content ID or loaded from a URL.
 */
package com.elrevia.sdtb2.zixuncenter.interfaces;

import com.elrevia.sdtb2.zixuncenter.bean.MainBean;

public interface INewsDetailsActivity {
    /**
     * 设置页面的数据
     *
     * @param bean 需要设置的数据
     */
    void setData(MainBean.Data2Bean bean);

    /**
     * WebView的封装
     */
    void setWebView();

    /**
     * 从服务器获取数据
     */
    @SuppressWarnings("unchecked")
    void getWebViewData(int contentId);


    /**
     * 设置简诉及资源摘要得到的网址中的数据
     *
     * @param url
     */
    @SuppressWarnings("unchecked")
    void setWebViewData(String url);
}
