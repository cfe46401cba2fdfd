/*
 * Groups the view, presenter and model contracts for loading channel data. The presenter passes a
 * URL and matching lists of parameter names and values to the model. The model answers
 * asynchronously through OnRequestCallBackListener with success or failure, and the view receives
 * the data in onSetChannelData.
 */
package com.elrevia.sdtb2.gaojian.listener;

import java.util.List;

public interface ISelectFuChannelContract {
    interface IView{
        void init();
        void onGetChannelData();
        void onSetChannelData(Object object);
        void initExpandableListViewData();
        List<Integer> onGetSelectedChannelIDList();
    }

    interface IPresenter{
        void onGetChannelData(String url,List<String> paramterNameList,List<String> paramterValueList);
    }

    interface IModel {
        void onGetChannelData(String url, List<String> parameterNameList, List<String> parameterValueList, OnRequestCallBackListener onRequestCallBackListener);
    }

    interface OnRequestCallBackListener{
        void onSuccess(Object result);
        void onFailure(Object object);
    }

}
