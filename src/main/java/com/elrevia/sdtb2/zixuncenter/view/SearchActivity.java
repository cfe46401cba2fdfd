/*
 * Searches news by the text in etSearch through PSearchActivity and lists the results in a
 * RecyclerView inside a SmartRefreshLayout. A new search, from the keyboard's search key, the
 * search button or pull-to-refresh, first clears the adapter and then asks for page 1. Pull-up
 * load-more asks for the page the adapter reports instead. The presenter answers through
 * onSetAdapterData, which stops the indicators and hands the results to the adapter. Tapping a
 * result opens NewsDetailActivity with that item under "bean".
 */
package com.elrevia.sdtb2.zixuncenter.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.view.BaseActivity;
import com.elrevia.sdtb2.zixuncenter.adapter.SearchAdapter;
import com.elrevia.sdtb2.zixuncenter.bean.ChannelDataBean;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.interfaces.ISearchActivity;
import com.elrevia.sdtb2.zixuncenter.listener.ChannelDataItemClickListener;
import com.elrevia.sdtb2.zixuncenter.presenter.PSearchActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity implements ISearchActivity {

    @ViewInject(R.id.et_search)
    private EditText etSearch;
    @ViewInject(R.id.recycler_search)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.smartRefreshLayout_search)
    private SmartRefreshLayout mSmartRefreshLayout;

    private SearchAdapter mSearchAdapter;
    private PSearchActivity mPSearchActivity;

    @Override
    public void init() {
        super.init();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchAdapter = new SearchAdapter();
        mRecyclerView.setAdapter(mSearchAdapter);
        mPSearchActivity = new PSearchActivity(this);
        mSearchAdapter.setClickListener(new ChannelDataItemClickListener() {
            @Override
            public void onCallBackListener(Object object, View view) {
                Intent intent = new Intent(SearchActivity.this, NewsDetailActivity.class);
                // The adapter must hand back a MainBean.Data2Bean, since NewsDetailActivity reads
                // "bean" as that type.
                intent.putExtra("bean", (MainBean.Data2Bean) object);
                startActivity(intent);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //输入法搜索键触发搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Old results are cleared first, so the page-1 results replace them instead of
                    // following them.
                    mSearchAdapter.removeAllData();
                    onSearch();
                }
                // Returning false leaves the editor's default handling of the action in place,
                // even after a search was started.
                return false;
            }
        });

        //上拉加载监听
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The adapter supplies the page number. The EditText itself is passed, not its
                // text.
                mPSearchActivity.onGetSearchData(SearchActivity.this, getString(R.string.getMessage), etSearch, mSearchAdapter.getPage());
            }
        });

        //下拉刷新监听
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1 on an empty list, the same as a new search.
                mSearchAdapter.removeAllData();
                onSearch();
            }
        });
    }

    /**
     * 设置数据到adapter中
     *
     * @param object
     */
    @Override
    public void onSetAdapterData(Object object) {
        // One callback serves both refresh and load-more, so both indicators are finished
        // whichever one started the request.
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishRefresh();
        // A null result only stops the indicators and leaves the current list as it is.
        if (object != null) {
            ChannelDataBean bean = (ChannelDataBean) object;
            mSearchAdapter.updateData(bean.getData1());
        }
    }

    /**
     * 搜索
     */
    @Override
    public void onSearch() {
        // Always page 1. Later pages go through the load-more listener.
        mPSearchActivity.onGetSearchData(this, getString(R.string.getMessage), etSearch, 1);
    }

    /**
     * xUtils 点击事件监听器
     *
     * @param view
     */
    @Event({R.id.imgLeft_search, R.id.tvSearch})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.imgLeft_search:
                finish();
                break;
            case R.id.tvSearch:
                // Same clear-then-search sequence as the keyboard's search key.
                mSearchAdapter.removeAllData();
                onSearch();
                break;
        }
    }
}
