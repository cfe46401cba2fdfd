/*
 * Holds the five text views of one message-centre row and fills them from a MessageBean. bindData
 * writes the title, a formatted timestamp, a status label derived from the message type, and
 * optional submitter and handler lines. Colours are read through the application context.
 */
package com.elrevia.sdtb2.messagecenter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.dao.MessageBean;

import java.text.SimpleDateFormat;

public class MsgCenterHolder extends RecyclerView.ViewHolder {
    private TextView tvTitile, tvDate, tvStatus, tvSubmiter, tvSorter;
    /**
     * One formatter per holder, giving year, month, day and 24-hour time with Chinese unit labels.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

    public MsgCenterHolder(View itemView) {
        super(itemView);

        tvTitile = (TextView) itemView.findViewById(R.id.tvTitile_msgCenter);
        tvDate = (TextView) itemView.findViewById(R.id.tvDate_msgCenter);
        tvStatus = (TextView) itemView.findViewById(R.id.tvStatus_msgCenter);

        tvSubmiter = (TextView) itemView.findViewById(R.id.tvSubmiter_msgCenter);
        tvSorter = (TextView) itemView.findViewById(R.id.tvSorter_msgCenter);

    }

    public void bindData(MessageBean bean) {
        // A null bean leaves the views untouched, so a recycled holder keeps the previous row's
        // text.
        if (bean != null) {
            tvTitile.setText(bean.getGjTitle());
            tvTitile.setBackgroundColor(bean.getMsgType()==-1?onGetColor(R.color.anRed)
                    :bean.getMsgType()==1? onGetColor(R.color.anRed) :onGetColor(R.color.anRed));
            tvDate.setText("时间：" + formatter.format(bean.getMessageDate()));
            // Status by message type: -1 gives returned, 1 gives under review, and any other
            // value, such as 0 or 2, gives approved.
            tvStatus.setText("状态：" + (bean.getMsgType()==-1?"已退回"
                    :bean.getMsgType()==1? "正在审核" :"审核通过"));
            // A null submitter or handler sets an empty text rather than a bare label, so a
            // recycled row shows no stale name.
            tvSubmiter.setText(bean.getGjSubmiter()==null?"":"提交人：" + bean.getGjSubmiter());

            tvSorter.setText(bean.getSorter()==null?"":"处理人：" + bean.getSorter());

        }
    }

    /**
     * 获取颜色
     */
    private int onGetColor(int resourceID) {
        return BaseApplication.sContext.getResources().getColor(resourceID);
    }
}
