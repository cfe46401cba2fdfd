package com.elrevia.sdtb2.zixuncenter.interfaces;

/**
 * Contract for the search screen: runs a search and shows the resulting news list.
 */
public interface ISearchActivity {
    /**
     * 进行搜索
     */
    void onSearch();

    /***
     * 设置搜索得到的新闻列表
     *
     * @param data 搜索条件的所有新闻新闻数据
     */
    void onSetAdapterData(Object data);
}
