/*
 * Drives the news home screen: xUtils injects the views, a presenter is built around this
 * fragment, and the interface callbacks receive the loaded data and fill the headline ticker,
 * slide pager, hot-topic block, channel tabs and row list. Tab position 0 is a fixed recommend
 * tab, and position p greater than 0 stands for tabDataList entry p - 1. Tab selection, load-more
 * and tab restoration all use this mapping. mMainBean and getNetDataSuccess are set by the
 * callbacks and gate the hot-topic and sort clicks. Results from the login and sort screens update
 * the login-dependent views or rebuild the tabs.
 */
package com.elrevia.sdtb2.zixuncenter.view;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.common.config.ConstantConf;
import com.elrevia.sdtb2.common.ui.NoticeView;
import com.elrevia.sdtb2.common.ui.XViewPager2;
import com.elrevia.sdtb2.common.utils.BaseConfig;
import com.elrevia.sdtb2.common.utils.PersonMsgUtils;
import com.elrevia.sdtb2.personcenter.bean.LoginBean;
import com.elrevia.sdtb2.personcenter.view.LoginActivity;
import com.elrevia.sdtb2.zixuncenter.adapter.ChannelDataAdapter;
import com.elrevia.sdtb2.zixuncenter.bean.ChannelDataBean;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.interfaces.IZXCenterFragment;
import com.elrevia.sdtb2.zixuncenter.listener.ChannelDataItemClickListener;
import com.elrevia.sdtb2.zixuncenter.presenter.PZiXunCenterFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页
 */
@ContentView(R.layout.fragment_zixuncenter)
public class ZiXunCenterFragment extends Fragment implements IZXCenterFragment {

