/*
 * RecyclerView adapter for the hot-topic list, with one layout and one holder type. onUpdateData
 * swaps in a whole new list, and clicks go to the listener set through setOnItemClickListener.
 */
package com.elrevia.sdtb2.zixuncenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.holder.HotTopicHolder;
import com.elrevia.sdtb2.zixuncenter.listener.TopicItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HotTopicAdapter extends RecyclerView.Adapter{
    private List<MainBean.Data3Bean> mData3BeanList=new ArrayList<>();
    private TopicItemClickListener mTopicItemClickListener=null;
    public void onUpdateData(List<MainBean.Data3Bean> data3BeanList){
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // at the next count or bind.
        this.mData3BeanList=data3BeanList;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(TopicItemClickListener listener){
        this.mTopicItemClickListener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses item_hottopic.
        View mView= LayoutInflater.from(BaseApplication.sContext).inflate(R.layout.item_hottopic,parent,false);
        return new HotTopicHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Always a HotTopicHolder, since onCreateViewHolder builds no other holder.
        HotTopicHolder hotTopicHolder= (HotTopicHolder) holder;
        // The listener may still be null if none was set before binding.
        hotTopicHolder.onBindData(mData3BeanList.get(position),mTopicItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mData3BeanList.size();
    }
}
