// Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng share SDK's WeChat callback screen;
// no registry here serves it). Own code, written from the app's callers: there is no WeChat answer to
// handle, so the screen closes itself.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
