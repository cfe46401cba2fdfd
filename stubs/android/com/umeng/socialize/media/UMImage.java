// Stand-in for com.umeng.socialize.media.UMImage (Umeng share SDK; no registry here serves it). Own code,
// written from the app's callers: an image resource used as a share thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final Context mContext;
    private final int mResId;

    public UMImage(Context context, int resId) {
        mContext = context;
        mResId = resId;
    }
}
