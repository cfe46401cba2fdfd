/*
 * Presenter for the manuscript list fragment: it asks MGaoJianFragment for one page of a given
 * type and routes the outcome through a PMListener.
 */
package com.elrevia.sdtb2.gaojian.presenter;

import android.app.Activity;

import com.elrevia.sdtb2.gaojian.bean.GJDataBean;
import com.elrevia.sdtb2.gaojian.interfaces.IGaoJianFragment;
import com.elrevia.sdtb2.gaojian.listener.PMListener;
import com.elrevia.sdtb2.gaojian.model.MGaoJianFragment;

public class PGaoJianFragment {
    private IGaoJianFragment mIGaoJianFragment;
    private MGaoJianFragment mMGaoJianFragment;

    public PGaoJianFragment(IGaoJianFragment iGaoJianFragment){
        mIGaoJianFragment = iGaoJianFragment;
        mMGaoJianFragment = new MGaoJianFragment();
    }

    public void onGetData(Activity activity, String url,int type,int page){
        mMGaoJianFragment.onGetData(activity, url, type, page, new PMListener() {
            @Override
            public void onCallBackListener(Object objet) {
                // The success object is cast to GJDataBean, so any other type throws
                // ClassCastException; only getData1 reaches the adapter.
                GJDataBean gjDataBean = (GJDataBean) objet;
                mIGaoJianFragment.setAdapterData(gjDataBean.getData1());
            }

            @Override
            public void onFailureListener() {
                // On failure only the loading indicator is dismissed and the adapter is not
                // touched.
                mIGaoJianFragment.onDismissLoading();
            }
        });
    }
}
