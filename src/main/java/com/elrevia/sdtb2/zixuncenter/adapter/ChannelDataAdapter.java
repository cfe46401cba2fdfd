/*
 * RecyclerView adapter for a channel's article list that grows page by page. updateData appends
 * each fetched page, and onRemoveAll clears the list for a fresh load. Each item's view type is a
 * layout resource ID, chosen by whether the item has an image. onCreateViewHolder inflates that ID
 * and picks the holder. getPage derives the next page number from the item count.
 */
package com.elrevia.sdtb2.zixuncenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.zixuncenter.bean.ChannelDataBean;
import com.elrevia.sdtb2.zixuncenter.holder.ChannelDataHolder;
import com.elrevia.sdtb2.zixuncenter.holder.ChannelDataNoImgHolder;
import com.elrevia.sdtb2.zixuncenter.listener.ChannelDataItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChannelDataAdapter extends RecyclerView.Adapter {
    /**
     * Appended to by updateData, never replaced, so earlier pages stay in place.
     */
    private List<ChannelDataBean.Data1Bean> mData1BeanList = new ArrayList<>();
    private ChannelDataItemClickListener mChannelDataItemClickListener = null;//接口实例

    public void updateData(List<ChannelDataBean.Data1Bean> mData1BeanList){
        // An empty page changes nothing.
        if(mData1BeanList.size()>0){
            int BeanNumCurrent=this.mData1BeanList.size();
            this.mData1BeanList.addAll(mData1BeanList);
            // Inserts start at the old size: 10 items plus a page of 10 notifies positions 10 to
            // 19.
            notifyItemRangeInserted(BeanNumCurrent, mData1BeanList.size());
        }

    }

    public void onRemoveAll(){
        this.mData1BeanList.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(ChannelDataItemClickListener listener)
    {
        this.mChannelDataItemClickListener= listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewID ) {
        // The view type is itself a layout ID, so it is inflated directly.
        View mRootView = LayoutInflater.from(BaseApplication.sContext).inflate(viewID,viewGroup,false);

        switch( viewID ) {
            case R.layout.item_data_noimg:
                return new ChannelDataNoImgHolder(mRootView);
            case R.layout.item_channeldata:
                return new ChannelDataHolder(mRootView);

        }
        // Reached only for a view type other than the two layouts.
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
        // Logs every call, once per item type lookup.
        Log.i("HotTopicAdapterLog",""+mData1BeanList.get(position).getTitle()+mData1BeanList.get(position).getImg());
        // A null image selects the text-only layout; any non-null value, even an empty one,
        // selects the image layout.
        if(mData1BeanList.get(position).getImg()==null){
            return R.layout.item_data_noimg;
        }
        else
            return R.layout.item_channeldata;
    }

    @Override
    public int getItemCount() {
        return mData1BeanList.size();
    }

    public int getPage(){
        // Traced: 0 items gives 0+1+0 = 1; 10 gives 1+1+0 = 2; 15 gives 1+1+1 = 3.
        return (mData1BeanList.size()/10+1)+(mData1BeanList.size()%10==0?0:1);
    }
}
