package com.elrevia.sdtb2.zixuncenter.contarct;

import com.elrevia.sdtb2.net.OnRequestCallBackListener;

import java.util.List;

/**
 * Contracts for the channel sorting screen; the model reports results through
 * OnRequestCallBackListener, and submit sends the chosen channel IDs.
 */
public interface SortChannelContract {
    interface IPresenter{
        /**
         * 获取所有栏目的数据
         * @param url
         */
        void onGetChannelData(String url);

        void onSubmitPersonChannelData(String url, List<Integer> personSelectedChannel);
    }

    interface IView{
        void onSortChannelData();

        void onInitAdapter();

        void onSetAllChannelData(Object data);

        void onChangeChannelSuccess();
    }

    interface IModel{
        void onGetChannelData(String url, OnRequestCallBackListener listener);

        void onSubmitPersonChannelData(String url, List<Integer> personSelectedChannel, OnRequestCallBackListener listener);
    }
}
