/*
 * Generic request callback in which both success and failure carry an untyped Object payload.
 */
package com.elrevia.sdtb2.zixuncenter.listener;

public interface RequestCallBackListener {
    void onSuccess(Object data);

    void onFailure(Object data);
}
