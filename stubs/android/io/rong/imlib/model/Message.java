// Stand-in for io.rong.imlib.model.Message (RongCloud IM SDK; no registry here serves it). Own code, written
// from the app's callers: a received message.
package io.rong.imlib.model;

public class Message {

    private final MessageContent mContent;

    public Message(MessageContent content) {
        mContent = content;
    }

    public MessageContent getContent() {
        return mContent;
    }
}
