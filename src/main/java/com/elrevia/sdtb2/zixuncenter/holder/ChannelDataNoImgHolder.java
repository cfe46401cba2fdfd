/*
 * Binds a news row without an image: the title and the release date formatted by
 * DateUtil.sortDate, each replaced by "暂无" when missing. The click handler set in bindData copies
 * the title, origin, message, content ID and release date into a MainBean.Data2Bean and passes it,
 * with the row layout, to the listener. Unlike the image row, this row's item view is not passed
 * to AutoUtils.autoSize.
 */
package com.elrevia.sdtb2.zixuncenter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.utils.DateUtil;
import com.elrevia.sdtb2.zixuncenter.bean.ChannelDataBean;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.listener.ChannelDataItemClickListener;

public class ChannelDataNoImgHolder extends RecyclerView.ViewHolder {
    private TextView tvTitle;
    private TextView tvDate;
    private LinearLayout llMain;

    public ChannelDataNoImgHolder(View itemView) {
        super(itemView);
        // These IDs belong to the no-image item layout and differ from the ones ChannelDataHolder
        // looks up.
        llMain = (LinearLayout) itemView.findViewById(R.id.llMian_ChannelDataHolder_noImg);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title_channelData_noImg);
        tvDate = (TextView) itemView.findViewById(R.id.tv_date_channelData_noImg);
    }

    public void bindData(final ChannelDataBean.Data1Bean bean, final ChannelDataItemClickListener listener) {
        tvTitle.setText(bean.getTitle() == null ? "暂无" : bean.getTitle());
        tvDate.setText(bean.getReleaseData() == null ? "暂无" : DateUtil.sortDate(bean.getReleaseData()));
        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same conversion as ChannelDataHolder: with no listener the click does nothing.
                // Otherwise a MainBean.Data2Bean is built; a missing releaseData is left unset.
                if (listener != null) {
                    MainBean.Data2Bean data2Bean = new MainBean.Data2Bean();
                    data2Bean.setTitle(bean.getTitle());
                    data2Bean.setOrigin(bean.getOrigin());
                    data2Bean.setMessage(bean.getMessage());
                    data2Bean.setContentID(bean.getContentID());
                    // A releaseData that is not numeric makes Long.parseLong throw
                    // NumberFormatException inside the click handler.
                    if (bean.getReleaseData() != null) data2Bean.setReleaseData(Long.parseLong(bean.getReleaseData()));
                    listener.onCallBackListener(data2Bean,llMain);
                }
            }
        });
    }
}
