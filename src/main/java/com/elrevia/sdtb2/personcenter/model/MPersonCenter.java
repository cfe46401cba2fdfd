/*
 * Loads the signed-in user's profile and runs the change-password dialog. onGetUserData keeps the
 * last parsed User in mUser. The dialog's confirm button checks input against that user, so the
 * profile must have loaded before a password change can go ahead. A change sends the new MD5 hash
 * to the server; when the reply's flag is 1, it updates mUser, saves it as JSON under "user" and
 * stores the plain password through PersonMsgUtils.
 */
package com.elrevia.sdtb2.personcenter.model;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.common.utils.JsonUtils;
import com.elrevia.sdtb2.common.utils.MD5Util;
import com.elrevia.sdtb2.common.utils.PersonMsgUtils;
import com.elrevia.sdtb2.common.utils.RequestParamsUtil;
import com.elrevia.sdtb2.common.utils.SPUtils;
import com.elrevia.sdtb2.common.utils.ShowToast;
import com.elrevia.sdtb2.common.view.PressButton;
import com.elrevia.sdtb2.personcenter.bean.User;
import com.elrevia.sdtb2.personcenter.listener.GetPersonMsgListener;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人中心model
 */

public class MPersonCenter {
    /**
     * Latest raw profile body from cache or network. It is not cleared between requests, so a
     * later failed load parses the previous body again.
     */
    private String userBaseData = "";
    private User mUser;
    /**
     * Kept so that the cancel button and a successful change can dismiss the dialog shown by
     * onShowDialog.
     */
    private AlertDialog dialog;

    /**
     * 获取个人数据
     *
     * @param userID
     * @param userCallBackListener
     */
    public void onGetUserData(Integer userID, final GetPersonMsgListener userCallBackListener) {
        RequestParams params = new RequestParams(BaseApplication.sContext.getString(R.string.baseURL) +
                BaseApplication.sContext.getString(R.string.getPersonMessage));
        params.addParameter("userID", userID);
        // Sends stored cookies with the request.
        params.setUseCookie(true);
        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // Returning true accepts the cached body; a later network body replaces it in
                // onSuccess.
                userBaseData = result;
                return true;
            }

            @Override
            public void onSuccess(String result) {
                userBaseData = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged; onFinished still runs and parses whatever body is held.
                Log.i("MPersonCenterLog", isOnCallback + "  " + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Only a loaded user is kept and handed on; a failed load leaves the last one.
                User user = new Gson().fromJson(userBaseData, User.class);
                // Gson returns null for an empty string, so a first load that got no body calls
                // back nothing; data1 must also be present.
                if (user != null && user.getData1() != null) {
                    mUser = user;
                    userCallBackListener.onCallBackListener(mUser);
                }
            }
        });
    }


    /***
     * 弹出修改密码dialog
     * @param activity
     */
    public void onShowDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(BaseApplication.sContext);
        View view = inflater.inflate(R.layout.person_changepass, null, true);
        final EditText etLocalPass = view.findViewById(R.id.etLocalPass);
        final EditText etNewPass = view.findViewById(R.id.etNewPass);
        final EditText etNewPassAgain = view.findViewById(R.id.etNewPassAgain);
        PressButton btnCancel = view.findViewById(R.id.btn_cancel_dialog);
        PressButton btnConfirm = view.findViewById(R.id.btn_updatePass_dialog);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: all three fields filled, profile loaded, old password
                // matching, new entries equal. The first check that fails shows its toast and
                // stops.
                if (TextUtils.isEmpty(etLocalPass.getText()) || TextUtils.isEmpty(etNewPass.getText())
                        || TextUtils.isEmpty(etNewPassAgain.getText())) {
                    ShowToast.show(BaseApplication.sContext.getString(R.string.inputEmpty));
                } else if (mUser == null) {
                    ShowToast.show(BaseApplication.sContext.getString(R.string.loadError));
                } else {
                    // Compares the MD5 of the typed old password with the hash stored on the first
                    // entry of data1; the plain text itself is not compared.
                    if (!MD5Util.MD5(etLocalPass.getText().toString()).equals(mUser.getData1().get(0).getPassWord())) {
                        ShowToast.show(BaseApplication.sContext.getString(R.string.localPassError));
                    } else {
                        if (!etNewPass.getText().toString().equals(etNewPassAgain.getText().toString())) {
                            ShowToast.show(BaseApplication.sContext.getString(R.string.twoInputPassNotEquals));
                        } else {
                            // Passes both the hash, which goes to the server, and the plain text,
                            // which is stored locally after success.
                            onChangePass(mUser, MD5Util.MD5(etNewPass.getText().toString()), etNewPass.getText().toString());
                        }
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the field set by builder.show() below, which has run by the time the button
                // can be clicked.
                dialog.dismiss();
            }
        });
        builder.setView(view);
        // show() creates and displays the dialog and returns it for later dismissal.
        dialog = builder.show();
    }

    /**
     * 修改密码
     *
     * @param oldUser
     */
    private void onChangePass(final User oldUser, final String newPass, final String plainPass) {
        // Sends the user id from the first data1 entry and the new hash as the id and passWord
        // parameters.
        RequestParams params = RequestParamsUtil.getRequestParams(BaseApplication.sContext.getString(R.string.changePass),
                Arrays.asList("id", "passWord"),
                Arrays.asList(mUser.getData1().get(0).getId() + "", newPass));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("MPersonCenterLog", result + "");
                JSONObject jsonObject = JsonUtils.string2JsonObject(result);
                try {
                    // Only flag 1 counts as success; otherwise the server's msg is shown and
                    // nothing local changes.
                    if (jsonObject.getInt("flag") == 1) {
                        ShowToast.show(BaseApplication.sContext.getString(R.string.passChangeSuccess));
                        // Updates the hash before serializing. At the only call site oldUser is
                        // mUser, so the saved JSON carries the new hash.
                        mUser.getData1().get(0).setPassWord(newPass);
                        SPUtils.put("user", new Gson().toJson(oldUser));
                        PersonMsgUtils.saveUserPass(plainPass);
                        // Closes the dialog only after success; on failure it stays open for
                        // another try.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } else {
                        ShowToast.show(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A reply missing flag or msg is only printed, and no toast is shown.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures show a generic toast and leave the dialog open.
                ShowToast.show(BaseApplication.sContext.getString(R.string.requestError));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
