/*
 * RecyclerView adapter over a growing list of GJDataBean.Data1Bean items, each shown through a
 * GJHolder inflated from item_gj. updateData appends a page and notifies only the inserted range.
 * onRemoveAll empties the list, and onGetNextPage derives the next page number from the current
 * count. The click listener set beforehand is handed to every holder at bind time.
 */
package com.elrevia.sdtb2.gaojian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.gaojian.bean.GJDataBean;
import com.elrevia.sdtb2.gaojian.holder.GJHolder;
import com.elrevia.sdtb2.gaojian.listener.ClickListener1;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前页面适配器
 * */

public class GJAdapter extends RecyclerView.Adapter {
    /**
     * Stays null if setOnClickListener is never called, and is passed to bindData as it is.
     */
    private ClickListener1 mClickListener1 = null;
    private List<GJDataBean.Data1Bean> mDataBeanList = new ArrayList<>();

    public void setOnClickListener(ClickListener1 mClickListener1) {
        this.mClickListener1 = mClickListener1;
    }

    /**
     * 更新数据
     * */
    public void updateData(List<GJDataBean.Data1Bean> list){
        // Null or empty pages are ignored, so no empty range is announced.
        if(list!= null && list.size()>0){
            // The old size is where the inserted range starts: with 20 items already present, a
            // new page of 20 notifies positions 20 to 39.
            int position = mDataBeanList.size();
            mDataBeanList.addAll(list);
            notifyItemRangeInserted(position, list.size());
        }
    }

    /**
     * 清空原有数据
     * */
    public void onRemoveAll(){
        mDataBeanList.clear();
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GJHolder(LayoutInflater.from(BaseApplication.sContext).inflate(R.layout.item_gj,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GJHolder)holder).bindData(mDataBeanList.get(position),mClickListener1);
    }

    @Override
    public int getItemCount() {
        return mDataBeanList.size();
    }
    /**
     * 获取下一页的页码
     * @return 下一页页码
     */
    public int onGetNextPage() {
        //每页20条：总数整除20时为 总数/20 + 1，否则为 总数/20 + 2
        return mDataBeanList.size()%20 == 0 ? (mDataBeanList.size()/20 + 1) : (mDataBeanList.size()/20 + 2);
    }

}
