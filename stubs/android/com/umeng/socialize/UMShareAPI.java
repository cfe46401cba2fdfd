// Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK; no registry here serves it). Own code,
// written from the app's callers. Sharing goes through Android's chooser, which reports nothing back, so
// there is no result to hand on.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI sInstance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