    @ViewInject(R.id.imgLeft)
    private ImageView imgLeft;
    @ViewInject(R.id.tvTopTitle)
    private TextView tvTopTitle;
    @ViewInject(R.id.imgRight)
    private ImageView imgRight;
    @ViewInject(R.id.tab)
    private TabLayout mTabLayout;
    @ViewInject(R.id.recyclerview_home)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.recyclerViewHeader)
    private RecyclerViewHeader mRecyclerViewHeader;
    @ViewInject(R.id.tv_head)
    private NoticeView tvHead;
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.smartRefreshView_ziXun)
    private SmartRefreshLayout mSmartRefreshLayout;
    @ViewInject(R.id.tvhotTopic1)
    private TextView tvhotTopic1;
    @ViewInject(R.id.tvhotTopic2)
    private TextView tvhotTopic2;
    @ViewInject(R.id.ll_redianzhuanti)
    private LinearLayout ll_redianzhuanti;
    @ViewInject(R.id.ll_toutiao)
    private LinearLayout ll_toutiao;
    @ViewInject(R.id.xViewPager2)
    private XViewPager2 mXViewPager2;

    /**
     * Created in init before the listeners that use it; it holds the rows of the selected channel
     * and supplies the page number for load-more.
     */
    private ChannelDataAdapter adapter;
    private PZiXunCenterFragment mPZiXunCenterFragment;
    /**
     * Set only in onSetHotTopicData; topic clicks, the hot-topic list screen and channel sorting
     * all read it, so they rely on that callback having run.
     */
    private MainBean mMainBean;
    /**
     * Becomes true once initTabData runs; the hot-topic and sort click handlers return early until
     * then.
     */
    private boolean getNetDataSuccess = false;
    private LoginBean mLoginBean = new LoginBean();

    /**
     * Channels in tab order without the recommend tab, so tab position p maps to index p - 1 here.
     */
    private List<MainBean.Data1Bean> tabDataList = new ArrayList<>();
    /**
     * Holds a tab position, not a channel ID; initTabData uses it to reselect the same position
     * after the tabs are rebuilt.
     */
    private int selectedTabID = 0;

    // 推荐Tab 和 热点专题的ChannelID
    private final int CHANNELID_RECOMMEND = -100;
    /**
     * CHANNELID_RECOMMEND is sent for tab 0, which has no entry in tabDataList; a tab whose
     * channel ID equals CHANNELID_TOPIC opens the hot-topic list instead of loading rows.
     */
    private final int CHANNELID_TOPIC = 128;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // xUtils inflates the layout named in @ContentView and fills every @ViewInject field, so
        // those fields are usable from onActivityCreated on.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after the activity is created, since the login checks reached from init look up the
        // activity's bottom navigation bar.
        init();
    }

    @Override
    public void init() {
        tvTopTitle.setText(getResources().getString(R.string.sdtb));
        imgLeft.setImageResource(R.drawable.ic_user_lefttop);
        imgRight.setImageResource(R.drawable.ic_search_white);
        imgRight.setVisibility(View.VISIBLE);

        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // 上拉加载数据
                if (tabDataList.size() != 0) {
                    // Position 0 sends CHANNELID_RECOMMEND and any other position sends the ID of
                    // entry position - 1, e.g. position 2 uses tabDataList.get(1); the page number
                    // comes from adapter.getPage().
                    mPZiXunCenterFragment.getDataByTabID(getActivity(),
                            getString(R.string.getDataByChannelID),
                            mTabLayout.getSelectedTabPosition() == 0 ?
                                    CHANNELID_RECOMMEND :
                                    tabDataList.get(mTabLayout.getSelectedTabPosition() - 1).getId(),
                            adapter.getPage());
                } else {
                    // 没有频道数据时直接结束加载
                    mSmartRefreshLayout.finishLoadmore();
                }
            }
        });

        mSmartRefreshLayout.setEnableRefresh(false);    // 禁用下拉刷新

        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.sContext));

        adapter = new ChannelDataAdapter();
        mRecyclerViewHeader.attachTo(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ChannelDataItemClickListener() {
            @Override
            public void onCallBackListener(Object object, View view) {
                onForward(object, view);
            }
        });

        // The presenter must exist before the next call, which reaches onLoadData and uses it.
        mPZiXunCenterFragment = new PZiXunCenterFragment(this);

        onGetDataByIsAutoLogin(true);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The previous channel's rows are dropped so the new channel's page 1 does not mix
                // with them, and the position is kept for restoring after a rebuild.
                adapter.onRemoveAll();
                selectedTabID = tab.getPosition();

                // 第一个是推荐Tab
                if (tab.getPosition() == 0) {
                    mPZiXunCenterFragment.getDataByTabID(getActivity(),
                            getString(R.string.getDataByChannelID),
                            CHANNELID_RECOMMEND,
                            1);
                } else if ((tabDataList.get(tab.getPosition() - 1).getId()) ==
                        CHANNELID_TOPIC) {   // 选中了热点专题
                    // This channel loads no rows; it opens HotTopicListActivity with mMainBean, so
                    // the just-cleared list stays empty.
                    onToHotTopicActivity();
                } else {
                    mPZiXunCenterFragment.getDataByTabID(getActivity(),
                            getString(R.string.getDataByChannelID),
                            tabDataList.get(tab.getPosition() - 1).getId(),
                            1);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reruns the login check and the main load without a dialog; setHeadData turns the
                // spinner off.
                onGetDataByIsAutoLogin(false);
            }
        });
    }

    private void onForward(Object object, View view) {
        // Item clicks assume the adapter passes a MainBean.Data2Bean; any other type fails this
        // cast.
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        intent.putExtra("bean", (MainBean.Data2Bean) object);
        startActivity(intent);
    }

    /**
     * @description 判断是否自动登录
     */
    public void onGetDataByIsAutoLogin(boolean showDialog) {
        // An auto-login setting or a stored login state counts as logged in: the login icon is
        // hidden and the bottom navigation shown. Otherwise the logged-out layout is set, and data
        // loads in both cases.
        if (PersonMsgUtils.isAutoLogin() || PersonMsgUtils.getLoginState()) {
            imgLeft.setVisibility(View.INVISIBLE);
            getActivity().findViewById(R.id.bottom_navigation_bar).setVisibility(View.VISIBLE);
        } else {

            onSetLoginNoFunction();
        }

        onLoadData(showDialog);
    }

    /**
     * Records the logged-out state as "0" before switching the views: login icon visible, bottom
     * navigation gone.
     */
    @Override
    public void onSetLoginNoFunction() {
        PersonMsgUtils.setLoginState("0");

        imgLeft.setVisibility(View.VISIBLE);

        getActivity().findViewById(R.id.bottom_navigation_bar).setVisibility(View.GONE);
    }

    @Override
    public void judgeIsAutoLogin() {
    }


    @Override
    public void setHeadData(Object object) {
        // The pull-to-refresh spinner stops as soon as header data arrives, even when object is
        // null.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        if (object != null) {
            MainBean bean = (MainBean) object;
            if (bean.getData5() != null) {
                ll_toutiao.setVisibility(View.VISIBLE);
                // Ticker titles follow the order of data5, so noticePos indexes list directly:
                // clicking the second title opens list.get(1), flagged with isHead.
                final List<MainBean.Data2Bean> list = bean.getData5();

                List<String> stringList = new ArrayList<>();
                for (MainBean.Data2Bean data2Bean : list) {
                    stringList.add(data2Bean.getTitle());
                }

                tvHead.addNotice(stringList);
                tvHead.setAutoStart(true);
                tvHead.startFlipping();
                tvHead.setOnNoticeClickListener(new NoticeView.OnNoticeClickListener() {
                    @Override
                    public void onNotieClick(int noticePos, String noticeStr) {
                        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                        intent.putExtra("bean", list.get(noticePos));
                        intent.putExtra("isHead", true);
                        startActivity(intent);
                    }
                });
            } else {
                ll_toutiao.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initTabData(List<MainBean.Data1Bean> data1BeanList) {

        // Tabs are cleared and rebuilt from scratch on every call, including from onActivityResult
        // after sorting.
        mTabLayout.removeAllTabs();

        getNetDataSuccess = true;

        // A copy is taken because matched channels are removed from it during ordering, leaving
        // the caller's list as it was.
        List<MainBean.Data1Bean> beanList = new ArrayList<>(data1BeanList);
        List<Integer> top5IdList = BaseConfig.getTop5ChannelIDList();   // 获取固定Top5
        List<MainBean.Data1Bean> resultList = new ArrayList<>();

        // 将Top5频道排在前面
        for (int i = 0; i < top5IdList.size(); i++) {
            // For each ID in top-5 order, matching channels move from beanList to resultList.
            // Example: IDs [5, 2] and channels [2, 7, 5] give [5], then [5, 2], and [5, 2, 7] once
            // the rest is added.
            for (int j = 0; j < beanList.size(); j++) {
                if (beanList.get(j).getId() == top5IdList.get(i)) {
                    resultList.add(beanList.get(j));
                    beanList.remove(beanList.get(j));
                }
            }
        }
        resultList.addAll(beanList);    // 将剩下的加上

        tabDataList = resultList;
        // addTab with true selects the tab, which fires the listener from init and reloads its
        // rows. The tab at position selectedTabID is reselected; e.g. 3 matches channel index 2.
        mTabLayout.addTab(mTabLayout.newTab().setText("\u63a8\u8350"), selectedTabID == 0);
        // 为Tab添加数据
        for (int i = 0; i < tabDataList.size(); i++) {

            // 恢复之前选中的Tab
            mTabLayout.addTab(mTabLayout.newTab().
                            setText(tabDataList.get(i).getChannelName()),
                    (selectedTabID - 1) == i);
        }
    }

    @Override
    public void setRecyclerViewData(List<ChannelDataBean.Data1Bean> list) {
        // Load-more is finished on every response, so the footer stops even when list is null; a
        // null list leaves the rows unchanged.
        mSmartRefreshLayout.finishLoadmore();

        if (list != null) {
            adapter.updateData(list);
        }
    }

    @Override
    public void onLoadData(boolean showDialog) {
        // showDialog is passed through: true on first init, false for pull-to-refresh and after
        // login.
        mPZiXunCenterFragment.onLoadData(getActivity(),
                getString(R.string.getMainData), showDialog);
    }

    @Override
    public void onSetSlideImgsData(List<String> imgUrlList, List<String> titleList) {
        mXViewPager2.setData(imgUrlList, titleList);
    }

    @Override
    public void onSetHotTopicData(Object object) {
        // object must be a non-null MainBean and is kept for the topic clicks and sorting. Names
        // are written only when at least two topics exist; with one, both text views keep their
        // previous text.
        mMainBean = (MainBean) object;
        if (mMainBean.getData3() != null) {
            ll_redianzhuanti.setVisibility(View.VISIBLE);

            List<MainBean.Data3Bean> hotTopicList = mMainBean.getData3();
            if (hotTopicList.size() >= 2) {
                tvhotTopic1.setText(hotTopicList.get(0).getTopicName());
                tvhotTopic2.setText(hotTopicList.get(1).getTopicName());
            }
        } else {
            ll_redianzhuanti.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSlideImgsSetClickListener(Object mainObject) {
        final MainBean bean = (MainBean) mainObject;

        mXViewPager2.setOnClickListener(new XViewPager2.OnClickListenerForVP() {
            @Override
            public void setOnClickListener(Object indexPosition) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);

                // The page index comes from getLocalPageIndex(), not the indexPosition argument,
                // so data2 needs an entry for each slide shown.
                intent.putExtra("bean", bean.getData2().get(mXViewPager2.getLocalPageIndex()));
                startActivity(intent);
            }
        });

    }

    /**
     * imgLeft opens login under REQUESTCODE_ZIXUNCENTER, which onActivityResult pairs with
     * RESULTCODE_LOGIN; imgRight opens search without expecting a result.
     */
    @Event({R.id.imgLeft, R.id.imgRight})
    private void login(View view) {
        switch (view.getId()) {
            case R.id.imgLeft:  // 登录个人信息
                startActivityForResult(new Intent(getActivity(),
                        LoginActivity.class), ConstantConf.REQUESTCODE_ZIXUNCENTER);
                break;
            case R.id.imgRight: // 搜索
                startActivity(new Intent(getActivity(),
                        SearchActivity.class));
                break;
        }
    }

    @Event({R.id.iv_hotTopic, R.id.tvhotTopic1, R.id.tvhotTopic2})
    private void onHotTopicClickListener(View view) {
        // The two topic texts map to data3 entries 0 and 1, the same entries onSetHotTopicData
        // wrote into them.
        if (!getNetDataSuccess) return;

        switch (view.getId()) {
            case R.id.iv_hotTopic:      // 转到热点专题
                onToHotTopicActivity();
                break;
            case R.id.tvhotTopic1:      // 跳转到热点专题详情
                onForwardToTopicDetails(mMainBean.getData3().get(0));
                break;
            case R.id.tvhotTopic2:      // 跳转到热点专题详情
                onForwardToTopicDetails(mMainBean.getData3().get(1));
                break;
        }
    }

    private void onToHotTopicActivity() {
        Intent intent = new Intent(getActivity(), HotTopicListActivity.class);
        intent.putExtra("hotTopicList", mMainBean);
        startActivity(intent);
    }


    @Override
    public void onForwardToTopicDetails(MainBean.Data3Bean bean) {
        Intent intent = new Intent(getActivity(), TopicDetailsActivity.class);
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    /**
     * @description 对Tab进行排序
     */
    @Event({R.id.ib_sortChannel})
    private void onSortChannel(View view) {

        if (!getNetDataSuccess) return;
        // With no channels in data1 there is nothing to sort.
        if (mMainBean.getData1().size() <= 0) return;

        Intent intent = new Intent(getActivity(), SortChannelActivity.class);

        // 未登录时使用本地保存的频道顺序
        if (!PersonMsgUtils.isAutoLogin()
                && !PersonMsgUtils.getLoginState()) {

            // mb is the same object as mMainBean, so replacing data4 here also changes mMainBean.
            MainBean mb = mMainBean;

            mb.setData4(PersonMsgUtils.getLocalUserChannelData(
                    mMainBean.getData4()));

            if (mb.getData4().size() <= 0) {
                // 没有本地数据时使用默认的数据
                mb.setData4(mMainBean.getData1());
            }


            intent.putExtra("mainBean", mb);
        } else {
            intent.putExtra("mainBean", mMainBean);
        }

        // This request code routes the returned mainBean to the tab rebuild in onActivityResult.
        startActivityForResult(intent, ConstantConf.REQUESTCODE2_ZIXUNCENTER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ConstantConf.REQUESTCODE_ZIXUNCENTER &&
                resultCode == ConstantConf.RESULTCODE_LOGIN) {    // 登录成功

            try {
                // The icon follows the same login rule as onGetDataByIsAutoLogin; an exception
                // from these view updates is only logged, so the reload below still runs.
                imgLeft.setVisibility((PersonMsgUtils.isAutoLogin() || PersonMsgUtils.getLoginState()) ?
                        View.INVISIBLE : View.VISIBLE);
                getActivity().findViewById(R.id.bottom_navigation_bar).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.i("ZiXunCenterFragment", "onActivityResult：" + e.getMessage());
            }
            onLoadData(false);

        } else if (requestCode == ConstantConf.REQUESTCODE2_ZIXUNCENTER) {    // 对tab排序
            // Any result for this request code is handled, and data must carry a mainBean extra;
            // its data4 becomes both mMainBean's data4 and the new tab order.
            MainBean mb = (MainBean) data.getSerializableExtra("mainBean");
            mMainBean.setData4(mb.getData4());

            initTabData(mb.getData4());
        }
    }

    @Override
    public void onDestroy() {
        // The spinner is stopped and the field cleared only while a refresh is running; the
        // pager's bitmaps are released before super.onDestroy runs.
        if (mSwipeRefreshLayout != null
                && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout = null;
        }

        mXViewPager2.clearBitmap();

        super.onDestroy();
    }
}
