/*
 * Button that paints its own rounded, solid-color background and dims itself to half opacity while
 * a finger is down, then restores full opacity on release or cancel. The color comes from the
 * btnBgColor XML attribute and falls back to #CD5C5C. It is read once, at construction. The button
 * registers itself as its own touch listener.
 */
package com.elrevia.sdtb2.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.elrevia.sdtb2.R;

/**
 * 自定义按钮组件
 * */

public class PressButton extends Button implements View.OnTouchListener{

    private final float pressAlpha = 0.5f;
    private GradientDrawable mGradientDrawable;
    private int btnBGColor = Color.parseColor("#CD5C5C");

    public PressButton(Context context) {
        this(context,null);
    }

    public PressButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Every constructor ends here with defStyleAttr 0, so init runs once per button.
     */
    public PressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs){
        TypedArray styleTypeArray = getContext().obtainStyledAttributes(attrs,R.styleable.PressButton);
        // When it is not set, the #CD5C5C default stays.
        btnBGColor = styleTypeArray.getColor(R.styleable.PressButton_btnBgColor,btnBGColor);
        styleTypeArray.recycle();
        setOnTouchListener(this);
        mGradientDrawable = new GradientDrawable();
        // GradientDrawable takes the radius in pixels, so the rounding looks different on screens
        // of different density.
        mGradientDrawable.setCornerRadius(15);
        mGradientDrawable.setColor(btnBGColor);
        setBackground(mGradientDrawable);
        onSetBtnAlpha(1.0f);
    }


    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if(e.getAction() == MotionEvent.ACTION_DOWN){
            onSetBtnAlpha(pressAlpha);
        }else if(e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL){
            onSetBtnAlpha(1.0f);
        }
        // Returning false leaves the event unconsumed, so the Button still handles clicks and its
        // own pressed state.
        return false;
    }

    /**
     * 设置按钮透明度
     * */
    private void onSetBtnAlpha(float alpha){
        setAlpha(alpha);
    }
}
