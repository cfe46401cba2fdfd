/*
 * Receives a request's result or failure message, followed by a finish call.
 */
package com.elrevia.sdtb2.net;

/**
 * 网络请求回调接口
 */

public interface OnRequestCallBackListener {
    void onRequestSuccessListener(Object result);
    void onRequestFailureListener(Object error);
    void onRequestFinishListener();
}
