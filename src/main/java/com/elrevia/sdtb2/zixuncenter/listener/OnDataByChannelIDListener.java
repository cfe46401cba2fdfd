/*
 * Callback for loading data by channel ID: data on success, no arguments on failure.
 */
package com.elrevia.sdtb2.zixuncenter.listener;

public interface OnDataByChannelIDListener {

    void onCallBackListener(Object data);

    void onCallBackFailure();
}
