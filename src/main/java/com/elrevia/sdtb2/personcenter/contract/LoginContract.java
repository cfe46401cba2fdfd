/*
 * Login roles: the model sends the request with a callback listener, the presenter takes the same
 * arguments without one, and the view gets start and success calls.
 */
package com.elrevia.sdtb2.personcenter.contract;

import com.elrevia.sdtb2.net.OnRequestCallBackListener;

import java.util.List;

public interface LoginContract {
    interface IModel {
        void onLogin(String url, List<String> paramsNameList, List<String> paramsValueList, OnRequestCallBackListener listener);
    }
    interface IView{
        void onLogin();
        void onLoginSuccess(Object o);
    }
    interface IPresenter{
        void onLogin(String url, List<String> paramsNameList, List<String> paramsValueList);
    }

}
