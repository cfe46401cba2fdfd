// Stand-in for io.rong.message.TextMessage (RongCloud IM SDK; no registry here serves it). Own code, written
// from the app's callers: a text message with an extra string.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {

    private final String mContent;
    private String mExtra;

    private TextMessage(String content) {
        mContent = content;
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    public String getContent() {
        return mContent;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }
}
