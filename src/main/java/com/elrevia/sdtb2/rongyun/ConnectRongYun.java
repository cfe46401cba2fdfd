/*
 * Starts an asynchronous RongIM connection with the given token and only logs the outcome. The
 * call returns before the result arrives, and no callback retries or reports back to the caller.
 */
package com.elrevia.sdtb2.rongyun;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 用登录得到的 token 连接融云
 */
public class ConnectRongYun {

    public static void connect(String token) {
        // The callbacks below run later, after connect has already returned.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.i("ConnectRongYunLog", "融云连接成功：" + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("ConnectRongYunLog", "融云连接失败：" + errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                Log.e("ConnectRongYunLog", "融云 token 无效");
            }
        });
    }
}
