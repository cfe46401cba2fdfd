/*
 * Shows the news filed under one hot topic. init reads the topic from the launching intent, sets
 * up the list and its click and load-more handlers, then asks for page 1. onLoadData sends the
 * topic's ID as a channel ID through MZiXunCenterFragment.getDataByTabID, and its callback stops
 * the load-more spinner and hands any returned rows to the adapter. Later pages come from the
 * layout's load-more pull, using the page number the adapter reports. A row tap opens
 * NewsDetailActivity with that row's bean.
 */
package com.elrevia.sdtb2.zixuncenter.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.view.BaseActivity;
import com.elrevia.sdtb2.zixuncenter.adapter.ChannelDataAdapter;
import com.elrevia.sdtb2.zixuncenter.bean.ChannelDataBean;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.listener.ChannelDataItemClickListener;
import com.elrevia.sdtb2.zixuncenter.listener.OnDataByChannelIDListener;
import com.elrevia.sdtb2.zixuncenter.model.MZiXunCenterFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 热点专题详情：该专题下的新闻列表，上拉加载下一页
 */
@ContentView(R.layout.activity_topic_details)
public class TopicDetailsActivity extends BaseActivity {

    @ViewInject(R.id.tvTopTitle)
    private TextView tvTopTitle;
    @ViewInject(R.id.srl_topicDetails)
    private SmartRefreshLayout mSmartRefreshLayout;
    @ViewInject(R.id.rv_topicDetails)
    private RecyclerView mRecyclerView;

    private ChannelDataAdapter adapter;
    /**
     * Created with the activity and used here only to issue the channel-data request, whose answer
     * comes back through the listener passed to getDataByTabID.
     */
    private MZiXunCenterFragment mMZiXunCenterFragment = new MZiXunCenterFragment();
    /**
     * Set once in init from the intent; every request reads its topic ID, so init must run before
     * any onLoadData call.
     */
    private MainBean.Data3Bean mTopicBean;

    @Override
    public void init() {
        super.init();
        // The launcher must put a MainBean.Data3Bean under "bean"; if it is absent the field stays
        // null and the next line throws.
        mTopicBean = (MainBean.Data3Bean) getIntent().getSerializableExtra("bean");
        tvTopTitle.setText(mTopicBean.getTopicName());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChannelDataAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ChannelDataItemClickListener() {
            @Override
            public void onCallBackListener(Object object, View view) {
                Intent intent = new Intent(TopicDetailsActivity.this, NewsDetailActivity.class);
                // Rows are cast to MainBean.Data2Bean and passed under the same "bean" key; the
                // hot-topic test reads that type back from this intent.
                intent.putExtra("bean", (MainBean.Data2Bean) object);
                startActivity(intent);
            }
        });

        mSmartRefreshLayout.setEnableRefresh(false);    // 禁用下拉刷新
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page to load next is asked of the adapter, which holds the rows loaded so
                // far, rather than counted in this activity.
                onLoadData(adapter.getPage());
            }
        });

        // Pull-down refresh is off, so this start-up call is the only request for page 1.
        onLoadData(1);
    }

    /**
     * 以专题id作为频道id获取新闻
     */
    private void onLoadData(int page) {
        mMZiXunCenterFragment.getDataByTabID(this, getString(R.string.getDataByChannelID),
                mTopicBean.getTopicID(), page, new OnDataByChannelIDListener() {
                    @Override
                    public void onCallBackListener(Object object) {
                        // Called on success and on failure alike, so the load-more spinner never
                        // stays open.
                        mSmartRefreshLayout.finishLoadmore();
                        ChannelDataBean bean = (ChannelDataBean) object;
                        // A response without data1 leaves the list as it was; the spinner has
                        // already been stopped above.
                        if (bean.getData1() != null) {
                            adapter.updateData(bean.getData1());
                        }
                    }

                    @Override
                    public void onCallBackFailure() {
                        mSmartRefreshLayout.finishLoadmore();
                    }
                });
    }

    @Event(R.id.imgLeft)
    private void onBack(View view) {
        finish();
    }
}
