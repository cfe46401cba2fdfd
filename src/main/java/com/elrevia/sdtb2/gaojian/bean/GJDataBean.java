/*
 * A Gson target for one page of manuscripts: flag and msg plus a data1 list of items. Only the
 * item class is Serializable, so a single item can be passed on while the page wrapper cannot.
 */
package com.elrevia.sdtb2.gaojian.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 稿件列表一页（getGaoJianMsg）
 */
public class GJDataBean {

    /**
     * Gson fills the fields through reflection. A key missing from the response leaves 0 or null.
     */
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
     * 一条稿件，传给稿件详情页
     */
    public static class Data1Bean implements Serializable {
        /**
         * A fixed id keeps a serialized item readable while the field layout stays compatible.
         */
        private static final long serialVersionUID = 4070736330984757342L;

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
         * 稿件状态：1 待审核，2 通过，-1 退回
         */
        @SerializedName("status")
        private int mStatus;
        //副标题
        @SerializedName("branchTitle")
        private String mBranchTitle;
        @SerializedName("origin")
        private String mOrigin;
        @SerializedName("originURL")
        private String mOriginURL;
        //封面图
        @SerializedName("img")
        private String mImg;

        /**
         * There are no setters, so items come only from Gson.
         */
        public int getContentID() {
            return mContentID;
        }

        public String getTitle() {
            return mTitle;
        }

        /**
         * Returns the raw millisecond string, the form that DateUtil.sortDate and sortDate2 parse.
         */
        public String getReleaseData() {
            return mReleaseData;
        }

        public int getStatus() {
            return mStatus;
        }

        public String getBranchTitle() {
            return mBranchTitle;
        }

        public String getOrigin() {
            return mOrigin;
        }

        public String getOriginURL() {
            return mOriginURL;
        }

        public String getImg() {
            return mImg;
        }
    }
}
