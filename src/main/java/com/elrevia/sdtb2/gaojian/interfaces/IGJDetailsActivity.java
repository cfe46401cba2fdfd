/*
 * Contract for the article details screen. Loaded data arrives as untyped objects or bean lists,
 * and updateData returns the GJSubmitBean that MGJDetailsActivity.onSubmitData serializes and
 * posts.
 */
package com.elrevia.sdtb2.gaojian.interfaces;

import com.elrevia.sdtb2.gaojian.bean.GJSubmitBean;
import com.elrevia.sdtb2.gaojian.bean.ScanGJDetailsBean;

import java.util.List;

/**
 * 稿件详情页
 */
public interface IGJDetailsActivity {
    void onFinishActivity();
    GJSubmitBean updateData(boolean needChangeGJStatus);
    void onSetBaseData();
    void onGetData(int contentID);
    void onSetNetData(Object object);
    void setShenHePageDismiss();
    void setTopicData(Object object);
    void checkToast(boolean isPass);
    void setChannelChildData(Object data);
    void setChannelDate(List<ScanGJDetailsBean.Data3Bean> data3Bean, int parentChannelID);
    void setContentType(List<ScanGJDetailsBean.Data2Bean> data2Bean, int selectID);
    void setGuDingLevel(int selectID);
    void setContentTxt(String value);
}
