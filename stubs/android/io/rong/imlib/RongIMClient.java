// Stand-in for io.rong.imlib.RongIMClient (RongCloud IM SDK; no registry here serves it). Own code, written
// from the app's callers: the listener and callback types that RongIM takes.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public interface OnReceiveMessageListener {

        /**
         * @param left how many messages of the same fetch are still to come
         */
        boolean onReceived(Message message, int left);
    }

    public abstract static class ConnectCallback {

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public enum ErrorCode {
        /** RongIM.init was not called, or the manifest has no RONG_SERVER_URL meta-data. */
        SERVER_URL_MISSING
    }
}
