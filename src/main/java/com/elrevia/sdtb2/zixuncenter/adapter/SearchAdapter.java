/*
 * RecyclerView adapter for search results, loaded page by page. updateData appends a page or shows
 * a toast when a page brings nothing. removeAllData resets the list for a new query. As in the
 * channel list, the view type is a layout ID chosen by whether the item has an image, and getPage
 * turns the item count into the next page number to request.
 */
package com.elrevia.sdtb2.zixuncenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.common.utils.ShowToast;
import com.elrevia.sdtb2.zixuncenter.bean.ChannelDataBean;
import com.elrevia.sdtb2.zixuncenter.holder.ChannelDataHolder;
import com.elrevia.sdtb2.zixuncenter.holder.ChannelDataNoImgHolder;
import com.elrevia.sdtb2.zixuncenter.listener.ChannelDataItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {
    /**
     * Only grows through updateData and only empties through removeAllData.
     */
    private List<ChannelDataBean.Data1Bean> mData1BeanList = new ArrayList<>();
    private ChannelDataItemClickListener mChannelDataItemClickListener = null;//接口实例

    public void updateData(List<ChannelDataBean.Data1Bean> mData1BeanList){
        // A null or empty page leaves the list untouched and shows a toast saying there is no more
        // data.
        if(mData1BeanList!=null&&mData1BeanList.size()>0){
            int BeanNumCurrent=this.mData1BeanList.size();
            this.mData1BeanList.addAll(mData1BeanList);
            // New rows go after the old ones: with 20 items, a page of 10 notifies positions 20 to
            // 29.
            notifyItemRangeInserted(BeanNumCurrent, mData1BeanList.size());
        }
        else{
            ShowToast.show("没有更多数据了.");
        }
    }

    public void removeAllData(){
        this.mData1BeanList.clear();
        notifyDataSetChanged();
    }

    public void setClickListener(ChannelDataItemClickListener listener)
    {
        this.mChannelDataItemClickListener= listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewID ) {
        // The view type is a layout ID from getItemViewType, inflated as-is.
        View mRootView = LayoutInflater.from(BaseApplication.sContext).inflate(viewID,viewGroup,false);

        switch( viewID ) {
            case R.layout.item_data_noimg:
                return new ChannelDataNoImgHolder(mRootView);
            case R.layout.item_channeldata:
                return new ChannelDataHolder(mRootView);

        }
        // Fallback for a view type that matches neither layout.
        return new ChannelDataHolder(mRootView);
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder,int position) {
        if(viewHolder instanceof ChannelDataNoImgHolder){
            ((ChannelDataNoImgHolder)viewHolder).bindData(mData1BeanList.get(position),mChannelDataItemClickListener);
        }
        else if(viewHolder instanceof ChannelDataHolder){
            ((ChannelDataHolder)viewHolder).bindData(mData1BeanList.get(position),mChannelDataItemClickListener);
        }

    }
    @Override
    public int getItemViewType(int position) {
        // Only a null image picks the text-only layout.
        if(mData1BeanList.get(position).getImg()==null){
            return R.layout.item_data_noimg;
        }
        else
            return R.layout.item_channeldata;
    }

    public int getPage(){
        // Traced: 0 items gives 1; 10 gives 2; 25 gives 2+1+1 = 4.
        return (mData1BeanList.size()/10+1)+(mData1BeanList.size()%10==0?0:1);
    }

    @Override
    public int getItemCount() {
        return mData1BeanList.size();
    }
}
