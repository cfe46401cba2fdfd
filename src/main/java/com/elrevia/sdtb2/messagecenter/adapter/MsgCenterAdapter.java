/*
 * Backs the message-centre list with MessageBean rows, newest first. A single message is pushed to
 * the top with an insert notice, while a list replaces the whole contents in reverse order. Each
 * row is a MsgCenterHolder inflated from item_msgcenter.
 */
package com.elrevia.sdtb2.messagecenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.dao.MessageBean;
import com.elrevia.sdtb2.messagecenter.holder.MsgCenterHolder;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterAdapter extends RecyclerView.Adapter {
    private List<MessageBean> mMessageList = new ArrayList<>();

    public void addData(MessageBean messageBean) {
        if (messageBean != null) {
            // Index 0 is the top row, and notifyItemInserted(0) refreshes just that row.
            mMessageList.add(0, messageBean);
            notifyItemInserted(0);
        }
    }

    /**
     * Reverses the given list: [A, B, C] is stored as [C, B, A], so the last element shows first.
     * A null or empty list keeps the current rows rather than clearing them.
     */
    public void addData(List<MessageBean> messageBean) {
        if (messageBean != null && messageBean.size() > 0) {

            mMessageList.clear();
            for (MessageBean bean : messageBean) {
                mMessageList.add(0, bean);
            }

            notifyDataSetChanged();

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgCenterHolder(LayoutInflater.from(BaseApplication.sContext).inflate(R.layout.item_msgcenter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MsgCenterHolder) holder).bindData(mMessageList.get(position));
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }
}
