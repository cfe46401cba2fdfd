// Stand-in for io.rong.push.common.RongException (RongCloud push SDK; no registry here serves it). Own code,
// written from the app's callers.
package io.rong.push.common;

public class RongException extends Exception {

    public RongException(String message) {
        super(message);
    }
}
