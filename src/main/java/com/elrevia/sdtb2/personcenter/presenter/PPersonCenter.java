/*
 * Presenter for the personal centre: onGetUserData asks MPersonCenter for a user by ID and passes
 * the reply, cast to User, to the IPersonCenter view. onShowDialog forwards the host activity to
 * the model.
 */
package com.elrevia.sdtb2.personcenter.presenter;

import android.app.Activity;

import com.elrevia.sdtb2.personcenter.bean.User;
import com.elrevia.sdtb2.personcenter.interfaces.IPersonCenter;
import com.elrevia.sdtb2.personcenter.listener.GetPersonMsgListener;
import com.elrevia.sdtb2.personcenter.model.MPersonCenter;

public class PPersonCenter {

    private IPersonCenter mIPersonCenter;
    private MPersonCenter mMPersonCenter;

    public PPersonCenter(IPersonCenter iPersonCenter) {
        mIPersonCenter = iPersonCenter;
        mMPersonCenter = new MPersonCenter();
    }

    public void onGetUserData(Integer ID) {
        mMPersonCenter.onGetUserData(ID, new GetPersonMsgListener() {
            @Override
            public void onCallBackListener(Object object) {
                // The listener delivers a plain Object, so the reply must be a User or this cast
                // throws.
                mIPersonCenter.setData((User) object);
            }
        });
    }

    public void onShowDialog(Activity activity) {
        mMPersonCenter.onShowDialog(activity);
    }

}
