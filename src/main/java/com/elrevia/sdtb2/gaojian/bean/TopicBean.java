/*
 * A Gson target for a topic list: flag, msg and a data1 list whose items reuse topicID and
 * topicName from MainBean.Data3Bean.
 */
package com.elrevia.sdtb2.gaojian.bean;

import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 专题列表（getSubChannelByChannelID）
 */
public class TopicBean {

    @SerializedName("flag")
    private int mFlag;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("data1")
    private List<Data1Bean> mData1;

    public int getFlag() {
        return mFlag;
    }

    public String getMsg() {
        return mMsg;
    }

    public List<Data1Bean> getData1() {
        return mData1;
    }

    /**
     * 专题 {topicID, topicName}，同首页的 MainBean.Data3Bean
     */
    public static class Data1Bean extends MainBean.Data3Bean {
        /**
         * Adds only its own serialVersionUID to the inherited fields.
         */
        private static final long serialVersionUID = -4394738150117364216L;
    }
}
