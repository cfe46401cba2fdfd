/*
 * Lets the user pick channels from a two-level tree shown in an ExpandableListView with
 * checkboxes. init asks PSelectFuChannel for every channel of the contentID given in the intent.
 * onSetChannelData then turns entries without a parent ID into groups, each holding its child
 * entries, and pre-checks any IDs passed in as "selectChannelList". Checkbox clicks write straight
 * into the SelectFuChannelBean models in dataList, which the adapter reads back when it binds
 * rows. On back, the checked IDs are collected and returned under "fuChannelIDList" with result
 * code 100.
 */
package com.elrevia.sdtb2.gaojian.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.gaojian.bean.AllChannelBean;
import com.elrevia.sdtb2.gaojian.bean.SelectFuChannelBean;
import com.elrevia.sdtb2.gaojian.listener.ISelectFuChannelContract;
import com.elrevia.sdtb2.gaojian.presenter.PSelectFuChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_select_fu_channel)
public class SelectFuChannelActivity extends Activity implements ISelectFuChannelContract.IView {

    @ViewInject(R.id.tvTopTitle)
    private TextView tvTopTitle;
    @ViewInject(R.id.expandableListView)
    private ExpandableListView mExpandableListView;
    /**
     * Presenter that fetches the channel list; it calls back onSetChannelData with the parsed
     * AllChannelBean.
     */
    private PSelectFuChannel mPSelectFuChannel;
    /**
     * 从上一页面拿到的 选中的数据ID列表
     */
    private List<Integer> selectChannelIDList = null;
    /**
     * 总数据
     */
    private AllChannelBean mAllChannelBean;
    /**
     * 父栏目列表
     */
    private List<AllChannelBean.Data1Bean> firstChanelList = new ArrayList<>();
    /**
     * 显示数据列表
     */
    private List<SelectFuChannelBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected before init, because init writes the title.
        x.view().inject(this);
        init();
    }

    @Override
    public void init() {
        mPSelectFuChannel = new PSelectFuChannel(this);
        tvTopTitle.setText("选择副栏目");
        // The extra may be absent, leaving null; every later use checks for null before reading
        // it.
        selectChannelIDList = (List<Integer>) getIntent().getSerializableExtra("selectChannelList");
        onGetChannelData();
    }

    /**
     * 获取全部栏目数据
     */
    @Override
    public void onGetChannelData() {
        // Sends one request parameter, "contentID", whose value is taken from the launching
        // intent.
        mPSelectFuChannel.onGetChannelData(getString(R.string.getFuChannelData),
                Arrays.asList("contentID"),
                Arrays.asList(getIntent().getStringExtra("contentID")));
    }

    @Override
    public void onSetChannelData(Object object) {
        // A null response leaves dataList empty and sets no adapter, so the list shows nothing.
        mAllChannelBean = (AllChannelBean) object;
        if (null != mAllChannelBean) {
            for (int i = 0; i < mAllChannelBean.getData1().size(); i++) {
                // For example, entries A (id 1, parent null) and B (id 5, parent 1) produce one
                // group A with child B.
                if (mAllChannelBean.getData1().get(i).getParentID() == null) { //筛选父栏目
                    SelectFuChannelBean model = new SelectFuChannelBean(
                            mAllChannelBean.getData1().get(i).getChannelID(),
                            mAllChannelBean.getData1().get(i).getChannelName()
                    );//封装顶级栏目
                    if (selectChannelIDList != null && selectChannelIDList.size() > 0) { //判断是否有需要选中的栏目
                        // A group is checked only when its own ID was passed in; otherwise its
                        // flag keeps the bean's default.
                        model.setHadSelected(selectChannelIDList.contains(mAllChannelBean.getData1().get(i).getChannelID()));
                    }
                    model.setChildList(onGetChildChannelListbyParentID(mAllChannelBean.getData1().get(i).getChannelID()));//把子栏目列表封装入
                    dataList.add(model);
                }
            }
            Log.i("SelectFuChanityLog", dataList.size() + "");
            if (!dataList.isEmpty()) {
                Log.i("SelectFuChanityLog", dataList.get(0).getChildList().size() + "");
            }
            initExpandableListViewData();
        }

    }

    /**
     * 通过父ID 拿到子栏目列表
     *
     * @param parentID 父ID
     */
    public List<SelectFuChannelBean.ChildChannelBean> onGetChildChannelListbyParentID(Integer parentID) {
        // Scans every entry once for each group, so building the tree costs groups × entries.
        // Children keep the order they have in the response.
        List<SelectFuChannelBean.ChildChannelBean> list = new ArrayList<>();
        for (int i = 0; i < mAllChannelBean.getData1().size(); i++) {
            // Objects.equals compares the Integer values, not the references, so IDs outside the
            // Integer cache still match.
            if (mAllChannelBean.getData1().get(i).getParentID() != null &&
                    Objects.equals(mAllChannelBean.getData1().get(i).getParentID(), parentID)) {
                SelectFuChannelBean.ChildChannelBean cb = new SelectFuChannelBean.ChildChannelBean();
                cb.setChannelName(mAllChannelBean.getData1().get(i).getChannelName());
                cb.setChannelID(mAllChannelBean.getData1().get(i).getChannelID());
                if (selectChannelIDList != null && selectChannelIDList.size() > 0 &&
                        selectChannelIDList.contains(mAllChannelBean.getData1().get(i).getChannelID())) {
                    cb.setHadSelected(true);
                }
                list.add(cb);
            }
        }
        return list;
    }

    @Override
    public void initExpandableListViewData() {
        // The adapter holds no copy and reads dataList on every call, so checkbox edits show on
        // the next bind.
        mExpandableListView.setAdapter(new MyExpandableListView());
    }

    @Override
    public List<Integer> onGetSelectedChannelIDList() {
        List<Integer> list = new ArrayList<>();
        // Only leaves count. A group with children contributes just its checked children and its
        // own flag is ignored, while a childless group contributes its own ID. For example, group
        // 1 checked with child 5 checked and child 6 unchecked yields [5].
        for (SelectFuChannelBean s : dataList) {
            //判断该项是否有子列表
            if (s.getChildList() != null && s.getChildList().size() > 0) {
                for (int i = 0; i < s.getChildList().size(); i++) {
                    if (s.getChildList().get(i).isHadSelected()) {
                        list.add(s.getChildList().get(i).getChannelID());
                    }
                }
            } else { //当该项没有子列表时 为自身选中状态
                if (s.isHadSelected()) {
                    list.add(s.getChannelID());
                }
            }
        }
        return list;
    }

    @Event(value = {
            R.id.imgLeft
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLeft:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The cast holds because onGetSelectedChannelIDList always builds an ArrayList.
        bundle.putIntegerArrayList("fuChannelIDList", (ArrayList<Integer>) onGetSelectedChannelIDList());
        intent.putExtras(bundle);
        // Both the top-left icon and the system back button end here, so every exit returns the
        // current selection with code 100.
        setResult(100, intent);
        finish();
    }

    /**
     * 可扩展适配器
     */
    class MyExpandableListView extends BaseExpandableListAdapter {

        /**
         * 组总数
         */
        @Override
        public int getGroupCount() {
            return dataList.size();
        }

        /**
         * 子级个数（某个组的子级）
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            // Counts the child list built in onSetChannelData, which is never null here.
            return dataList.get(groupPosition).getChildList().size();
        }

        /**
         * 组对象
         */
        @Override
        public Object getGroup(int groupPosition) {
            return dataList.get(groupPosition).getChannelName();
        }

        /**
         * 子级对象（某个组的子级）
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return dataList.get(groupPosition).getChildList().get(childPosition).getChannelName();
        }

        /**
         * 组id
         */
        @Override
        public long getGroupId(int groupPosition) {
            // Positions serve as IDs; the list is fixed once set, which matches hasStableIds
            // returning true.
            return groupPosition;
        }

        /**
         * 子级id  （某个组的子级）
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * 父级视图
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Rows are reused, so the text, the checked state and a new click listener with the
            // current position are set on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseApplication.sContext)
                        .inflate(R.layout.item_expandable_parent, parent, false);
            }
            TextView tv_group = (TextView) convertView.findViewById(R.id.tvParent);
            final CheckBox cb_parent = (CheckBox) convertView.findViewById(R.id.cb_parent);
            tv_group.setText(dataList.get(groupPosition).getChannelName());
            cb_parent.setChecked(dataList.get(groupPosition).isHadSelected());
            cb_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group's new checked state is copied to all of its children.
                    dataList.get(groupPosition).setHadSelected(cb_parent.isChecked());
                    for (int i = 0; i < dataList.get(groupPosition).getChildList().size(); i++) {
                        dataList.get(groupPosition).getChildList().get(i).setHadSelected(cb_parent.isChecked());
                    }
                    //先收起 再展开 刷新子项的选中状态
                    mExpandableListView.collapseGroup(groupPosition);
                    // The group ends up expanded after the click even if it was collapsed before.
                    mExpandableListView.expandGroup(groupPosition);
                }
            });
            return convertView;
        }

        /**
         * 子级视图
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseApplication.sContext)
                        .inflate(R.layout.item_expandable_child, parent, false);
            }
            TextView tv_child = (TextView) convertView.findViewById(R.id.tvChild);
            final CheckBox checkBox_child = (CheckBox) convertView.findViewById(R.id.cb_child);
            // The label comes from a freshly rebuilt child list. Because it scans the same data in
            // the same order as the stored list, childPosition points at the same channel in both.
            tv_child.setText(onGetChildChannelListbyParentID(dataList.get(groupPosition).getChannelID())
                    .get(childPosition).getChannelName());
            // The checked state is read from dataList rather than the view, so a reused row does
            // not keep the previous row's tick.
            checkBox_child.setChecked(dataList.get(groupPosition).getChildList().get(childPosition).isHadSelected());
            checkBox_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A child click updates only that child. The group's flag does not follow, but
                    // it is ignored for groups that have children.
                    dataList.get(groupPosition).getChildList().get(childPosition)
                            .setHadSelected(checkBox_child.isChecked());
                }
            });
            return convertView;
        }

        /**
         * 子级是否可选
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
