package com.elrevia.sdtb2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elrevia.sdtb2.common.config.ConstantConf;
import com.elrevia.sdtb2.homemodel.view.HomeActivity;
import com.elrevia.sdtb2.personcenter.view.LoginActivity;

import backend.BackendServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the backend stand-in once per test JVM and waits for the app's asynchronous work
 * (xUtils requests, the IM poller) by running the main looper until a condition holds.
 */
public class TestSupport {

    public static void startBackend() {
        try {
            BackendServer.startIfNotRunning();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in through the login screen, as a user would; returns the finished screen. */
    public static LoginActivity login(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.uName)).setText(userName);
        ((EditText) login.findViewById(R.id.uPass)).setText(password);
        click(login.findViewById(R.id.btn_login));
        waitUntil(login::isFinishing);
        return login;
    }

    /** Taps a view wired by xUtils' @Event, which drops a click within 300 ms of the one before. */
    public static void click(View view) {
        long start = System.currentTimeMillis();
        waitUntil(() -> System.currentTimeMillis() - start > 350);
        view.performClick();
    }

    /** Home, then the news center's login icon, the login screen and its result, as a user logs in. */
    public static ActivityController<HomeActivity> homeAfterLogin(String user) {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        click(home.findViewById(R.id.imgLeft));
        Intent login = shadowOf(home).getNextStartedActivity();
        login(user, "123456");
        shadowOf(home).receiveResult(login, ConstantConf.RESULTCODE_LOGIN, new Intent());
        return controller;
    }

    /** Clicks a tab of the real bottom bar. */
    public static void selectTab(HomeActivity home, int position) {
        ViewGroup tabs = home.findViewById(R.id.bottom_navigation_bar_item_container);
        assertTrue(tabs.isShown());
        tabs.getChildAt(position).performClick();
        waitUntil(() -> true);
    }

    /** A reviewer changes a manuscript's state over HTTP with his own session. */
    public static void changeStatus(String reviewer, int contentID, int status, int submiterID) throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.baseURL);
        HttpURLConnection login = (HttpURLConnection) new URL(base + "login?uuid=t&userName="
                + URLEncoder.encode(reviewer, "UTF-8") + "&passWord=e10adc3949ba59abbe56e057f20f883e").openConnection();
        String cookie = login.getHeaderField("Set-Cookie").split(";")[0];
        HttpURLConnection post = (HttpURLConnection) new URL(base + "onChangeGJStatus").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Cookie", cookie);
        post.getOutputStream().write(("contentID=" + contentID + "&status=" + status + "&comment=&submiterID="
                + submiterID).getBytes("UTF-8"));
        assertTrue(new Scanner(post.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"flag\":1"));
    }

    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
