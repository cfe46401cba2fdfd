/*
 * Shows and hides one full-screen translucent loading dialog with an animated image and a line of
 * text. The class is a lazily created singleton through a holder class, while the dialog itself
 * sits in a static field shared by all callers. Show does nothing while a dialog is already
 * visible, and dismiss cancels it.
 */
package com.elrevia.sdtb2.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;

/**
 * 加载中的Dialog
 */

public class LoadingDialog {

    /**
     * After cancel the reference stays set but no longer shows, so the next show builds a fresh
     * dialog.
     */
    private static Dialog sDialog;

    //单例模式
    private LoadingDialog() {}

    public static LoadingDialog getInstance() {
        return InnerClass.DIALOG;
    }

    private static class InnerClass {
        private static final LoadingDialog DIALOG = new LoadingDialog();
    }

    //暴露给外界可以直接使用的方法
    public void show(Activity activity) {
        onShowLoadingDialog(activity, null);
    }
    public void show(Activity activity, String title) {
        onShowLoadingDialog(activity, title);
    }
    public void dismissDialog() {
        onDismissDialog();
    }


    /**
     * 显示Loading 加载的Dialog
     */
    public void onShowLoadingDialog(Activity activity, String title) {
        // One dialog at a time: a request that starts while one shows shares it.
        if (sDialog != null && sDialog.isShowing()) {
            return;
        }
        View loadingView = LayoutInflater.from(BaseApplication.sContext).inflate(R.layout.loadingdialog, null);
        ImageView loadImageView = (ImageView) loadingView.findViewById(R.id.include_imageview_loading_img);
        TextView txt = (TextView) loadingView.findViewById(R.id.txt_dialog);
        // A null or empty title falls back to the default loading text.
        txt.setText(title == null || TextUtils.isEmpty(title) ? "正在加载..." : title);

        // The image's drawable must be an AnimationDrawable or this cast fails; the animation
        // starts before the dialog appears.
        AnimationDrawable drawable = (AnimationDrawable)loadImageView.getDrawable();
        drawable.start();
        // Built on the activity rather than the application context, since a dialog needs an
        // activity window.
        sDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        sDialog.addContentView(loadingView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        sDialog.show();
    }

    //关闭Dialog
    public void onDismissDialog() {
        if(sDialog != null && sDialog.isShowing()){
            sDialog.cancel();
        }
    }
}
