// Stand-in for io.rong.imlib.model.MessageContent (RongCloud IM SDK; no registry here serves it). Own code,
// written from the app's callers: the content of a message.
package io.rong.imlib.model;

public abstract class MessageContent {
}
