/*
 * Callback that passes a single String message back to its caller.
 */
package com.elrevia.sdtb2.zixuncenter.listener;

public interface NewsDetailsCallBackListener {
    void onBackListener(String message);
}
