/*
 * Used by MGaoJianFragment: one method for parsed data, one for failures.
 */
package com.elrevia.sdtb2.gaojian.listener;

public interface PMListener {
    void onCallBackListener(Object object);
    void onFailureListener();
}
