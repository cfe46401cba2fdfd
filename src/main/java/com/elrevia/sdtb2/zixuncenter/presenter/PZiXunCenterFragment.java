/*
 * Presenter for the news center fragment: it calls MZiXunCenterFragment and turns each result into
 * calls on IZXCenterFragment. A main page load builds the carousel image URLs and titles, then
 * fills slides, hot topics, header and tabs. A server failure marks the view and opens the login
 * screen unless the login page is already current. The header request and the per-channel article
 * request pass their data to the view, the latter also asking the view to check auto-login.
 */
package com.elrevia.sdtb2.zixuncenter.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.common.utils.ActivityUtils;
import com.elrevia.sdtb2.common.utils.PersonMsgUtils;
import com.elrevia.sdtb2.gaojian.listener.ClickListener1;
import com.elrevia.sdtb2.personcenter.view.LoginActivity;
import com.elrevia.sdtb2.zixuncenter.bean.ChannelDataBean;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.interfaces.IZXCenterFragment;
import com.elrevia.sdtb2.zixuncenter.listener.OnDataByChannelIDListener;
import com.elrevia.sdtb2.zixuncenter.listener.ZiXunCenterRequestListener;
import com.elrevia.sdtb2.zixuncenter.model.MZiXunCenterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据逻辑层
 */
public class PZiXunCenterFragment {

    private IZXCenterFragment mIZXCenterFragment;
    private MZiXunCenterFragment mMZiXunCenterFragment;

    public PZiXunCenterFragment(IZXCenterFragment IZXCenterFragment) {
        mIZXCenterFragment = IZXCenterFragment;
        mMZiXunCenterFragment = new MZiXunCenterFragment();
    }

    public void onLoadData(Activity activity, String url, boolean isLoading) {
        mMZiXunCenterFragment.onLoadData(activity, url, isLoading, new ZiXunCenterRequestListener() {
            @Override
            public void onRequestSuccessListener(Object object) {
                // The model delivers the MainBean as Object, so it is cast back here.
                MainBean mainBean = (MainBean) object;
                Log.i("PZiXunCenterFrag42g", "" + new Gson().toJson(
                        PersonMsgUtils.getLocalUserChannelData(((MainBean) object).getData1())));
                //轮播图的图片地址和标题
                List<String> imgUrls = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                // Each data2 entry adds one URL and one title, so both lists stay the same length
                // and match by index.
                for (MainBean.Data2Bean data2Bean : mainBean.getData2()) {
                    // An img containing a scheme is used as it stands; otherwise it is joined to
                    // the baseImgsURL resource, so "pic/a.jpg" becomes baseImgsURL + "pic/a.jpg".
                    // Because contains is used, the scheme may appear anywhere in the string, not
                    // only at its start.
                    if (data2Bean.getImg().contains("http://") || data2Bean.getImg().contains("https://")) {
                        imgUrls.add(data2Bean.getImg());
                    } else {
                        imgUrls.add(BaseApplication.sContext.getString(R.string.baseImgsURL) + data2Bean.getImg());
                    }
                    titles.add(data2Bean.getTitle());
                }
                // Every view call below receives the same bean, in this order: slides, slide
                // clicks, hot topics, header, tabs (the locally kept order when logged out).
                mIZXCenterFragment.onSetSlideImgsData(imgUrls, titles);
                mIZXCenterFragment.onSlideImgsSetClickListener(object);
                mIZXCenterFragment.onSetHotTopicData(object);
                //头部广告
                mIZXCenterFragment.setHeadData(object);
                // Tabs come straight from data1 when auto-login is set or the user is logged in;
                // otherwise data1 goes through getLocalUserChannelData first.
                mIZXCenterFragment.initTabData(PersonMsgUtils.isAutoLogin() || PersonMsgUtils.getLoginState() ?
                        mainBean.getData1() : PersonMsgUtils.getLocalUserChannelData(mainBean.getData1()));
            }

            @Override
            public void onRequestFailureListener(String errorMsg) {
                // The view is set to its logged-out state and LoginActivity started only when
                // onIsLoginPage is false; otherwise nothing happens.
                if (!ActivityUtils.onIsLoginPage()) {
                    mIZXCenterFragment.onSetLoginNoFunction();
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
            }
        });
    }


    //--advertising-----------------------

    /**
     * @param url:请求路径
     */
    public void onGetHeadData(String url) {
        mMZiXunCenterFragment.onGetHeadData(url, new ClickListener1() {
            @Override
            public void onCallBackListener(Object object) {
                // Here setHeadData receives the header's object part, while onLoadData calls it
                // with the whole MainBean, so the view receives both forms.
                mIZXCenterFragment.setHeadData(object);
            }
        });
    }

    //---content---------------------------------------
    public void getDataByTabID(Activity activity, String url, int channelID, int page) {
        mMZiXunCenterFragment.getDataByTabID(activity, url, channelID, page, new OnDataByChannelIDListener() {
            @Override
            public void onCallBackListener(Object object) {
                Log.i("PZiXunCenterFragmentLog", "" + object);
                ChannelDataBean bean = (ChannelDataBean) object;
                // The auto-login check runs only after articles are shown; a failure passes null
                // instead and skips that check.
                mIZXCenterFragment.setRecyclerViewData(bean.getData1());
                mIZXCenterFragment.judgeIsAutoLogin();
            }

            @Override
            public void onCallBackFailure() {
                mIZXCenterFragment.setRecyclerViewData(null);
            }
        });
    }
}
