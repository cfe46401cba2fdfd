/*
 * Callback through which MAddGJActivity.onGetBaseData passes the parsed GJBaseDataBean.
 */
package com.elrevia.sdtb2.gaojian.listener;

public interface OnAddGJCallBackListener {
    void onCallBackListener(Object object);
}
