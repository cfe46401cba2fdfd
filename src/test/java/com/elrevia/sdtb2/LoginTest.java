/*
 * Tests login two ways. In the first, home's left icon starts LoginActivity: a wrong password
 * shows a toast and keeps the screen open. The right password finishes it with RESULTCODE_LOGIN
 * and saves the user's IDs and roles through SPUtils, and feeding that result back to home hides
 * the icon and shows the bottom bar. In the second, a login with auto-login checked is followed by
 * clearing cookies and re-initialising the IM client to imitate a new start. Home must then log in
 * again by itself, show the user's name on tab 3, and receive a status message.
 */
package com.elrevia.sdtb2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elrevia.sdtb2.common.config.ConstantConf;
import com.elrevia.sdtb2.common.utils.SPUtils;
import com.elrevia.sdtb2.homemodel.view.HomeActivity;
import com.elrevia.sdtb2.net.SNet;
import com.elrevia.sdtb2.personcenter.view.LoginActivity;

import io.rong.imkit.RongIM;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

/** Login from the news center's left icon; auto-login at start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void newsCenterIconOpensLoginWhichRefusesWrongPasswordAndSavesUser() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View imgLeft = home.findViewById(R.id.imgLeft);
        TestSupport.click(imgLeft);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.uName)).setText("刘洋");
        ((EditText) login.findViewById(R.id.uPass)).setText("654321");
        TestSupport.click(login.findViewById(R.id.btn_login));
        // The toast text is the only sign of refusal; polling waits for the backend's reply.
        TestSupport.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the activity open for another try.
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.uPass)).setText("123456");
        TestSupport.click(login.findViewById(R.id.btn_login));
        TestSupport.waitUntil(login::isFinishing);
        assertEquals(ConstantConf.RESULTCODE_LOGIN, shadowOf(login).getResultCode());
        // The same ID is kept twice: as the string "4" under userID and as the int 4 under
        // localUserID, each read with a default of its own type.
        assertEquals("4", SPUtils.get("userID", ""));
        assertEquals(4, SPUtils.get("localUserID", -1));
        // The roles are kept as one bracketed text, here roles 2 and 4.
        assertEquals("[2,4]", SPUtils.get("userRole", ""));

        // receiveResult passes the login result into home's onActivityResult, because the login
        // activity here never really returned to it.
        shadowOf(home).receiveResult(next, ConstantConf.RESULTCODE_LOGIN, new Intent());
        assertEquals(View.INVISIBLE, imgLeft.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_navigation_bar).getVisibility());
    }

    @Test
    public void autoLoginAtStartOpensAServerSessionAndConnectsIM() throws Exception {
        // Built without an intent, as when login is opened on its own.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.uName)).setText("张伟");
        ((EditText) login.findViewById(R.id.uPass)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_autoLogin)).setChecked(true);
        TestSupport.click(login.findViewById(R.id.btn_login));
        TestSupport.waitUntil(login::isFinishing);
        // A later start: the session cookie is gone and the IM client is a new one; the saved credentials remain.
        DbCookieStore.INSTANCE.removeAll();
        RongIM.init(RuntimeEnvironment.getApplication());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A cookie appears once home's automatic login reaches the server.
        TestSupport.waitUntil(() -> !SNet.getCookie().isEmpty());
        BottomNavigationBar bar = home.findViewById(R.id.bottom_navigation_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Tab 3 is the personal center; its user-name view exists only once that tab's content is
        // shown, hence the null check below.
        bar.selectTab(3);
        TestSupport.waitUntil(() -> home.findViewById(R.id.tvUserName) != null
                && "张伟".equals(((TextView) home.findViewById(R.id.tvUserName)).getText().toString()));
        // A reviewer returns one of his manuscripts: the message arrives.
        TestSupport.changeStatus("王强", 2001, -1, 1);
        // One notification shows that the re-initialised IM client received the return message.
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitUntil(() -> shadowOf(manager).size() == 1);
    }

}
