/*
 * A Gson target for the home screen response. It is Serializable together with all three nested
 * item classes, so the whole result can be written with Java serialization. The five lists reuse
 * three item types: data4 shares the channel type with data1, and data5 shares the news type with
 * data2. Channel and news items have setters, so they can also be built in code; topic items are
 * read-only.
 */
package com.elrevia.sdtb2.zixuncenter.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据（getMainData）：data1 频道 Tab，data2 轮播图，data3 热点专题，data4 个人频道，data5 头条
 */
public class MainBean implements Serializable {
    private static final long serialVersionUID = 1180623625697063544L;

    @SerializedName("flag")
    private int mFlag;
    @SerializedName("msg")
    private String mMsg;
    /**
     * Declared as Object, so Gson fills it with whatever JSON value it finds, such as a String, a
     * Double or a map.
     */
    @SerializedName("object")
    private Object mObject;
    @SerializedName("data1")
    private List<Data1Bean> mData1;
    @SerializedName("data2")
    private List<Data2Bean> mData2;
    @SerializedName("data3")
    private List<Data3Bean> mData3;
    /**
     * Uses the same item type as data1, so code that handles channels can treat both lists alike.
     */
    @SerializedName("data4")
    private List<Data1Bean> mData4;
    @SerializedName("data5")
    private List<Data2Bean> mData5;

    public int getFlag() {
        return mFlag;
    }

    public String getMsg() {
        return mMsg;
    }

    public Object getObject() {
        return mObject;
    }

    public List<Data1Bean> getData1() {
        return mData1;
    }

    public List<Data2Bean> getData2() {
        return mData2;
    }

    public List<Data3Bean> getData3() {
        return mData3;
    }

    public List<Data1Bean> getData4() {
        return mData4;
    }

    /**
     * The only list setter; it lets the data4 list be replaced after parsing.
     */
    public void setData4(List<Data1Bean> data4) {
        mData4 = data4;
    }

    public List<Data2Bean> getData5() {
        return mData5;
    }

    /**
     * 频道
     */
    public static class Data1Bean implements Serializable {
        private static final long serialVersionUID = 8931506168428978339L;

        @SerializedName("id")
        private int mId;
        @SerializedName("channelName")
        private String mChannelName;

        public int getId() {
            return mId;
        }

        /**
         * These setters let channels be built or edited in code, and SortChannelBean.Data1Bean
         * inherits them.
         */
        public void setId(int id) {
            mId = id;
        }

        public String getChannelName() {
            return mChannelName;
        }

        public void setChannelName(String channelName) {
            mChannelName = channelName;
        }
    }

    /**
     * 新闻（轮播图、头条，也是新闻详情页接收的数据）
     */
    public static class Data2Bean implements Serializable {
        private static final long serialVersionUID = -6959211858251768262L;

        @SerializedName("contentID")
        private int mContentID;
        @SerializedName("title")
        private String mTitle;
        @SerializedName("img")
        private String mImg;
        @SerializedName("origin")
        private String mOrigin;
        @SerializedName("message")
        private String mMessage;
        /**
         * 发布时间，毫秒数
         */
        @SerializedName("releaseData")
        private long mReleaseData;

        public int getContentID() {
            return mContentID;
        }

        public void setContentID(int contentID) {
            mContentID = contentID;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getImg() {
            return mImg;
        }

        public String getOrigin() {
            return mOrigin;
        }

        public void setOrigin(String origin) {
            mOrigin = origin;
        }

        public void setMessage(String message) {
            mMessage = message;
        }

        /**
         * Unlike the string releaseData in the other beans, this is a long, so passing it to
         * DateUtil needs String.valueOf first.
         */
        public long getReleaseData() {
            return mReleaseData;
        }

        public void setReleaseData(long releaseData) {
            mReleaseData = releaseData;
        }
    }

    /**
     * 热点专题
     */
    public static class Data3Bean implements Serializable {
        private static final long serialVersionUID = -8202952527560206469L;

        /**
         * Read-only; TopicBean.Data1Bean reuses these two fields.
         */
        @SerializedName("topicID")
        private int mTopicID;
        @SerializedName("topicName")
        private String mTopicName;

        public int getTopicID() {
            return mTopicID;
        }

        public String getTopicName() {
            return mTopicName;
        }
    }
}
