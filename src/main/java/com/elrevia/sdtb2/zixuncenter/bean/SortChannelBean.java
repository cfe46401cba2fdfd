/*
 * A Gson target for the full channel list. Its items extend MainBean's channel type with two
 * screen-state flags, and setData1 lets the list be replaced with items built in code.
 */
package com.elrevia.sdtb2.zixuncenter.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 全部频道（onGetAllChannelData），带排序页面的选中状态
 */
public class SortChannelBean {

    @SerializedName("data1")
    private List<Data1Bean> mData1;

    public List<Data1Bean> getData1() {
        return mData1;
    }

    public void setData1(List<Data1Bean> data1) {
        mData1 = data1;
    }

    /**
     * 频道 {id, channelName} 同 MainBean.Data1Bean，另加页面上的状态（不来自服务器）
     */
    public static class Data1Bean extends MainBean.Data1Bean {
        private static final long serialVersionUID = 2104053528751638773L;

        //是否被点击选中
        private boolean mHadClicked;
        //是否为用户已选的频道
        private boolean mUserSelected;

        public boolean isHadClicked() {
            return mHadClicked;
        }

        public void setHadClicked(boolean hadClicked) {
            mHadClicked = hadClicked;
        }

        public boolean isUserSelected() {
            return mUserSelected;
        }

        public void setUserSelected(boolean userSelected) {
            mUserSelected = userSelected;
        }
    }
}
