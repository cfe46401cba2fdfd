/*
 * A Gson target for one page of news items: flag, msg and a data1 list. Unlike MainBean.Data2Bean,
 * its item class is not Serializable and keeps the release time as a string.
 */
package com.elrevia.sdtb2.zixuncenter.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 某频道（或专题、搜索结果）一页的新闻列表（getDataByChannelID、getMessage）
 */
public class ChannelDataBean {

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

    public static class Data1Bean {
        /**
         * There are no setters, so items come only from Gson, with 0 or null for missing keys.
         */
        @SerializedName("contentID")
        private int mContentID;
        @SerializedName("title")
        private String mTitle;
        /**
         * 发布时间，毫秒数的字符串
         */
        @SerializedName("releaseData")
        private String mReleaseData;
        /**
         * 为 null 时无图
         */
        @SerializedName("img")
        private String mImg;
        @SerializedName("origin")
        private String mOrigin;
        @SerializedName("message")
        private String mMessage;

        public int getContentID() {
            return mContentID;
        }

        public String getTitle() {
            return mTitle;
        }

        /**
         * Returns milliseconds as text that DateUtil can format, whereas MainBean.Data2Bean stores
         * the same key as a long.
         */
        public String getReleaseData() {
            return mReleaseData;
        }

        public String getImg() {
            return mImg;
        }

        public String getOrigin() {
            return mOrigin;
        }

        public String getMessage() {
            return mMessage;
        }
    }
}
