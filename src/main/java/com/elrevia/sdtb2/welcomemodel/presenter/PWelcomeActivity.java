/*
 * Presenter between the welcome view and its model. It creates the model, asks it which screen to
 * open, and turns each answer into view calls. The view is reached only through IWelcomeActivity.
 */
package com.elrevia.sdtb2.welcomemodel.presenter;

import com.elrevia.sdtb2.homemodel.view.HomeActivity;
import com.elrevia.sdtb2.welcomemodel.interfaces.IWelcomeActivity;
import com.elrevia.sdtb2.welcomemodel.listener.CallBackListener1;
import com.elrevia.sdtb2.welcomemodel.model.MWelcomeActivity;
import com.elrevia.sdtb2.welcomemodel.view.IndicateActivity;

public class PWelcomeActivity {
    private MWelcomeActivity mMWelcomeActivity;
    private IWelcomeActivity mIWelcomeActivity;
    public PWelcomeActivity(IWelcomeActivity mIWelcomeActivity){
        this.mIWelcomeActivity=mIWelcomeActivity;
        mMWelcomeActivity = new MWelcomeActivity();
    }
    public void judgeToWhichActivity(){
        // The home answer forwards and then also asks the view to finish; the guide answer only
        // forwards.
        mMWelcomeActivity.judgeToWhichActivity(new CallBackListener1() {
            @Override
            public void toHomeActivityListener() {
                mIWelcomeActivity.onForward(HomeActivity.class);
                mIWelcomeActivity.onFinishActivity();
            }

            @Override
            public void toIndicateActivityListener() {
                mIWelcomeActivity.onForward(IndicateActivity.class);
            }
        });
    }
    /**
     * Skips the first-use check and forwards home after the model's delay without calling
     * onFinishActivity; delay never calls the guide callback.
     */
    public void deleyForward(){
        mMWelcomeActivity.delay(new CallBackListener1() {
            @Override
            public void toHomeActivityListener() {
                mIWelcomeActivity.onForward(HomeActivity.class);
            }

            @Override
            public void toIndicateActivityListener() {

            }
        });
    }
}
