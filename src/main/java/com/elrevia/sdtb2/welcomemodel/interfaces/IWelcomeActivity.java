/*
 * Callbacks the welcome presenter uses to make its activity open another screen or close.
 */
package com.elrevia.sdtb2.welcomemodel.interfaces;

public interface IWelcomeActivity {
    void onForward(Class toActivityClass);
    void onFinishActivity();
}
