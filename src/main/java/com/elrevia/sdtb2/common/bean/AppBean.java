/*
 * Holds a server response parsed by Gson: an int flag, a message, and the slots data1 to data5,
 * object2 and object3, whose JSON keys are mapped through SerializedName. The untyped Object slots
 * receive whatever Gson builds for the JSON value, such as maps for objects, lists for arrays and
 * Double for numbers, so callers must cast or re-parse them. Only object is typed, as ObjectBean,
 * which carries app version details. Keys absent from the JSON leave their fields at 0 or null.
 */
package com.elrevia.sdtb2.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppBean implements Serializable {
    /**
     * Fixed so that Java serialization of stored AppBean instances stays compatible when fields
     * change.
     */
    private static final long serialVersionUID = 2143505991371806357L;
    /**
     * Field names carry an m prefix, and the annotation supplies the JSON key that Gson reads and
     * writes.
     */
    @SerializedName("flag")
    private int mFlag;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("data2")
    private Object mData2;
    @SerializedName("data3")
    private Object mData3;
    @SerializedName("data4")
    private Object mData4;
    @SerializedName("data5")
    private Object mData5;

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

    /**
     * Gson builds an ObjectBean from the JSON object under the key "object", copying only the four
     * keys ObjectBean declares and ignoring any others.
     */
    @SerializedName("object")
    private ObjectBean mObject;

    @SerializedName("object2")
    private Object mObject2;

    @SerializedName("object3")
    private Object mObject3;

    public ObjectBean getObject() {
        return mObject;
    }

    public void setObject(ObjectBean object) {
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

    @SerializedName("data1")
    private Object mData1;

    public Object getData1() {
        return mData1;
    }

    public void setData1(Object data1) {
        mData1 = data1;
    }

    /**
     * App release record holding the version as an int, the upload date as a long, the download
     * count and the download URL, each defaulting to 0 or null when missing.
     */
    public static class ObjectBean {

        @SerializedName("appVersion")
        private int mAppVersion;
        @SerializedName("appUploadDate")
        private long mAppUploadDate;
        @SerializedName("appDownloadSum")
        private int mAppDownloadSum;
        @SerializedName("appDownloadUrl")
        private String mAppDownloadUrl;

        public int getAppVersion() {
            return mAppVersion;
        }

        public void setAppVersion(int appVersion) {
            mAppVersion = appVersion;
        }

        public long getAppUploadDate() {
            return mAppUploadDate;
        }

        public void setAppUploadDate(long appUploadDate) {
            mAppUploadDate = appUploadDate;
        }

        public int getAppDownloadSum() {
            return mAppDownloadSum;
        }

        public void setAppDownloadSum(int appDownloadSum) {
            mAppDownloadSum = appDownloadSum;
        }

        public String getAppDownloadUrl() {
            return mAppDownloadUrl;
        }

        public void setAppDownloadUrl(String appDownloadUrl) {
            mAppDownloadUrl = appDownloadUrl;
        }
    }
}
