/*
 * Shows a tabbed list with pull-to-refresh and load-more, filled page by page through
 * PGaoJianFragment, with xUtils injecting the layout, views and click handler. onCreateView
 * injects the views, and onActivityCreated then runs init, which wires the adapter, the tabs and
 * the refresh listeners and starts the first load. Every load goes through onLoadData with the
 * shared selectType and a page number. The presenter answers through setAdapterData, which stops
 * any running refresh indicator and hands the list to GJAdapter. A detail screen opened from an
 * item can report back through onActivityResult and trigger a full refresh.
 */
package com.elrevia.sdtb2.gaojian.view;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.common.utils.SPUtils;
import com.elrevia.sdtb2.gaojian.adapter.GJAdapter;
import com.elrevia.sdtb2.gaojian.bean.GJDataBean;
import com.elrevia.sdtb2.gaojian.interfaces.IGaoJianFragment;
import com.elrevia.sdtb2.gaojian.listener.ClickListener1;
import com.elrevia.sdtb2.gaojian.presenter.PGaoJianFragment;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_gaojian)
public class GaoJianFragment extends Fragment implements IGaoJianFragment {

    @ViewInject(R.id.recyclerView_gj)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.tabLayout_gj)
    private TabLayout mTabLayout;
    @ViewInject(R.id.smartRefreshLayout_gj)
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Request code for the detail screen; onActivityResult only acts on results that carry it.
     */
    private final int REQUESTCODE_1 = 600;
    private GJAdapter mGJAdapter;
    private PGaoJianFragment mPGaoJianFragment;
    /**
     * Type sent with every load: 1 for the first tab, 2 for the second and -1 for any later tab.
     * It starts at 1 to match the first load in init.
     */
    private int selectType = 1;

    @ViewInject(R.id.imgLeft)
    private ImageView imgLeft;
    @ViewInject(R.id.tvTopTitle)
    private TextView tvTopTitle;
    @ViewInject(R.id.imgRight)
    private ImageView imgRight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout, fills the @ViewInject fields and binds
        // onBtnClick; until this returns those fields are null.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here, after onCreateView, because it reads the injected views.
        init();
    }

    @Override
    public void init() {
        mPGaoJianFragment = new PGaoJianFragment(this);
        tvTopTitle.setText("稿件");
        imgRight.setImageResource(R.drawable.ic_add_white);
        // Width and height both come from the y35dp dimension, so the right icon is square.
        imgRight.setLayoutParams(new LinearLayout.LayoutParams(getResources()
                .getDimensionPixelSize(R.dimen.y35dp), getResources()
                .getDimensionPixelSize(R.dimen.y35dp)));
        imgRight.setVisibility(View.VISIBLE);
        imgLeft.setVisibility(View.INVISIBLE);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.sContext));
        mGJAdapter = new GJAdapter();
        mRecyclerView.setAdapter(mGJAdapter);
        // The clicked item is cast to GJDataBean.Data1Bean, so the adapter must hand back that
        // type. It is passed as the "bean" extra to a detail screen whose result returns with
        // REQUESTCODE_1.
        mGJAdapter.setOnClickListener(new ClickListener1() {
            @Override
            public void onCallBackListener(Object object) {
                Intent intent = new Intent(getActivity(), GJDetailsActivity.class);
                intent.putExtra("bean", (GJDataBean.Data1Bean) object);
                startActivityForResult(intent, REQUESTCODE_1);
            }
        });

        // The role string defaults to empty, which hides the add button and selects the roleInput
        // tab labels.
        String roleString = (String) SPUtils.get("userRole", "");
        imgRight.setVisibility(roleString.contains("2") ? View.VISIBLE : View.INVISIBLE);

        // This is a substring test, so a role string such as "2,3" both shows the add button and
        // selects the roleInputAndShenHe labels.
        if (roleString.contains("3") || roleString.contains("4")) {
            initTabData(roleInputAndShenHe);
        } else {
            initTabData(roleInput);
        }
        mSmartRefreshLayout.finishLoadmore(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh empties the adapter and reloads page 1 of the current tab's type.
                mGJAdapter.onRemoveAll();
                onLoadData(selectType, 1);
            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks the adapter which page comes next.
                onLoadData(selectType, mGJAdapter.onGetNextPage());
            }
        });
        // The tab listener is added after the tabs, so the default selection of the first tab does
        // not fire it. This explicit call loads that tab's data.
        onLoadData(1, 1);
    }

    /**
     * Field initializers run when the fragment is constructed, so both label arrays exist before
     * init reads them.
     */
    private String[] roleInput = new String[]{"审核中", "通过", "退回"};
    private String[] roleInputAndShenHe = new String[]{"待审核", "通过", "退回"};

    public void initTabData(String[] roleTab) {
        for (int i = 0; i < roleTab.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(roleTab[i]));
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mGJAdapter.onRemoveAll();
                // The tab position maps to a type: position 0 gives 1, position 1 gives 2, and
                // position 2 gives -1.
                selectType = tab.getPosition() == 0 ?
                        1 : tab.getPosition() == 1 ? 2 : -1;
                // The page number is requested from the adapter right after it was emptied.
                onLoadData(selectType, mGJAdapter.onGetNextPage());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onLoadData(int type, int page) {
        // The request URL comes from a string resource, and results return asynchronously through
        // setAdapterData.
        mPGaoJianFragment.onGetData(getActivity(), getString(R.string.getGaoJianMsg), type, page);
    }

    @Override
    public void setAdapterData(List<GJDataBean.Data1Bean> list) {
        // Whichever indicator is running is stopped first, so both refresh and load-more responses
        // end their spinner.
        onDismissLoading();
        mGJAdapter.updateData(list);
    }

    @Override
    public void onDismissLoading() {
        if (mSmartRefreshLayout.isRefreshing())
            mSmartRefreshLayout.finishRefresh();
        if (mSmartRefreshLayout.isLoading())
            mSmartRefreshLayout.finishLoadmore();
    }

    /**
     * xUtils binds this click handler to imgRight during injection. It starts the add screen
     * without asking for a result.
     */
    @Event(value = {
            R.id.imgRight
    })
    private void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.imgRight:
                startActivity(new Intent(getActivity(), AddGJActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the detail screen returns no intent, data is null, getBooleanExtra throws, and the
        // exception is only logged. When "hadDeal" is true, autoRefresh fires the refresh
        // listener, which clears the list and reloads page 1.
        if (requestCode == REQUESTCODE_1) {
            try {
                Boolean hadDeal = data.getBooleanExtra("hadDeal", false);
                if (hadDeal != null && hadDeal)
                    mSmartRefreshLayout.autoRefresh();
            } catch (Exception e) {
                Log.i("GaoJianFragment", "onActivityResult：" + e.getMessage());
            }
        }
    }
}
