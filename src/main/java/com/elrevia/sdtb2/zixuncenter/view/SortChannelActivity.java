/*
 * Lets the user pick and order news channels. init reads the current selection from the MainBean
 * passed as "mainBean" (getData4) and asks PSortChannelActivity for all channels. The answer
 * arrives in onSetAllChannelData, which runs onSortChannelData and then onInitAdapter. Sorting
 * marks the user's channels, puts the configured top-five IDs first in their configured order and
 * the rest after them in server order, and shows everything in a four-column grid. On back, the
 * adapter's selection becomes a new MainBean: it is submitted to the server when logged in, or
 * saved locally as JSON otherwise, and returned with result code 10001.
 */
package com.elrevia.sdtb2.zixuncenter.view;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.utils.BaseConfig;
import com.elrevia.sdtb2.common.utils.PersonMsgUtils;
import com.elrevia.sdtb2.common.view.BaseActivity;
import com.elrevia.sdtb2.zixuncenter.adapter.SortChannelAdapter;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.bean.SortChannelBean;
import com.elrevia.sdtb2.zixuncenter.contarct.SortChannelContract;
import com.elrevia.sdtb2.zixuncenter.presenter.PSortChannelActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 自定义栏目的Activity
 */
@ContentView(R.layout.activity_sort_channel)
public class SortChannelActivity extends BaseActivity implements SortChannelContract.IView {
    //变量相关
    private PSortChannelActivity mPSortChannelActivity;
    //全部栏目数据和用户所在栏目
    private SortChannelBean mSortChannelBean = null;
    /**
     * Taken from the caller's data4 and read only to decide which channels start out selected.
     */
    private List<MainBean.Data1Bean> selectChannelList = null;
    private SortChannelAdapter mSortChannelAdapter;//adapter
    private List<MainBean.Data1Bean> allChannelList = null;
    //获取置顶五个栏目
    private List<Integer> top5ChannelIDList = BaseConfig.getTop5ChannelIDList();

    @ViewInject(R.id.imgLeft)
    private ImageView imgLeft;
    @ViewInject(R.id.tvTopTitle)
    private TextView tvTopTitle;
    @ViewInject(R.id.recycler_sortChannel)
    private RecyclerView mRecyclerView;

    @Override
    public void init() {
        super.init();
        // The top-left arrow is hidden; iv_return is the back control and goes through
        // onBackPressed, so leaving the screen always builds the result.
        imgLeft.setVisibility(View.INVISIBLE);
        tvTopTitle.setText(getResources().getString(R.string.bottom_btn2));
        mPSortChannelActivity = new PSortChannelActivity(this);
        //获取上一个页面的栏目数据
        MainBean mainBean = (MainBean) getIntent().getSerializableExtra("mainBean");
        //拿到已选栏目数据
        selectChannelList = mainBean.getData4();
        Log.i("SortChannelActivityLog", "个人栏目个数：" + selectChannelList.size());
        //请求所有栏目数据
        mPSortChannelActivity.onGetChannelData(getString(R.string.onGetAllChannelData));
    }

