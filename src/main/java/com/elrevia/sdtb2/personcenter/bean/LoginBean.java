/*
 * A Gson target for the login response. The generic object, object2 and data1 keys are exposed
 * through getters with no setters.
 */
package com.elrevia.sdtb2.personcenter.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 登录结果（login）：object 为融云 token，object2 为用户id，data1 为角色id（2 组稿，3 初审，4 终审）
 */
public class LoginBean {

    @SerializedName("object")
    private String mObject;
    /**
     * This is an int, so an absent object2 reads as 0.
     */
    @SerializedName("object2")
    private int mObject2;
    @SerializedName("data1")
    private List<Integer> mData1;

    public String getObject() {
        return mObject;
    }

    public int getObject2() {
        return mObject2;
    }

    public List<Integer> getData1() {
        return mData1;
    }
}
