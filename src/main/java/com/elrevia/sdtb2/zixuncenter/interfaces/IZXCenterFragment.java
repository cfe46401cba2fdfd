package com.elrevia.sdtb2.zixuncenter.interfaces;

import com.elrevia.sdtb2.zixuncenter.bean.ChannelDataBean;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;

import java.util.List;

/**
 * Contract for the news center fragment: slide images, topic tabs, login state, hot topics and the
 * news list. Slide image URLs and their titles arrive as two separate lists.
 */
@SuppressWarnings("all")
public interface IZXCenterFragment {
    /**
     * 初始化要显示的数据
     */
    void init();

    /**
     * 设置轮播图的网络数据
     *
     * @param data      轮播图网址集合
     * @param titleList 轮播图标题集合
     */
    void onSetSlideImgsData(List<String> data, List<String> titleList);

    /**
     * 轮播图的点击事件
     *
     * @param data 点击后的返回数据
     */
    void onSlideImgsSetClickListener(Object data);

    /**
     * 设置主题切换的数据
     *
     * @param list 网络获取的主题数据
     */
    void initTabData(List<MainBean.Data1Bean> list);

    /**
     * 判断用户前进行过自动登录
     */
    void judgeIsAutoLogin();

    /**
     * 未登录情况下的个人中心无功能
     */
    void onSetLoginNoFunction();

    /**
     * 设置页面数据
     */
    void onLoadData(boolean showDialog);

    /**
     * 当前热点话题下的跳转
     *
     * @param data
     */
    void onForwardToTopicDetails(MainBean.Data3Bean data);


    /**
     * 设置热点话题数据
     *
     * @param data 热点话题数据
     */
    void onSetHotTopicData(Object data);

    /**
     * 设置热点话题及其轮播图
     *
     * @param data 热点话题数据
     */
    void setHeadData(Object data);

    /**
     * 设置新闻列表
     *
     * @param data 新闻列表数据
     */
    void setRecyclerViewData(List<ChannelDataBean.Data1Bean> data);

}
