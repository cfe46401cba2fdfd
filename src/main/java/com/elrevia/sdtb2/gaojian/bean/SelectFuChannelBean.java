/*
 * A screen model, not a Gson class, for picking sub-channels. Each top-level channel keeps its id,
 * name and a selected flag, and it holds child entries that each carry their own selected flag.
 */
package com.elrevia.sdtb2.gaojian.bean;

import java.util.List;

/**
 * 副栏目选择页的一级栏目及其子栏目，带选中状态
 */
public class SelectFuChannelBean {

    private int mChannelID;
    private String mChannelName;
    private boolean mHadSelected;
    private List<ChildChannelBean> mChildList;

    /**
     * A new channel starts unselected, with a null child list until setChildList is called.
     */
    public SelectFuChannelBean(int channelID, String channelName) {
        mChannelID = channelID;
        mChannelName = channelName;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public boolean isHadSelected() {
        return mHadSelected;
    }

    public void setHadSelected(boolean hadSelected) {
        mHadSelected = hadSelected;
    }

    public List<ChildChannelBean> getChildList() {
        return mChildList;
    }

    public void setChildList(List<ChildChannelBean> childList) {
        mChildList = childList;
    }

    /**
     * 子栏目：AllChannelBean.Data1Bean 加选中状态
     */
    public static class ChildChannelBean extends AllChannelBean.Data1Bean {
        private static final long serialVersionUID = 5637418296038128497L;

        private boolean mHadSelected;

        public boolean isHadSelected() {
            return mHadSelected;
        }

        public void setHadSelected(boolean hadSelected) {
            mHadSelected = hadSelected;
        }
    }
}
