/*
 * Two-method callback; each method hands over one untyped Object.
 */
package com.elrevia.sdtb2.gaojian.listener;

public interface ClickListener2 {
    void onListener1(Object object);
    void onListener2(Object object);
}
