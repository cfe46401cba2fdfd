/*
 * Tests the person center tab after a login. It covers loading the user's data, the
 * change-password dialog's checks in order, the real password change on the server, logging out,
 * and another user logging in afterwards. A second test removes the cookies so the user request is
 * refused, then checks that neither the page nor the dialog acts on the missing data. The helpers
 * read texts while tolerating a null view, climb to the fragment's root under fl_main, fill the
 * three dialog fields, and log in directly over HTTP to read the server's flag for a given
 * password.
 */
package com.elrevia.sdtb2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elrevia.sdtb2.common.config.ConstantConf;
import com.elrevia.sdtb2.common.utils.MD5Util;
import com.elrevia.sdtb2.common.utils.PersonMsgUtils;
import com.elrevia.sdtb2.homemodel.view.HomeActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

/** Person center (home tab 3): user data, change password with its checks, log out. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void showsUserChangesPasswordAndLogsOut() throws Exception {
        // Logged in first, since the person center loads the current user.
        HomeActivity home = TestSupport.homeAfterLogin("陈静").get();

        BottomNavigationBar bar = home.findViewById(R.id.bottom_navigation_bar);
        bar.selectTab(3);
        // Polls until the loaded name appears, which means the user request has answered.
        TestSupport.waitUntil(() -> "陈静".equals(text(home.findViewById(R.id.tvUserName))));
        // Climbs from the name view to the fragment root, so later lookups stay within this page.
        View person = page(home.findViewById(R.id.tvUserName));
        assertEquals("陈静", text(person.findViewById(R.id.tvPersonName)));
        assertEquals("chenjing@example.com", text(person.findViewById(R.id.tvEmail_personCenter)));

        TestSupport.click(person.findViewById(R.id.tvpass_personCenter));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View confirm = dialog.findViewById(R.id.btn_updatePass_dialog);
        // The checks are reached in order: empty fields, wrong old password, then mismatched new
        // passwords; each fill is just enough to get past the previous check.
        confirm.performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        fill(dialog, "111111", "654321", "654321");
        confirm.performClick();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        fill(dialog, "123456", "654321", "654322");
        confirm.performClick();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        fill(dialog, "123456", "654321", "654321");
        confirm.performClick();
        TestSupport.waitUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // Asked directly, the server now refuses the old password (flag 0) and accepts the new one
        // (flag 1), and the stored password has followed.
        assertEquals(0, loginFlag("123456"));
        assertEquals(1, loginFlag("654321"));
        assertEquals("654321", PersonMsgUtils.getUserPass());

        // This icon logs out, after which the news page shows again with its left icon.
        TestSupport.click(person.findViewById(R.id.imgRight));
        ShadowLooper.idleMainLooper();
        // The news page is the first child of the same container as the person page.
        View news = ((ViewGroup) person.getParent()).getChildAt(0);
        assertEquals(View.GONE, person.getVisibility());
        assertEquals(View.VISIBLE, news.getVisibility());
        assertEquals(View.VISIBLE, news.findViewById(R.id.imgLeft).getVisibility());
        assertEquals(0, bar.getCurrentSelectedPosition());
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(PersonMsgUtils.getLoginState());

        // Another user logs in from the news center: the person center shows him.
        TestSupport.click(news.findViewById(R.id.imgLeft));
        // The click queues the login screen's intent; the login itself is done directly, and the
        // result is handed back with the login result code.
        Intent login = shadowOf(home).getNextStartedActivity();
        TestSupport.login("张伟", "123456");
        shadowOf(home).receiveResult(login, ConstantConf.RESULTCODE_LOGIN, new Intent());
        bar.selectTab(3);
        // Reads from the same person view, so the reused page must refresh for the new user.
        TestSupport.waitUntil(() -> "张伟".equals(text(person.findViewById(R.id.tvUserName))));
        assertEquals("zhangwei@example.com", text(person.findViewById(R.id.tvEmail_personCenter)));
    }

    /** With the server session gone the user does not load: nothing is shown, and a password change is refused. */
    @Test
    public void userThatDoesNotLoadIsNeitherShownNorChanged() {
        // Another user than the other test's: xUtils keeps the refused answer as this user's cached one.
        HomeActivity home = TestSupport.homeAfterLogin("李娜").get();
        // Clearing xUtils' stored cookies ends the server session, so the user request is refused.
        DbCookieStore.INSTANCE.removeAll();
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        // A fixed 1.5-second wait, because a refused load leaves no positive sign to wait for.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        View person = page(home.findViewById(R.id.tvUserName));
        assertEquals("", text(person.findViewById(R.id.tvUserName)));

        TestSupport.click(person.findViewById(R.id.tvpass_personCenter));
        Dialog dialog = ShadowDialog.getLatestDialog();
        fill(dialog, "123456", "654321", "654321");
        dialog.findViewById(R.id.btn_updatePass_dialog).performClick();
        // Even with valid inputs, the change is refused with the load-failure message, and the
        // dialog stays open.
        assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    private static String text(View view) {
        // A null view gives an empty string, so a view absent from the layout reads as blank.
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** The fragment's root: the child of fl_main holding the view. */
    private static View page(View view) {
        // Precondition: the view lies somewhere under fl_main.
        while (((View) view.getParent()).getId() != R.id.fl_main) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void fill(Dialog dialog, String old, String pass, String again) {
        ((EditText) dialog.findViewById(R.id.etLocalPass)).setText(old);
        ((EditText) dialog.findViewById(R.id.etNewPass)).setText(pass);
        ((EditText) dialog.findViewById(R.id.etNewPassAgain)).setText(again);
    }

    /** The server's flag for 陈静 logging in with this password. */
    private static int loginFlag(String pass) throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.baseURL);
        // The password is sent as its MD5 digest, and uuid is left empty.
        URL url = new URL(base + "login?userName=" + URLEncoder.encode("陈静", "UTF-8")
                + "&passWord=" + MD5Util.MD5(pass) + "&uuid=");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Only the integer flag field of the JSON body is read.
            return new JSONObject(body).getInt("flag");
        }
    }

}
