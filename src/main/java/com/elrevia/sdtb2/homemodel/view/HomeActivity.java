/*
 * Hosts the main screen. On init it starts a version check, logs a remembered user back in and
 * passes the returned login object to the RongIM connect helper. It then puts the news-centre
 * fragment in the frame and builds a four-tab bottom bar. Every tab change goes through
 * switchFragment, which hides the current fragment and adds or shows the target, keeping
 * mLocalFragment as the visible one. The person-centre login callback and onNewIntent reuse the
 * same path, and onNewIntent also rebuilds the message centre. A static reference to the live
 * activity is set in init and cleared in onDestroy.
 */
package com.elrevia.sdtb2.homemodel.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.widget.FrameLayout;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.google.gson.Gson;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.utils.CheckAppVersion;
import com.elrevia.sdtb2.common.utils.MD5Util;
import com.elrevia.sdtb2.common.utils.PersonMsgUtils;
import com.elrevia.sdtb2.common.view.BaseActivity;
import com.elrevia.sdtb2.gaojian.view.GaoJianFragment;
import com.elrevia.sdtb2.messagecenter.view.MsgCenterFragment;
import com.elrevia.sdtb2.net.OnRequestCallBackListener;
import com.elrevia.sdtb2.personcenter.bean.LoginBean;
import com.elrevia.sdtb2.personcenter.model.MLoginActivity;
import com.elrevia.sdtb2.personcenter.view.PersonCenterFragment;
import com.elrevia.sdtb2.rongyun.ConnectRongYun;
import com.elrevia.sdtb2.rongyun.MyReceiveMessageListener;
import com.elrevia.sdtb2.zixuncenter.view.ZiXunCenterFragment;

import io.rong.imkit.RongIM;

import java.util.Arrays;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_home)
public class HomeActivity extends BaseActivity implements PersonCenterFragment.CallBackListener {
    @ViewInject(R.id.fl_main)
    private FrameLayout flMain;

    @ViewInject(R.id.bottom_navigation_bar)
    private BottomNavigationBar bottomNavigationBar;

    /**
     * The fragment currently shown in fl_main; switchFragment hides it before showing the next, so
     * it has to name the fragment last committed.
     */
    private Fragment mLocalFragment = null;
    private FragmentManager fragmentManager;

    /**
     * init creates the four tab fragments once and reuses them, so a hidden tab keeps its state;
     * the null checks in the tab listener only matter before init has run.
     */
    private ZiXunCenterFragment mZiXunCenterFragment = null;//资讯中心
    private MsgCenterFragment mMsgCenterFragment = null;//消息中心
    private GaoJianFragment mGaoJianFragment = null;//稿件中心
    private PersonCenterFragment mPersonCenterFragment = null;//个人中心

    /**
     * Static handle to the running activity; it is null before init and after onDestroy.
     */
    public static HomeActivity sHomeActivity = null;
    public static final int MSGCENTERCODE = 900;


