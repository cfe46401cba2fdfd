/*
 * Gson target for a message payload. The JSON keys in @SerializedName fill the m-prefixed fields:
 * an outer news-toast flag and a nested object with the message type, operator, manuscript title
 * and submitter. The accessors only get and set, so a key absent from the JSON leaves Java's
 * default of 0, false or null.
 */
package com.elrevia.sdtb2.messagecenter.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MsgCenterBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 2677249191172188408L;

    /**
     * 对象
     */
    @SerializedName("object")
    private ObjectBean mObject;
    /**
     * 是否是新闻提醒
     */
    @SerializedName("isNewsToast")
    private boolean mIsNewsToast;

    public ObjectBean getObject() {
        return mObject;
    }

    public void setObject(ObjectBean object) {
        mObject = object;
    }

    public boolean isIsNewsToast() {
        return mIsNewsToast;
    }

    public void setIsNewsToast(boolean isNewsToast) {
        mIsNewsToast = isNewsToast;
    }

    /**
     * Static nested class that Gson fills from the "object" JSON value; msgType defaults to 0 and
     * the strings to null when their keys are missing.
     */
    public static class ObjectBean {
        /**
         * 消息类型
         */
        @SerializedName("msgType")
        private int mMsgType;
        /**
         * 操作人
         */
        @SerializedName("operater")
        private String mOperater;
        /**
         * 稿件标题
         */
        @SerializedName("gjTitle")
        private String mGjTitle;
        @SerializedName("gjSubmiter")//提交人
        private String mGjSubmiter;

        public int getMsgType() {
            return mMsgType;
        }

        public void setMsgType(int msgType) {
            mMsgType = msgType;
        }

        public String getOperater() {
            return mOperater;
        }

        public void setOperater(String operater) {
            mOperater = operater;
        }

        public String getGjTitle() {
            return mGjTitle;
        }

        public void setGjTitle(String gjTitle) {
            mGjTitle = gjTitle;
        }

        public String getGjSubmiter() {
            return mGjSubmiter;
        }

        public void setGjSubmiter(String gjSubmiter) {
            mGjSubmiter = gjSubmiter;
        }
    }
}
