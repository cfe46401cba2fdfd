/*
 * A Gson target for profile data; the user records arrive in the data1 list.
 */
package com.elrevia.sdtb2.personcenter.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 个人信息（getPersonMessage）
 */
public class User {

    @SerializedName("data1")
    private List<Data1Bean> mData1;

    public List<Data1Bean> getData1() {
        return mData1;
    }

    public static class Data1Bean {
        @SerializedName("id")
        private int mId;
        @SerializedName("userName")
        private String mUserName;
        /**
         * MD5 后的密码
         */
        @SerializedName("passWord")
        private String mPassWord;
        @SerializedName("email")
        private String mEmail;

        public int getId() {
            return mId;
        }

        public String getUserName() {
            return mUserName;
        }

        public String getPassWord() {
            return mPassWord;
        }

        /**
         * This is the only setter. It takes the MD5 text, such as MD5Util.MD5 output, to match the
         * field's note.
         */
        public void setPassWord(String passWord) {
            mPassWord = passWord;
        }

        public String getEmail() {
            return mEmail;
        }
    }
}
