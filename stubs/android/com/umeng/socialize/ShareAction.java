// Stand-in for com.umeng.socialize.ShareAction (Umeng share SDK; no registry here serves it). Own code,
// written from the app's callers: open() hands the web link, title and description to Android's share
// chooser and tells the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity mActivity;
    private UMWeb mWeb;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * The outcome is reported for the first platform of the display list.
     */
    public void open() {
        SHARE_MEDIA platform = mDisplayList.length > 0 ? mDisplayList[0] : null;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(mWeb.getDescription()) ?
                mWeb.toUrl() : mWeb.getDescription() + "\n" + mWeb.toUrl());

        mListener.onStart(platform);
        if (mActivity.getPackageManager().queryIntentActivities(send, 0).isEmpty()) {
            mListener.onError(platform, new ActivityNotFoundException("没有可以分享的应用"));
            return;
        }
        mActivity.startActivity(Intent.createChooser(send, mWeb.getTitle()));
        mListener.onResult(platform);
    }
}
