/*
 * Shows a list of hot topics that the starting Intent carries as a MainBean under "hotTopicList",
 * with its getData3 items in a vertical RecyclerView. init wires the layout manager, the adapter
 * and its click listener, and only then calls onSetData to fill the adapter. Tapping an item opens
 * TopicDetailsActivity with that item under "bean". The back arrow closes the screen.
 */
package com.elrevia.sdtb2.zixuncenter.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.view.BaseActivity;
import com.elrevia.sdtb2.zixuncenter.adapter.HotTopicAdapter;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.interfaces.IHotTopicList;
import com.elrevia.sdtb2.zixuncenter.listener.TopicItemClickListener;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hot_topic_list)
public class HotTopicListActivity extends BaseActivity implements IHotTopicList {

    @ViewInject(R.id.tvTopTitle)
    private TextView mTextView;
    @ViewInject(R.id.recyclerview_hotTopic)
    private RecyclerView mRecyclerView;

    private HotTopicAdapter mHotTopicAdapter;

    @Override
    public void init() {
        super.init();
        mTextView.setText(getString(R.string.hotTopic));
        // The adapter must exist before onSetData runs at the end of init, because onSetData hands
        // the list straight to it.
        mHotTopicAdapter = new HotTopicAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mHotTopicAdapter);
        mHotTopicAdapter.setOnItemClickListener(new TopicItemClickListener() {
            @Override
            public void onClickListener(Object object) {
                Intent intent = new Intent(HotTopicListActivity.this,TopicDetailsActivity.class);
                // The adapter has to pass back a MainBean.Data3Bean here, or this cast throws; the
                // detail screen reads it under the key "bean".
                intent.putExtra("bean",(MainBean.Data3Bean)object);
                startActivity(intent);
            }
        });
        onSetData();
    }

    @Override
    public void onSetData() {
        // The caller must put a MainBean under "hotTopicList"; if it is absent,
        // getSerializableExtra yields null and this line throws before anything is shown.
        List<MainBean.Data3Bean> beanList = ((MainBean) getIntent().getSerializableExtra("hotTopicList")).getData3();
        mHotTopicAdapter.onUpdateData(beanList);

    }

    @Event(R.id.imgLeft)
    private void onSetBackListener(View view){
        finish();
    }
}
