/*
 * Single-method callback that hands one result over as an untyped Object.
 */
package com.elrevia.sdtb2.gaojian.listener;

public interface ClickListener1 {
    void onCallBackListener(Object object);
}
