/*
 * Personal-centre tab that shows the logged-in user's name and email and the saved password,
 * fetched by the stored user ID through PPersonCenter. It fetches again each time it is shown and
 * opens the password dialog when the password row is tapped. On the bar image it logs out by
 * clearing the saved flags and password, then notifies the host HomeActivity through
 * CallBackListener.
 */
package com.elrevia.sdtb2.personcenter.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.utils.PersonMsgUtils;
import com.elrevia.sdtb2.common.view.BaseFragment;
import com.elrevia.sdtb2.homemodel.view.HomeActivity;
import com.elrevia.sdtb2.personcenter.bean.User;
import com.elrevia.sdtb2.personcenter.interfaces.IPersonCenter;
import com.elrevia.sdtb2.personcenter.presenter.PPersonCenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_personcenter)
public class PersonCenterFragment extends BaseFragment implements IPersonCenter {

    @ViewInject(R.id.tvUserName)
    private TextView tvUName;
    @ViewInject(R.id.tvPersonName)
    private TextView tvLogoDownName;
    @ViewInject(R.id.tvpass_personCenter)
    private TextView tvUPass;
    @ViewInject(R.id.tvPhone_personCenter)
    private TextView tvPhone;
    @ViewInject(R.id.tvMobile_personCenter)
    private TextView tvMobile;
    @ViewInject(R.id.tvEmail_personCenter)
    private TextView tvEmail;

    private PPersonCenter mPPersonCenter;
    /**
     * Set in onAttach, and stays null until the fragment is attached.
     */
    private CallBackListener mListener = null;

    @Override
    public void init() {
        onSetBarImgViewVisibility(true, View.INVISIBLE);
        onSetBarImgViewResource(false, R.drawable.ic_zhuxiao);
        onSetBarImgViewVisibility(false, View.VISIBLE);

        onSetTitle(getResources().getString(R.string.bottom_btn5));

        mPPersonCenter = new PPersonCenter(this);
        // The stored user ID must be decimal text, as the login presenter saves it;
        // Integer.parseInt throws otherwise.
        mPPersonCenter.onGetUserData(Integer.parseInt(PersonMsgUtils.getUserID()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A reload happens only when the fragment becomes visible, so data changed elsewhere shows
        // up when the tab is selected again.
        if (!hidden) {
            mPPersonCenter.onGetUserData(Integer.parseInt(PersonMsgUtils.getUserID()));
        }
    }

    @Override
    public void setData(User bean) {

        // Only the first entry of getData1() is used, so the list must not be empty.
        tvUName.setText(bean.getData1().get(0).getUserName());
        tvLogoDownName.setText(bean.getData1().get(0).getUserName());
        // The password comes from local storage, not from the server reply.
        tvUPass.setText(PersonMsgUtils.getUserPass());
        tvEmail.setText(bean.getData1().get(0).getEmail());
    }

    @Event({R.id.tvpass_personCenter, 2131624257, R.id.imgRight})
    private void onChange(View view) {
        switch (view.getId()) {
            case R.id.tvpass_personCenter:
                mPPersonCenter.onShowDialog(getActivity());
                break;
            case R.id.imgRight:
                // All stored flags are set to "0" and the password is blanked before HomeActivity
                // is told.
                PersonMsgUtils.setAutoLoginState("0");
                PersonMsgUtils.setLoginState("0");
                PersonMsgUtils.setRememberState("0");
                PersonMsgUtils.saveUserPass("");
                mListener.onSetonClickListener();
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (activity != null) {
            // The host must be a HomeActivity, which implements CallBackListener; any other
            // activity makes this cast throw.
            mListener = (HomeActivity) activity;
        }
        super.onAttach(activity);
    }

    //HomeActivity的监听事件
    public interface CallBackListener {
        void onSetonClickListener();
    }
}
