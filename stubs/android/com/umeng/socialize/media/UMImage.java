// Stand-in for com.umeng.socialize.media.UMImage (Umeng share SDK; no registry here serves it). Own code,
// written from the app's callers: a share thumbnail, which Android's chooser does not show.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
