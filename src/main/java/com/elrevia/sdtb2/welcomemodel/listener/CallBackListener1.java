/*
 * Reports which screen the welcome-screen decision leads to: home or the guide.
 */
package com.elrevia.sdtb2.welcomemodel.listener;

public interface CallBackListener1{
    void toHomeActivityListener();
    void toIndicateActivityListener();
}
