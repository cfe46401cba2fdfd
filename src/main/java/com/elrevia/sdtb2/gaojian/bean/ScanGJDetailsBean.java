/*
 * Gson model of a detail response, bound key by key through @SerializedName. Besides flag and msg
 * it carries an ObjectBean of numeric record fields, an Object2Bean that pairs a contentID with
 * text, and a string object3. It also holds lists of type entries (data2) and channel entries
 * (data3), two integer lists (data1, data4) and an untyped data5. Every type, the nested ones
 * included, is Serializable with its own fixed serialVersionUID, so the whole object graph can be
 * serialized at once.
 */
package com.elrevia.sdtb2.gaojian.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 浏览高见详情的相关信息
 */


public class ScanGJDetailsBean implements Serializable {
    private static final long serialVersionUID = 1870050021557366787L;

    /**
     * A primitive int, so a missing flag reads as 0, unlike the boxed flag of AllChannelBean.
     */
    @SerializedName("flag")
    private int mFlag;
    @SerializedName("msg")
    private String mMsg;
    /**
     * Untyped, so Gson fills it with a map, a list, a string, a number or a boolean, whichever it
     * finds.
     */
    @SerializedName("data5")
    private Object mData5;
    @SerializedName("object")
    private ObjectBean mObject;
    @SerializedName("object2")
    private Object2Bean mObject2;
    /**
     * Held as a plain String, so a JSON object under object3 would make parsing fail.
     */
    @SerializedName("object3")
    private String mObject3;
    @SerializedName("data2")
    private List<Data2Bean> mData2;
    @SerializedName("data3")
    private List<Data3Bean> mData3;
    /**
     * Gson reads the numbers of these arrays into Integer elements; a value outside the int range,
     * or one with a fraction, makes parsing fail.
     */
    @SerializedName("data4")
    private List<Integer> mData4;
    @SerializedName("data1")
    private List<Integer> mData1;

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public Object getData5() {
        return mData5;
    }

    public void setData5(Object data5) {
        mData5 = data5;
    }

    public ObjectBean getObject() {
        return mObject;
    }

    public void setObject(ObjectBean object) {
        mObject = object;
    }

    public Object2Bean getObject2() {
        return mObject2;
    }

    public void setObject2(Object2Bean object2) {
        mObject2 = object2;
    }

    public String getObject3() {
        return mObject3;
    }

    public void setObject3(String object3) {
        mObject3 = object3;
    }

    public List<Data2Bean> getData2() {
        return mData2;
    }

    public void setData2(List<Data2Bean> data2) {
        mData2 = data2;
    }

    public List<Data3Bean> getData3() {
        return mData3;
    }

    public void setData3(List<Data3Bean> data3) {
        mData3 = data3;
    }

    public List<Integer> getData4() {
        return mData4;
    }

    public void setData4(List<Integer> data4) {
        mData4 = data4;
    }

    public List<Integer> getData1() {
        return mData1;
    }

    public void setData1(List<Integer> data1) {
        mData1 = data1;
    }

    /**
     * Numeric fields of the record named by contentID; each is a primitive, so an absent key
     * leaves 0.
     */
    public static class ObjectBean implements Serializable {
        private static final long serialVersionUID = 6699956163567241294L;

        @SerializedName("contentID")
        private int mContentID;
        @SerializedName("userID")
        private int mUserID;
        @SerializedName("state")
        private int mState;
        @SerializedName("channelID")
        private int mChannelID;
        @SerializedName("typeID")
        private int mTypeID;
        @SerializedName("topLevel")
        private int mTopLevel;
        @SerializedName("modelID")
        private int mModelID;
        @SerializedName("siteID")
        private int mSiteID;
        /**
         * Held as a long, unlike the other fields here, so values beyond the int range still
         * parse.
         */
        @SerializedName("sortDate")
        private long mSortDate;
        /**
         * An int rather than a boolean, so the JSON must send a number here; true or false would
         * make parsing fail.
         */
        @SerializedName("isRecommend")
        private int mIsRecommend;
        @SerializedName("parentChannelID")
        private int mParentChannelID;

        public int getContentID() {
            return mContentID;
        }

        public void setContentID(int contentID) {
            mContentID = contentID;
        }

        public int getUserID() {
            return mUserID;
        }

        public void setUserID(int userID) {
            mUserID = userID;
        }

        public int getState() {
            return mState;
        }

        public void setState(int state) {
            mState = state;
        }

        public int getChannelID() {
            return mChannelID;
        }

        public void setChannelID(int channelID) {
            mChannelID = channelID;
        }

        public int getTypeID() {
            return mTypeID;
        }

        public void setTypeID(int typeID) {
            mTypeID = typeID;
        }

        public int getTopLevel() {
            return mTopLevel;
        }

        public void setTopLevel(int topLevel) {
            mTopLevel = topLevel;
        }

        public int getModelID() {
            return mModelID;
        }

        public void setModelID(int modelID) {
            mModelID = modelID;
        }

        public int getSiteID() {
            return mSiteID;
        }

        public void setSiteID(int siteID) {
            mSiteID = siteID;
        }

        public long getSortDate() {
            return mSortDate;
        }

        public void setSortDate(long sortDate) {
            mSortDate = sortDate;
        }

        public int getIsRecommend() {
            return mIsRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            mIsRecommend = isRecommend;
        }

        public int getParentChannelID() {
            return mParentChannelID;
        }

        public void setParentChannelID(int parentChannelID) {
            mParentChannelID = parentChannelID;
        }
    }

    /**
     * Pairs a contentID with a text string; Gson leaves txt null when the key is absent.
     */
    public static class Object2Bean implements Serializable {
        private static final long serialVersionUID = -8369481749911250370L;

        @SerializedName("contentID")
        private int mContentID;
        @SerializedName("txt")
        private String mTxt;

        public int getContentID() {
            return mContentID;
        }

        public void setContentID(int contentID) {
            mContentID = contentID;
        }

        public String getTxt() {
            return mTxt;
        }

        public void setTxt(String txt) {
            mTxt = txt;
        }
    }

    /**
     * One entry of data2: a typeID with its typeName.
     */
    public static class Data2Bean implements Serializable {
        private static final long serialVersionUID = -741216022352918322L;

        @SerializedName("typeID")
        private int mTypeID;
        @SerializedName("typeName")
        private String mTypeName;

        public int getTypeID() {
            return mTypeID;
        }

        public void setTypeID(int typeID) {
            mTypeID = typeID;
        }

        public String getTypeName() {
            return mTypeName;
        }

        public void setTypeName(String typeName) {
            mTypeName = typeName;
        }
    }

    /**
     * One entry of data3, with the same keys as AllChannelBean.Data1Bean but declared as a
     * separate class, so the two are not interchangeable in Java.
     */
    public static class Data3Bean implements Serializable {
        private static final long serialVersionUID = 4852005850926539288L;

        @SerializedName("channelName")
        private String mChannelName;
        /**
         * Boxed, so a null parentID survives, while a missing channelID falls back to 0.
         */
        @SerializedName("parentID")
        private Integer mParentID;
        @SerializedName("channelID")
        private int mChannelID;

        public String getChannelName() {
            return mChannelName;
        }

        public void setChannelName(String channelName) {
            mChannelName = channelName;
        }

        public Integer getParentID() {
            return mParentID;
        }

        public void setParentID(Integer parentID) {
            mParentID = parentID;
        }

        public int getChannelID() {
            return mChannelID;
        }

        public void setChannelID(int channelID) {
            mChannelID = channelID;
        }
    }
}
