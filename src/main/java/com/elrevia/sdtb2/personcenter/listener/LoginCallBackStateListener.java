/*
 * Reports a login's outcome: an untyped result on success, a message on failure.
 */
package com.elrevia.sdtb2.personcenter.listener;

public interface LoginCallBackStateListener {
    void onLoginSuccess(Object o);
    void onLoginFailure(String o);
}
