/*
 * Shows a list of one-line notices in a ViewFlipper, one TextView per string, sliding each new one
 * up from below. The list given to addNotice is kept beside the child views. A click reports the
 * index and text of the child on screen, which relies on the children being added in list order.
 */
package com.elrevia.sdtb2.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动的单行公告，点击时回调当前显示的那一条
 */
public class NoticeView extends ViewFlipper implements View.OnClickListener {

    private List<String> mNoticeList = new ArrayList<>();
    private OnNoticeClickListener mOnNoticeClickListener = null;

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each notice stays 3000 ms, and the 500 ms slide fits inside that.
        setFlipInterval(3000);
        // Offsets are in multiples of the view's own height. The incoming notice starts one height
        // below (1f) and ends in place (0f); the outgoing one moves from 0f to one height above
        // (-1f).
        setInAnimation(getAnim(1f, 0f));
        setOutAnimation(getAnim(0f, -1f));
        setOnClickListener(this);
    }

    /**
     * 由下往上滚动的动画
     */
    private Animation getAnim(float fromY, float toY) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(500);
        return anim;
    }

    /**
     * 设置公告，替换之前的公告
     */
    public void addNotice(List<String> noticeList) {
        // Old children are cleared so that child indexes line up with the new list.
        removeAllViews();
        // The caller's list is stored, not copied, so later changes to it alter the text that
        // onClick reports.
        mNoticeList = noticeList;
        for (String notice : noticeList) {
            TextView tv = new TextView(getContext());
            tv.setText(notice);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        mOnNoticeClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no children there is no displayed notice, so the callback is skipped.
        if (mOnNoticeClickListener != null && getChildCount() > 0) {
            int pos = getDisplayedChild();
            mOnNoticeClickListener.onNotieClick(pos, mNoticeList.get(pos));
        }
    }

    public interface OnNoticeClickListener {
        void onNotieClick(int noticePos, String noticeStr);
    }
}
