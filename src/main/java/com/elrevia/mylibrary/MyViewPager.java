/*
 * Builds a guide pager from a list of drawable ids. addPhotoID turns each id into a full-screen
 * page view up front, puts a button on the final page, and installs an adapter that only hands out
 * those prebuilt views. Nothing is created lazily, so every page stays in memory for as long as
 * the adapter is set.
 */
package com.elrevia.mylibrary;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：每页一张图片，最后一页带一个按钮
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param drawableIds 各页图片的资源id，按顺序显示
     * @param listener    最后一页按钮的点击回调
     */
    public void addPhotoID(Context context, List<Integer> drawableIds, final MyViewPagerBtnClickListener listener) {
        // Pages are built once here and captured by the adapter below. Calling addPhotoID again
        // builds a new list and replaces the adapter.
        final List<View> pageList = new ArrayList<>();
        for (int i = 0; i < drawableIds.size(); i++) {
            FrameLayout page = new FrameLayout(context);
            ImageView img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageResource(drawableIds.get(i));
            page.addView(img, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Only the last index gets the button. With a single id, that one page gets it; with
            // an empty list no page exists and getCount returns 0.
            if (i == drawableIds.size() - 1) {
                Button btn = new Button(context);
                btn.setText("立即体验");
                btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called without a null check, so callers pass a non-null
                        // one.
                        listener.callBackListener();
                    }
                });
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                // Converts 60 dp to pixels; at density 3.0 the bottom margin is 180 px.
                lp.bottomMargin = (int) (60 * context.getResources().getDisplayMetrics().density);
                page.addView(btn, lp);
            }
            pageList.add(page);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so identity comparison
                // is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same view object is added again each time the page is instantiated, so
                // destroyItem must have removed it first, since a view can have only one parent.
                container.addView(pageList.get(position));
                return pageList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * 最后一页按钮的点击回调
     */
    public interface MyViewPagerBtnClickListener {
        void callBackListener();
    }
}
