/*
 * RecyclerView adapter for the channel selection list. updateData replaces the list, each row's
 * holder receives its item and position, and getSelectChannelDataList gathers the items whose
 * clicked flag is set.
 */
package com.elrevia.sdtb2.zixuncenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.zixuncenter.bean.SortChannelBean;
import com.elrevia.sdtb2.zixuncenter.holder.SortChannelHolder;

import java.util.ArrayList;
import java.util.List;

public class SortChannelAdapter extends RecyclerView.Adapter {
    private List<SortChannelBean.Data1Bean> mData1BeanList=new ArrayList<>();
    public void updateData(List<SortChannelBean.Data1Bean> mData1BeanList){
        // Holds the caller's list rather than a copy, so flags set on these items are read back by
        // getSelectChannelDataList.
        this.mData1BeanList=mData1BeanList;
        notifyDataSetChanged();
    }
    /**
     * Returns a new list each call, keeping display order; it is empty when nothing is flagged.
     */
    public List<SortChannelBean.Data1Bean> getSelectChannelDataList(){
        List<SortChannelBean.Data1Bean> selectDataList= new ArrayList<>();
        for(SortChannelBean.Data1Bean mdBean:mData1BeanList){
            if(mdBean.isHadClicked()){
                selectDataList.add(mdBean);
            }
        }
        return selectDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored because every row uses item_sortchannel.
        View mRootView= LayoutInflater.from(BaseApplication.sContext).inflate(R.layout.item_sortchannel,viewGroup,false);
        return new SortChannelHolder(mRootView);
    }

    /**
     * The holder gets the position as well as the item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((SortChannelHolder)viewHolder).bindData(mData1BeanList.get(position),position);


    }

    @Override
    public int getItemCount() {
        return mData1BeanList.size();
    }
}
