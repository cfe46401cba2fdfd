/*
 * Presenter for channel sorting between SortChannelContract's view and MSortChannelActivity.
 * Loading channels parses the response string with Gson into SortChannelBean and gives it to the
 * view's onSetAllChannelData. Submitting the chosen channel IDs sends them to the server and reads
 * the reply's flag without passing anything to the view. The failure and finish callbacks are
 * empty in both paths.
 */
package com.elrevia.sdtb2.zixuncenter.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.elrevia.sdtb2.common.utils.JsonUtils;
import com.elrevia.sdtb2.net.OnRequestCallBackListener;
import com.elrevia.sdtb2.zixuncenter.bean.SortChannelBean;
import com.elrevia.sdtb2.zixuncenter.contarct.SortChannelContract;
import com.elrevia.sdtb2.zixuncenter.model.MSortChannelActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PSortChannelActivity implements SortChannelContract.IPresenter {

    private SortChannelContract.IView mIView;
    private SortChannelContract.IModel mIModel;

    public PSortChannelActivity(SortChannelContract.IView IView) {
        mIView = IView;
        // The model is fixed to MSortChannelActivity here; only the view is supplied by the
        // caller.
        mIModel = new MSortChannelActivity();
    }

    @Override
    public void onGetChannelData(String url) {
        mIModel.onGetChannelData(url, new OnRequestCallBackListener() {
            @Override
            public void onRequestSuccessListener(Object object) {
                // The listener hands an Object, cast here to String, so the response must arrive
                // as text; any other type throws ClassCastException at this cast.
                SortChannelBean sortChannelBean = new Gson().fromJson((String) object, SortChannelBean.class);
                Log.i("PSortChannelActivityLog", "" + object);
                mIView.onSetAllChannelData(sortChannelBean);
            }

            @Override
            public void onRequestFailureListener(Object object) {

            }

            @Override
            public void onRequestFinishListener() {

            }
        });
    }

    @Override
    public void onSubmitPersonChannelData(String url, List<Integer> selectChannelIDList) {
        mIModel.onSubmitPersonChannelData(url, selectChannelIDList, new OnRequestCallBackListener() {
            @Override
            public void onRequestSuccessListener(Object object) {
                Log.i("PSortChannelActivityLog", "" + object);
                JSONObject jsonObject = JsonUtils.string2JsonObject((String) object);
                try {
                    // getInt throws JSONException when flag is missing or not numeric; the catch
                    // only prints the stack trace.
                    jsonObject.getInt("flag");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFailureListener(Object object) {

            }

            @Override
            public void onRequestFinishListener() {

            }
        });
    }
}
