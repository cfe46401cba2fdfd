/*
 * Binds one channel button on the channel sorting screen and keeps its selection state on the
 * SortChannelBean.Data1Bean itself. Channels whose ID is in BaseConfig's top-5 list are fixed:
 * they are shown red, marked hadClicked and made unclickable. Every other channel starts red or
 * black according to isUserSelected, and each tap plays a short animation and toggles the bean.
 */
package com.elrevia.sdtb2.zixuncenter.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.utils.BaseConfig;
import com.elrevia.sdtb2.zixuncenter.bean.SortChannelBean;

import java.util.List;

public class SortChannelHolder extends RecyclerView.ViewHolder {
    private Button btn;
    /**
     * The list is read once, when the holder is created, and every bindData call on this holder
     * checks that same list.
     */
    private List<Integer> top5ChannelIDList = BaseConfig.getTop5ChannelIDList();

    public SortChannelHolder(View itemView) {
        super(itemView);
        btn = (Button) itemView.findViewById(R.id.btn_sort);
    }

    public void bindData(final SortChannelBean.Data1Bean bean, int position) {
        btn.setText(bean.getChannelName());
        if (top5ChannelIDList.contains(bean.getId())){
            btn.setTextColor(Color.RED);
            bean.setHadClicked(true);
            btn.setClickable(false);
        }else {
            btn.setTextColor(bean.isUserSelected() ? Color.RED : Color.BLACK);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAnim(v);
                    // hadClicked flips, then the text color and userSelected both follow it. A
                    // black channel tapped once turns red with userSelected true, and a second tap
                    // turns it black with userSelected false.
                    bean.setHadClicked(!bean.isHadClicked());
                    btn.setTextColor(bean.isHadClicked() ? Color.RED : Color.BLACK);
                    bean.setUserSelected(bean.isHadClicked() ? true : false);
                }
            });
        }

    }

    /**
     * Over 500 ms the view shrinks to half size and back on both axes while it turns about the X
     * axis from 1 to 360 degrees.
     */
    private void onAnim(View view) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.5f, 1f);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view,"rotationX",1f,360f);
        set.playTogether(scaleX, scaleY,rotation);
        set.setDuration(500);
        set.start();
    }
}
