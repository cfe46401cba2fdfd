/*
 * Binds one article row in a RecyclerView list. The constructor looks up the card, title, date and
 * status views once, and bindData fills them from a GJDataBean.Data1Bean and makes a tap on the
 * card report that bean through a ClickListener1.
 */
package com.elrevia.sdtb2.gaojian.holder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.utils.DateUtil;
import com.elrevia.sdtb2.gaojian.bean.GJDataBean;
import com.elrevia.sdtb2.gaojian.listener.ClickListener1;

public class GJHolder extends RecyclerView.ViewHolder{

    private TextView tvTitle,tvDate;
    private ImageView imgStatus;
    private CardView mCardView;
    public GJHolder(View itemView) {
        super(itemView);
        mCardView = (CardView) itemView.findViewById(R.id.llMain_gj_item);
        tvTitle = (TextView) itemView.findViewById(R.id.tvTitle_gj_item);
        tvDate = (TextView) itemView.findViewById(R.id.tvDate_gj_item);
        imgStatus = (ImageView) itemView.findViewById(R.id.img_status);
    }

    /**
     * Each call installs a new listener that captures this bean, so a recycled holder always
     * reports the row it shows now, not an earlier one.
     */
    public void bindData(final GJDataBean.Data1Bean bean, final ClickListener1 clickListener1){
        // A null title shows the fixed placeholder text, so the previous row's title is never left
        // on screen.
        tvTitle.setText(bean.getTitle()==null?"暂无":bean.getTitle());
        tvDate.setText(DateUtil.sortDate(bean.getReleaseData()));
        // Status -1 picks ic_tuihui; every other value, 0 included, picks ic_daishenhe.
        imgStatus.setImageResource(bean.getStatus()==-1?R.drawable.ic_tuihui:R.drawable.ic_daishenhe);
        mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the tap do nothing.
                if (clickListener1 != null){
                    clickListener1.onCallBackListener(bean);
                }
            }
        });
    }
}
