// Stand-in for io.rong.imkit.RongIM (RongCloud IM SDK; no registry here serves it). Own code, written from
// the app's callers: connect(token) polls the server named by the manifest meta-data RONG_SERVER_URL
// (GET <url>im/messages?token=...) about once a second until the process ends, and hands each message
// to the registered listener on the main thread.
package io.rong.imkit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class RongIM {

    private static Context sContext;
    private static volatile RongIMClient.OnReceiveMessageListener sListener;
    // The running poller; a poller that is no longer this one stops.
    private static volatile Thread sPoller;

    /**
     * Starts a fresh client: any earlier poller stops and the earlier listener is dropped.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        sPoller = null;
        sListener = null;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        sListener = listener;
    }

    /**
     * The callback is called on the main thread; a new connect replaces the previous one.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(token)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        final String serverUrl = getServerUrl();
        if (serverUrl == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(RongIMClient.ErrorCode.SERVER_URL_MISSING);
                }
            });
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                // The server knows the user by the token alone.
                callback.onSuccess(token);
            }
        });
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (sPoller == Thread.currentThread()) {
                    try {
                        fetch(serverUrl, token, main);
                    } catch (Exception e) {
                        // retried on the next round
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "RongIM-poller");
        poller.setDaemon(true);
        sPoller = poller;
        poller.start();
    }

    private static String getServerUrl() {
        if (sContext == null) {
            return null;
        }
        try {
            Bundle metaData = sContext.getPackageManager().getApplicationInfo(
                    sContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("RONG_SERVER_URL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Answer: {"flag":1,"data1":[{"content":"...","extra":"..."}...]}; the server drops what it answered.
     */
    private static void fetch(String serverUrl, String token, Handler main) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + "im/messages?token="
                + URLEncoder.encode(token, "UTF-8")).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        String body;
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            body = out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
        JSONObject json = new JSONObject(body);
        JSONArray data = json.optJSONArray("data1");
        if (json.optInt("flag") != 1 || data == null) {
            return;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            TextMessage text = TextMessage.obtain(item.optString("content"));
            text.setExtra(item.optString("extra"));
            final Message message = new Message(text);
            final int left = data.length() - 1 - i;
            main.post(new Runnable() {
                @Override
                public void run() {
                    RongIMClient.OnReceiveMessageListener listener = sListener;
                    if (listener != null) {
                        listener.onReceived(message, left);
                    }
                }
            });
        }
    }
}
