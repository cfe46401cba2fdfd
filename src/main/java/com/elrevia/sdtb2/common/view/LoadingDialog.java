/*
 * Shows and hides one full-screen loading overlay through a single eagerly created instance, so
 * every caller shares the same dialog field. onShowLoadingDialog inflates the loading layout,
 * starts its frame animation and shows it in a translucent full-screen Dialog bound to the given
 * activity. onDismissDialog cancels that dialog if it is still showing. Calling dismiss before any
 * show, or twice in a row, does nothing.
 */
package com.elrevia.sdtb2.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;

public class LoadingDialog {
    /**
     * Null until the first show; after that it keeps the latest dialog, whether shown or not.
     */
    private Dialog loadingDialog = null;
    private static final LoadingDialog OURINSTANCE = new LoadingDialog();

    public static LoadingDialog getInstance(){
        return OURINSTANCE;
    }

    private LoadingDialog() {
    }

    /**
     * Builds and shows a new Dialog unless one is still showing, so onDismissDialog always reaches
     * the one on screen.
     */
    public void onShowLoadingDialog(Activity activity){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        View loadingView = LayoutInflater.from(BaseApplication.sContext).inflate(R.layout.loadingdialog,null);
        ImageView loadImageView = loadingView.findViewById(R.id.include_imageview_loading_img);
        // The layout's image must carry an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadImageView.getDrawable();
        animationDrawable.start();
        loadingDialog = new Dialog(activity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        loadingDialog.addContentView(loadingView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
    }

    public void onDismissDialog(){
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.cancel();
        }
    }
}
