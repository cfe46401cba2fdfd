/*
 * Callback for a search: the results as an Object on success, nothing on failure.
 */
package com.elrevia.sdtb2.zixuncenter.listener;

public interface OnSearchCallBackListener {
    void onCallBackListener(Object data);

    void onCallBackFailureListener();
}
