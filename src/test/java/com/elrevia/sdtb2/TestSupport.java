package com.elrevia.sdtb2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.elrevia.sdtb2.personcenter.view.LoginActivity;

import backend.BackendServer;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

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
