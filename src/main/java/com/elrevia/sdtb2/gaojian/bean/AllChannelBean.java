/*
 * Gson model of a channel-list response: a flag and a message, a data1 list of channels, and
 * several slots kept as untyped Object. Each field is bound to its JSON key by @SerializedName, so
 * the Java names can differ from the wire names. The nested Data1Bean holds one channel's name, id
 * and parent id.
 */
package com.elrevia.sdtb2.gaojian.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllChannelBean implements Serializable {
    private static final long serialVersionUID = 2921335157808138170L;

    /**
     * Boxed, so a response without flag leaves it null rather than 0.
     */
    @SerializedName("flag")
    private Integer mFlag;
    @SerializedName("msg")
    private String mMsg;
    /**
     * Declared as Object, these keys take whatever shape Gson finds there: a map, a list, a
     * string, a number, a boolean or null.
     */
    @SerializedName("data2")
    private Object mData2;
    @SerializedName("data3")
    private Object mData3;
    @SerializedName("data4")
    private Object mData4;
    @SerializedName("data5")
    private Object mData5;
    @SerializedName("object")
    private Object mObject;
    @SerializedName("object2")
    private Object mObject2;
    @SerializedName("object3")
    private Object mObject3;

    /**
     * Null when the response has no data1 key; an empty JSON array gives an empty list.
     */
    @SerializedName("data1")
    private List<Data1Bean> mData1;

    public Integer getFlag() {
        return mFlag;
    }

    public void setFlag(Integer flag) {
        mFlag = flag;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public Object getData2() {
        return mData2;
    }

    public void setData2(Object data2) {
        mData2 = data2;
    }

    public Object getData3() {
        return mData3;
    }

    public void setData3(Object data3) {
        mData3 = data3;
    }

    public Object getData4() {
        return mData4;
    }

    public void setData4(Object data4) {
        mData4 = data4;
    }

    public Object getData5() {
        return mData5;
    }

    public void setData5(Object data5) {
        mData5 = data5;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public Object getObject2() {
        return mObject2;
    }

    public void setObject2(Object object2) {
        mObject2 = object2;
    }

    public Object getObject3() {
        return mObject3;
    }

    public void setObject3(Object object3) {
        mObject3 = object3;
    }

    public List<Data1Bean> getData1() {
        return mData1;
    }

    public void setData1(List<Data1Bean> data1) {
        mData1 = data1;
    }

    /**
     * One channel entry of data1; it is Serializable along with its outer class.
     */
    public static class Data1Bean implements Serializable {
        private static final long serialVersionUID = 2927621315621505669L;

        @SerializedName("channelName")
        private String mChannelName;
        /**
         * Boxed, so a missing or null parentID stays null, while a missing channelID becomes 0.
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
