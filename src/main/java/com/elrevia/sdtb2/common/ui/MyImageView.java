/*
 * A LinearLayout wrapping the inflated myimageview layout, which holds an image and a delete icon.
 * setImageViewResourse loads head plus body through the shared ImageLoader with no memory or disk
 * caching, unscaled and decoded as RGB_565. It keeps only the body, which getImageViewPath returns
 * later.
 */
package com.elrevia.sdtb2.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;

/**
 * 自定义中官方组件ImageView
 */
public class MyImageView extends LinearLayout {
    /**
     * Static, so every construction overwrites it, and it refers to the delete icon of the most
     * recently built instance.
     */
    public static ImageView imgDelete;
    private ImageView imgView;
    private View localView;
    //图片地址
    public String imgPath;
    //ImageLoader,定义显示option
    private DisplayImageOptions options;
    //ImageLoader图片加载库
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    public MyImageView(Context context) {
        super(context);
        init();
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        localView = this;
        //ImageLoader，不缓存
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisk(false).imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Inflated without a parent, so the layout root's layout_ attributes are dropped, and
        // addView gives it this LinearLayout's default params.
        View cell = LayoutInflater.from(BaseApplication.sContext)
                .inflate(R.layout.myimageview, null, false);
        imgDelete = (ImageView) cell.findViewById(R.id.imgDelete);
        imgView = (ImageView) cell.findViewById(R.id.img);
        addView(cell);
    }

    public String getImageViewPath() {
        return imgPath;
    }

    /**
     * @param pathHead 地址头
     * @param pathBody 地址body
     */
    public void setImageViewResourse(String pathHead, String pathBody) {
        // For head "a/" and body "b.jpg" the loader fetches "a/b.jpg", while imgPath stores only
        // "b.jpg".
        imgPath = pathBody;
        //imageloader+UIL
        mImageLoader.displayImage(pathHead + pathBody, imgView, options);
    }
}
