/*
 * A read-only Gson target for an article response, with a status flag and message beside the two
 * string payloads.
 */
package com.elrevia.sdtb2.zixuncenter.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 新闻正文（getWebMessageByContentID）：object 为 HTML 正文，object2 为分享链接
 */
public class ContentDetailsBean {

    @SerializedName("flag")
    private int mFlag;
    @SerializedName("msg")
    private String mMsg;
    /**
     * This is null when the key is absent.
     */
    @SerializedName("object")
    private String mObject;
    @SerializedName("object2")
    private String mObject2;

    public int getFlag() {
        return mFlag;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getObject() {
        return mObject;
    }

    public String getObject2() {
        return mObject2;
    }
}
