/*
 * Contract for the add-article screen: photo picking, toasts, finishing, and receiving base,
 * spinner, topic and child-channel data as untyped objects.
 */
package com.elrevia.sdtb2.gaojian.interfaces;

public interface IAddGJActivity {
    void getPhoto(int requestCode);
    void showSaveToast();
    void onLoadData();
    void onFinish();
    void onEmptyInput();
    void onSetGuDingLevelSpinnerData(Object object);
    void onSetBaseData(Object object);
    void onSetChannelSpinnerData(Object object);
    void onSetContentTypeSpinnerData(Object object);
    void setTopicData(Object object);
    void setChannelChildData(Object object);
}
