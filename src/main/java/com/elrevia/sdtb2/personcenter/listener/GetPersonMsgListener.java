/*
 * Receives a loaded result, passed untyped, such as a User.
 */
package com.elrevia.sdtb2.personcenter.listener;

public interface GetPersonMsgListener {
    void onCallBackListener(Object o);
}