    /**
     * 展示已选和未选栏目
     * 排序+置顶
     */
    @Override
    public void onSortChannelData() {
        //拿到已选栏目id集合，封装到id集合
        List<Integer> userSelectIDList = new ArrayList<>();
        // The IDs are collected so each channel can be tested with contains.
        for (MainBean.Data1Bean bean : selectChannelList) {
            userSelectIDList.add(bean.getId());
        }
        //遍历所有栏目，根据userSelectIDList是否包含该所有栏目bean的id来设置属性isUserSelected
        //同时设置是否点击过，便于Adapter编辑时只显示用户点击过的
        for (SortChannelBean.Data1Bean bean : mSortChannelBean.getData1()) {
            // Only matching channels are flagged; the flags of all others are left as the server
            // bean had them.
            if (userSelectIDList.contains(bean.getId())) {
                bean.setUserSelected(true);
                bean.setHadClicked(true);
            }
        }
        //置顶5个
        Map<Integer, SortChannelBean.Data1Bean> map = new HashMap<>();
        List<SortChannelBean.Data1Bean> top5List = new ArrayList<>();
        List<SortChannelBean.Data1Bean> noTop5List = new ArrayList<>();
        //是置顶5个的加入map，否则则加入List中
        for (SortChannelBean.Data1Bean b : mSortChannelBean.getData1()) {
            if (top5ChannelIDList.contains(b.getId())) {
                // With a configured list [7, 3, 9, 2, 5] and a server order of 3 then 7, channel 3
                // is keyed 1 and channel 7 is keyed 0. Two channels with the same top-five ID
                // share a key, and the later one wins.
                int index = top5ChannelIDList.indexOf(b.getId());//获取自己应该在top5List中的位置
                map.put(index, b);
            } else {
                noTop5List.add(b);
            }
        }
        // Walking configured positions rather than the server list restores the configured order:
        // in the example above, 7 comes before 3.
        for (int i = 0; i < top5ChannelIDList.size(); i++) {
            // A configured ID that the server does not list leaves no slot.
            if (map.get(i) != null) top5List.add(map.get(i));
        }
        // The remaining channels follow in the order the server sent them.
        top5List.addAll(noTop5List);
        // The reordered list replaces data1, which onInitAdapter hands to the adapter.
        mSortChannelBean.setData1(top5List);
        //初始化adapter
        onInitAdapter();
    }

    /**
     * 设置所有栏目数据
     *
     * @param object
     */
    @Override
    public void onSetAllChannelData(Object object) {
        mSortChannelBean = (SortChannelBean) object;
        Log.i("SortChannelActivityLog", "全部栏目个数：" + mSortChannelBean.getData1().size());
        onSortChannelData();
    }

    /**
     * 初始化adapter
     */
    @Override
    public void onInitAdapter() {
        //设置Adapter
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // A new adapter is made each time all channels arrive. Until then it stays null, which
        // onBackPressed checks.
        mSortChannelAdapter = new SortChannelAdapter();
        mRecyclerView.setAdapter(mSortChannelAdapter);
        mSortChannelAdapter.updateData(mSortChannelBean.getData1());
    }

    /**
     * 自定义栏目更改成功回调
     */
    @Override
    public void onChangeChannelSuccess() {
    }

    /**
     * xUtils setOnclickListener
     *
     * @param view
     */
    @Event(R.id.iv_return)
    private void setOnclickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                // Routes through onBackPressed so the button and the system back key return the
                // same result.
                onBackPressed();
                break;
        }
    }

    /**
     * 返回前设置数据
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // The channels never arrived: the caller gets its own selection back unchanged.
        if (mSortChannelAdapter == null) {
            setResult(10001, intent);
            finish();
            return;
        }
        // The returned MainBean carries only data4. Each entry copies just the id and channel name
        // from the adapter's selection, in the adapter's order.
        MainBean mainBean = new MainBean();
        List<MainBean.Data1Bean> resultList = new ArrayList<>();
        //构建返回数据
        List<SortChannelBean.Data1Bean> list = mSortChannelAdapter.getSelectChannelDataList();
        for (SortChannelBean.Data1Bean bean : list) {
            MainBean.Data1Bean b = new MainBean.Data1Bean();
            b.setId(bean.getId());
            b.setChannelName(bean.getChannelName());
            resultList.add(b);
        }
        mainBean.setData4(resultList);
        //构建接口需要的数据
        List<Integer> channelList = new ArrayList<>();
        for (MainBean.Data1Bean bean : mainBean.getData4()) {
            channelList.add(bean.getId());
        }

        // Either flag counts as logged in.
        if (PersonMsgUtils.isAutoLogin() || PersonMsgUtils.getLoginState()) {
            //已登录
            //提交修改个人栏目信息请求
            mPSortChannelActivity.onSubmitPersonChannelData(getString(R.string.changePersonChannel), channelList);
        }else{
            //未登录，转存至本地
            String data = new Gson().toJson(mainBean);
            // The whole MainBean, not only the ID list, is stored as JSON.
            PersonMsgUtils.saveLocalUserChannelData(data);
        }

        //返回数据上传
        intent.putExtra("mainBean", mainBean);
        setResult(10001, intent);
        finish();
    }
}
