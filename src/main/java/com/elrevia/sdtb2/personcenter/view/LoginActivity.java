/*
 * Login screen that fills its fields from saved preferences and sends the user name and the MD5
 * hash of the password through PLoginActivity. On success it saves the remember-password and
 * auto-login choices, then closes with ConstantConf.RESULTCODE_LOGIN. Views and click handling are
 * bound through xUtils annotations: the login button triggers onLogin() and the back image closes
 * the page.
 */
package com.elrevia.sdtb2.personcenter.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.config.ConstantConf;
import com.elrevia.sdtb2.common.utils.MD5Util;
import com.elrevia.sdtb2.common.utils.PersonMsgUtils;
import com.elrevia.sdtb2.common.view.BaseActivity;
import com.elrevia.sdtb2.common.view.PressButton;
import com.elrevia.sdtb2.personcenter.contract.LoginContract;
import com.elrevia.sdtb2.personcenter.presenter.PLoginActivity;

import java.util.Arrays;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements LoginContract.IView {

    @ViewInject(R.id.uName)
    private EditText etName;
    @ViewInject(R.id.uPass)
    private EditText etPass;
    @ViewInject(R.id.cb_rememberPass)
    private CheckBox mRememberPassChB;
    @ViewInject(R.id.cb_autoLogin)
    private CheckBox mCBAutoLogin;
    private PLoginActivity mPLoginActivity;

    @Override
    public void init() {
        super.init();
        onSetTitle(getString(R.string.userLogin));
        onBtnEnterAnim(); //设置登录键入场动画
        // The presenter has to exist before the login button can reach onLogin().
        mPLoginActivity = new PLoginActivity(this);

        etName.setText(PersonMsgUtils.getUserName());
        // Places the cursor after the restored name; the length is read from the same stored
        // value, so it matches the text just set.
        etName.setSelection(PersonMsgUtils.getUserName().length());
        // The password is restored only when the remember flag is set; otherwise the field stays
        // empty.
        if (PersonMsgUtils.isRememberPass()) {
            mRememberPassChB.setChecked(true);
            etPass.setText(PersonMsgUtils.getUserPass());
        }
        mCBAutoLogin.setChecked(PersonMsgUtils.isAutoLogin());
    }

    @Override
    public void onLogin() {
        // The name is saved as typed before the request, so it is prefilled next time even if the
        // login fails.
        PersonMsgUtils.saveUserName(etName.getText().toString());
        // Parameter names and values pair by position: userName with the typed name, passWord with
        // the MD5 of the password, and uuid with the literal "uuid".
        mPLoginActivity.onLogin(
                getString(R.string.login),
                Arrays.asList("userName", "passWord", "uuid"),
                Arrays.asList(etName.getText().toString(), MD5Util.MD5(etPass.getText().toString()), "uuid"));
    }

    @Override
    public void onLoginSuccess(Object object) {
        // Flags are stored as the strings "1" or "0".
        PersonMsgUtils.setRememberState(mRememberPassChB.isChecked() ? "1" : "0");
        // The typed password is saved here, not its hash; init() shows it again only when the
        // remember flag is set.
        PersonMsgUtils.saveUserPass(etPass.getText().toString());//记住密码
        PersonMsgUtils.setLoginState("1");//登录状态标志,"1"代表已登录
        PersonMsgUtils.setAutoLoginState(mCBAutoLogin.isChecked() ? "1" : "0");

        Intent intent = new Intent();
        // The result code lets the caller tell a completed login apart from the back image, which
        // finishes without setting a result.
        setResult(ConstantConf.RESULTCODE_LOGIN, intent);
        finish();

    }

    /**
     * One xUtils click handler is shared by the login button and the back image, which are told
     * apart by view ID.
     */
    @Event({R.id.btn_login, R.id.imgLeft})
    private void closeLocalPage(View view) {
        switch (view.getId()) {
            case R.id.imgLeft:
                finish();
                break;
            case R.id.btn_login:
                onLogin();
                break;
        }
    }

    private void onBtnEnterAnim() {
        PressButton button = (PressButton) findViewById(R.id.btn_login);
        AnimatorSet set = new AnimatorSet();
        // Over 1000 ms the button slides up from 500 px below its place to 1 px below it, while
        // fading in from fully transparent.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(button, "translationY", 500, 1);
        ObjectAnimator alpha_back = ObjectAnimator.ofFloat(button, "alpha", 0, 1);
        set.playTogether(translationY, alpha_back);
        set.setDuration(1000);
        set.start();
    }
}
