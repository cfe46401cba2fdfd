/*
 * Presenter for the login screen: it hands the login request to MLoginActivity and, on success,
 * parses the JSON reply into a LoginBean. It saves the user ID and roles, tells the view, then
 * connects through ConnectRongYun using a value from the reply. Failures are logged and shown as a
 * toast, and the finish callback does nothing.
 */
package com.elrevia.sdtb2.personcenter.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.elrevia.sdtb2.common.constant.SPutilsConstant;
import com.elrevia.sdtb2.common.utils.PersonMsgUtils;
import com.elrevia.sdtb2.common.utils.SPUtils;
import com.elrevia.sdtb2.common.utils.ShowToast;
import com.elrevia.sdtb2.net.OnRequestCallBackListener;
import com.elrevia.sdtb2.personcenter.bean.LoginBean;
import com.elrevia.sdtb2.personcenter.contract.LoginContract;
import com.elrevia.sdtb2.personcenter.model.MLoginActivity;
import com.elrevia.sdtb2.rongyun.ConnectRongYun;

import java.util.List;

public class PLoginActivity implements LoginContract.IPresenter {
    private LoginContract.IView mIView;
    private LoginContract.IModel mIModel;

    /**
     * Each presenter builds its own model and keeps the view to report the outcome.
     */
    public PLoginActivity(LoginContract.IView view) {
        mIView = view;
        mIModel = new MLoginActivity();
    }


    @Override
    public void onLogin(String action, List<String> paramsNameList, List<String> paramsValueList) {
        mIModel.onLogin(action, paramsNameList, paramsValueList, new OnRequestCallBackListener() {
            @Override
            public void onRequestSuccessListener(Object object) {
                Log.i("PLoginActivityLog", "login response received");
                // The model's success payload is treated as a JSON string, so any other type fails
                // this cast.
                LoginBean bean = new Gson().fromJson((String) object, LoginBean.class);
                // Appending "" turns the ID into text for PersonMsgUtils; PersonCenterFragment
                // later reads it back with Integer.parseInt.
                PersonMsgUtils.saveUserID(bean.getObject2() + "");
                SPUtils.put(SPutilsConstant.LOCALUSERID, bean.getObject2());
                // Roles are stored as the JSON text of getData1(), serialized again with Gson.
                SPUtils.put("userRole", new Gson().toJson(bean.getData1()));
                // Storage happens before the view is told, so anything the view triggers already
                // sees the new user ID.
                mIView.onLoginSuccess(bean);
                ConnectRongYun.connect(bean.getObject());
            }

            @Override
            public void onRequestFailureListener(Object object) {
                Log.i("qsq", "" + object.toString());
                ShowToast.show(object.toString());
            }

            @Override
            public void onRequestFinishListener() {

            }
        });
    }
}
