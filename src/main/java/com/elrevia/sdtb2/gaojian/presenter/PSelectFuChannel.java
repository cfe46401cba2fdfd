/*
 * Presenter for the select-channel contract: it creates an MSelectFuChannel model and relays
 * successful channel results to the view.
 */
package com.elrevia.sdtb2.gaojian.presenter;

import com.elrevia.sdtb2.gaojian.listener.ISelectFuChannelContract;
import com.elrevia.sdtb2.gaojian.model.MSelectFuChannel;

import java.util.List;

public class PSelectFuChannel implements ISelectFuChannelContract.IPresenter {

    private ISelectFuChannelContract.IView mIView;
    private ISelectFuChannelContract.IModel mIModell;
    public PSelectFuChannel(ISelectFuChannelContract.IView IView){
        mIView = IView;
        mIModell = new MSelectFuChannel();
    }

    @Override
    public void onGetChannelData(String url, List<String> paramsNameList, List<String> paramsValuesList) {
        // The model's success object is an AllChannelBean but travels on as Object; onFailure does
        // nothing here, since the model has already shown the message itself.
        mIModell.onGetChannelData(url, paramsNameList, paramsValuesList, new ISelectFuChannelContract.OnRequestCallBackListener() {
            @Override
            public void onSuccess(Object object) {
                mIView.onSetChannelData(object);
            }

            @Override
            public void onFailure(Object object) {
            }
        });
    }
}
