/*
 * A base fragment in which onCreateView returns the layout that xUtils inflates and injects.
 * onActivityCreated then calls the subclass's init, and helper methods reach the title and the
 * left or right icon of the top bar through getView.
 */
package com.elrevia.sdtb2.common.view;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevia.sdtb2.R;

import org.xutils.x;

/**
 * 带顶部栏（include_topbar）Fragment 的基类：onCreateView 中注入布局和控件，onActivityCreated 中调用 init()
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The returned root becomes getView(), which the helpers below depend on.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so injected views and getView() are non-null here.
        init();
    }

    /**
     * 页面初始化，此时注入的控件已可用
     */
    public abstract void init();

    /**
     * 设置顶部栏标题
     */
    public void onSetTitle(String title) {
        ((TextView) getView().findViewById(R.id.tvTopTitle)).setText(title);
    }

    /**
     * 设置顶部栏左（isLeft 为 true）或右图标的可见性
     */
    public void onSetBarImgViewVisibility(boolean isLeft, int visibility) {
        getBarImgView(isLeft).setVisibility(visibility);
    }

    /**
     * 设置顶部栏左（isLeft 为 true）或右图标的图片
     */
    public void onSetBarImgViewResource(boolean isLeft, int resId) {
        getBarImgView(isLeft).setImageResource(resId);
    }

    private ImageView getBarImgView(boolean isLeft) {
        // Only valid while the view exists, between onCreateView and onDestroyView. The layout
        // must contain imgLeft and imgRight.
        return (ImageView) getView().findViewById(isLeft ? R.id.imgLeft : R.id.imgRight);
    }
}
