/*
 * Decides at launch whether to show the guide or go to the home screen, reporting the choice
 * through a CallBackListener1. A flag saved through SPUtils marks whether the guide was already
 * shown. The home route waits two seconds, while the guide route is reported at once.
 */
package com.elrevia.sdtb2.welcomemodel.model;

import android.os.Handler;

import com.elrevia.sdtb2.common.utils.SPUtils;
import com.elrevia.sdtb2.welcomemodel.listener.CallBackListener1;

public class MWelcomeActivity {
    private final String STATE_USEDINDICATE="1";
    private final String STATE_NOUSEDINDICATE="0";
    private String useIndicateType = "sp_useIndicateType";
    private int delayTime = 2000;

    public void judgeToWhichActivity(CallBackListener1 listener){
        // On first use the guide callback fires right away and the flag is then set to "0", so
        // later launches take the delayed home route.
        if(judgeIsFirstUseState()){
            listener.toIndicateActivityListener();
            setFirstUseState(STATE_NOUSEDINDICATE);
        }
        else{
            delay(listener);
        }
    }
    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one; the home callback runs 2000 ms later.
     */
    public void delay(final CallBackListener1 listener){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.toHomeActivityListener();
            }
        }, delayTime);
    }

    private void setFirstUseState(String state){
        SPUtils.put(useIndicateType,state);
    }
    private boolean judgeIsFirstUseState(){
        // A missing key defaults to "1", so a fresh install counts as first use.
        return STATE_USEDINDICATE.equals(SPUtils.get(useIndicateType, STATE_USEDINDICATE));
    }


}