    @Override
    public void init() {
        super.init();

        sHomeActivity = this;
        // The version check runs first, against the base URL joined with the version path.
        CheckAppVersion upDate = new CheckAppVersion();
        upDate.updateApp(this, getString(R.string.baseURL) + getString(R.string.getAppVersion));
        //检验是否自动登录，登录状态
        PersonMsgUtils.setLoginState(PersonMsgUtils.isAutoLogin() ? "1" : "0");
        // The stored login state above comes from the auto-login flag, not from this request's
        // outcome; with auto-login on, the saved user name and the MD5 of the saved password are
        // posted with an empty uuid.
        if (PersonMsgUtils.isAutoLogin()) {
            MLoginActivity login = new MLoginActivity();
            login.onLogin(getString(R.string.login), Arrays.asList("userName", "passWord", "uuid"), Arrays.asList(PersonMsgUtils.getUserName(), MD5Util.MD5(PersonMsgUtils.getUserPass()), ""), new OnRequestCallBackListener() {
                @Override
                public void onRequestSuccessListener(Object result) {
                    // The success result is cast to a JSON string and parsed as LoginBean, and its
                    // object goes to the chat connection; failure and finish do nothing, so a
                    // failed auto-login leaves no connection and shows no message.
                    ConnectRongYun.connect(new Gson().fromJson((String) result, LoginBean.class).getObject());
                }

                @Override
                public void onRequestFailureListener(Object error) {
                }

                @Override
                public void onRequestFinishListener() {
                }
            });
        }

        fragmentManager = getFragmentManager();
        mZiXunCenterFragment = new ZiXunCenterFragment();
        mMsgCenterFragment = new MsgCenterFragment();
        mGaoJianFragment = new GaoJianFragment();
        mPersonCenterFragment = new PersonCenterFragment();
        // The news centre starts as current and is the only fragment added here; the other three
        // are added on their first switch.
        mLocalFragment = mZiXunCenterFragment;

        fragmentManager.beginTransaction().add(R.id.fl_main, mLocalFragment).commit();

        // The bar is built after mLocalFragment is set, because its listener calls switchFragment,
        // which hides mLocalFragment.
        initBottomBar();

        //设置接受融云消息监听者
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener(this));
    }

    /**
     * 底部按钮
     */
    public void initBottomBar() {
        // The order of the items fixes the positions 0 to 3 that onTabSelected maps to the news,
        // message, manuscript and personal centres.
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_zixuncenter, getString(R.string.bottom_btn2)).setActiveColorResource(R.color.red_bottom))
                .addItem(new BottomNavigationItem(R.drawable.ic_msgcenter, getString(R.string.bottom_btn3)).setActiveColorResource(R.color.red_bottom))
                .addItem(new BottomNavigationItem(R.drawable.ic_gaojian, getString(R.string.bottom_btn4)).setActiveColorResource(R.color.red_bottom))
                .addItem(new BottomNavigationItem(R.drawable.ic_personcenter, getString(R.string.bottom_btn5)).setActiveColorResource(R.color.red_bottom))
                .setFirstSelectedPosition(0).initialise();

        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {

                switch (position) {
                    case 0:
                        switchFragment(mZiXunCenterFragment == null ? new ZiXunCenterFragment() : mZiXunCenterFragment);

                        break;
                    case 1:

                        switchFragment(mMsgCenterFragment == null ? new MsgCenterFragment() : mMsgCenterFragment);

                        break;
                    case 2:

                        switchFragment(mGaoJianFragment == null ? new GaoJianFragment() : mGaoJianFragment);

                        break;
                    case 3:
                        switchFragment(mPersonCenterFragment == null ? new PersonCenterFragment() : mPersonCenterFragment);

                        break;
                    default:
                        break;
                }
            }

            // Leaving or reselecting a tab does nothing; all switching happens in onTabSelected.
            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    /**
     * Hides the current fragment, then adds the target to fl_main on first use or shows it if
     * already added, and records it as current. commitAllowingStateLoss lets the switch run even
     * after the activity state is saved, in which case the change is not kept on restore.
     */
    private void switchFragment(Fragment to) {
        if (!to.isAdded()) {    // 先判断是否被add过
            fragmentManager.beginTransaction().hide(mLocalFragment).add(R.id.fl_main, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            fragmentManager.beginTransaction().hide(mLocalFragment).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
        }
        mLocalFragment = to;
    }


    public BottomNavigationBar getBottomBar() {
        return bottomNavigationBar;
    }

    /**
     * 点击登录跳到资讯中心
     */
    @Override
    public void onSetonClickListener() {
        // Called back by PersonCenterFragment after login: it returns to the news centre, marks
        // tab 0 and re-runs the fragment's init. It uses the field directly, so init must already
        // have created it.
        switchFragment(mZiXunCenterFragment == null ? new ZiXunCenterFragment() : mZiXunCenterFragment);
        bottomNavigationBar.selectTab(0);
        mZiXunCenterFragment.init();
    }


    /**
     * True when the visible fragment is a message centre, including one created by onNewIntent.
     */
    public boolean isMsgCenterFragment() {
        return (mLocalFragment instanceof MsgCenterFragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "message" extra yields 666, so such intents take the message-centre branch;
        // any other value is ignored.
        int data = intent.getIntExtra("message", 666);
        switch (data) {
            case 666:
                // Skips the switch when the message centre is already current. Otherwise an old
                // message centre is removed and a new one, which reads the stored messages afresh,
                // is shown through tab 1.
                if (!isMsgCenterFragment()) {
                    // The field is replaced before selectTab because the tab-1 listener passes
                    // mMsgCenterFragment to switchFragment, which adds it since it is not yet
                    // added.
                    if (mMsgCenterFragment.isAdded()) {
                        fragmentManager.beginTransaction().remove(mMsgCenterFragment).commitAllowingStateLoss();
                    }
                    mMsgCenterFragment = new MsgCenterFragment();
                    bottomNavigationBar.selectTab(1);
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static handle keeps it from pointing at a destroyed activity.
        sHomeActivity = null;
    }
}
