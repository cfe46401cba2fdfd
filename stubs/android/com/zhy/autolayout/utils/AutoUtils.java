// Stand-in for com.zhy.autolayout's AutoUtils (the autolayout library; no registry here serves it).
// Own code, written from the app's callers: scales a view's px layout sizes, margins and padding from the
// design size to the screen size.
package com.zhy.autolayout.utils;

import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.config.AutoLayoutConifg;

public class AutoUtils {

    /**
     * Widths and left/right spaces scale with the screen's width, heights and top/bottom spaces with its
     * height. MATCH_PARENT and WRAP_CONTENT stay as they are.
     */
    public static void autoSize(View view) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        config.init(view.getContext());
        if (config.getDesignWidth() <= 0 || config.getDesignHeight() <= 0) {
            return;
        }
        float sx = (float) config.getScreenWidth() / config.getDesignWidth();
        float sy = (float) config.getScreenHeight() / config.getDesignHeight();

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) {
                lp.width = Math.round(lp.width * sx);
            }
            if (lp.height > 0) {
                lp.height = Math.round(lp.height * sy);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = Math.round(mlp.leftMargin * sx);
                mlp.rightMargin = Math.round(mlp.rightMargin * sx);
                mlp.topMargin = Math.round(mlp.topMargin * sy);
                mlp.bottomMargin = Math.round(mlp.bottomMargin * sy);
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * sx), Math.round(view.getPaddingTop() * sy),
                Math.round(view.getPaddingRight() * sx), Math.round(view.getPaddingBottom() * sy));
    }
}
