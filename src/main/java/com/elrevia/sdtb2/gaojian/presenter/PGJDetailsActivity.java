/*
 * Presenter for the manuscript details screen. Every method hands its arguments to
 * MGJDetailsActivity with an anonymous ClickListener1 and, when the model calls back, triggers one
 * matching IGJDetailsActivity action. Delete, update and status change all end by asking the view
 * to finish, the state call dismisses the review page, and the data, topic and child-channel
 * fetches pass the result object to the view uncast. The view and model set in the constructor are
 * shared by all calls.
 */
package com.elrevia.sdtb2.gaojian.presenter;

import android.app.Activity;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.gaojian.bean.GJSubmitBean;
import com.elrevia.sdtb2.gaojian.interfaces.IGJDetailsActivity;
import com.elrevia.sdtb2.gaojian.listener.ClickListener1;
import com.elrevia.sdtb2.gaojian.model.MGJDetailsActivity;

import java.io.File;
import java.util.List;

public class PGJDetailsActivity {
    private IGJDetailsActivity mIGJDetailsActivity;
    private MGJDetailsActivity mMGJDetailsActivity;

    public PGJDetailsActivity(IGJDetailsActivity iGJDetailsActivity){
        mIGJDetailsActivity = iGJDetailsActivity;
        mMGJDetailsActivity = new MGJDetailsActivity();
    }

    /**
     * 删除稿件
     * @param activity
     * @param contentID
     */
    public void onDeleteGJByID(final Activity activity, int contentID){
        // Unlike the other methods, delete does not take a URL argument but reads it from the
        // deleteGJByContentID string resource through the application context.
        String deleteUrl = BaseApplication.sContext.getString(R.string.deleteGJByContentID);
        mMGJDetailsActivity.onDeleteGJByID(activity,deleteUrl,contentID,new ClickListener1(){
            @Override
            public void onCallBackListener(Object objet) {
                mIGJDetailsActivity.onFinishActivity();
            }
        });
    }

    /**
     * 更新稿件数据
     * @param contentID
     * @param activity
     * @param url
     * @param gjSubmitBean
     * @param imgsList
     * @param typeImg
     */
    public void onUpdateData(Integer contentID, Activity activity, String url, GJSubmitBean gjSubmitBean, List<File> imgsList, File typeImg){
        // This method takes imgsList before typeImg, the same order as the model call, whereas
        // PAddGJActivity's submit takes them the other way round.
        mMGJDetailsActivity.onSubmitData(contentID, activity, url, gjSubmitBean, imgsList, typeImg, new ClickListener1(){
            @Override
            public void onCallBackListener(Object objet) {
                mIGJDetailsActivity.onFinishActivity();
            }
        });
    }

    /**
     * 通过网络获取ContentID对应的稿件数据
     * @param activity
     * @param url
     * @param paramNameList
     * @param paramValueList
     */
    public void onGetGJDataContentID(Activity activity, String url, List<String> paramNameList, List<String> paramValueList){
        mMGJDetailsActivity.onGetGJDataContentID(activity, url, paramNameList, paramValueList, new ClickListener1(){
            @Override
            public void onCallBackListener(Object objet) {
                // The fetched data reaches the view as a plain Object, so the view decides how to
                // cast it.
                mIGJDetailsActivity.onSetNetData(objet);
            }
        });
    }

    public void onSetGJState(Activity activity, String url, List<String> paramNameList, List<String> paramValueList){
        mMGJDetailsActivity.onSetGJState(activity, url, paramNameList, paramValueList, new ClickListener1(){
            @Override
            public void onCallBackListener(Object objet) {
                mIGJDetailsActivity.setShenHePageDismiss();
            }
        });
    }

    /**
     * contentID and status are primitive ints while submmiterID is an Integer, so only the
     * submitter ID can arrive as null; all of them go to the model as given.
     */
    public void onChangeGJStatus(Activity activity, String url,int contentID,int status,String comment,Integer submmiterID){
        mMGJDetailsActivity.onChangeGJStatus(activity, url, contentID, status, comment, submmiterID, new ClickListener1(){
            @Override
            public void onCallBackListener(Object objet) {
                mIGJDetailsActivity.onFinishActivity();
            }
        });
    }


    /**
     * 通过网络请求获取话题组数据
     * @param url
     */
    public void onGetTopicData(String url){
        // The topic request goes to the model's getTopicDataByChannelID, with only a URL supplied
        // from here.
        mMGJDetailsActivity.getTopicDataByChannelID(url, new ClickListener1() {
            @Override
            public void onCallBackListener(Object objet) {
                mIGJDetailsActivity.setTopicData(objet);
            }
        });
    }

    /**
     * 根据频道ID获取后补频道数据
     * @param url
     * @param channelID
     */
    public void getChildDataByChannleID(String url, String channelID){
        mMGJDetailsActivity.getChildDataByChannleID(url, channelID, new ClickListener1(){
            @Override
            public void onCallBackListener(Object objet) {
                mIGJDetailsActivity.setChannelChildData(objet);
            }
        });
    }
}
