/*
 * A RecyclerView row for a hot topic. The constructor looks up the name TextView once, and
 * onBindData fills it and installs a click handler that passes the bound topic to the listener.
 */
package com.elrevia.sdtb2.zixuncenter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.listener.TopicItemClickListener;

/**
 * 热点专题列表的一行
 */
public class HotTopicHolder extends RecyclerView.ViewHolder {
    private TextView tvHotTopicName;

    public HotTopicHolder(View itemView) {
        super(itemView);
        tvHotTopicName = (TextView) itemView.findViewById(R.id.tv_hotTopicName);
    }

    public void onBindData(final MainBean.Data3Bean bean, final TopicItemClickListener listener) {
        tvHotTopicName.setText(bean.getTopicName());
        // A new handler is set on each bind, so a recycled row reports its current topic, not an
        // earlier one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, clicks do nothing.
                if (listener != null) {
                    listener.onClickListener(bean);
                }
            }
        });
    }
}
