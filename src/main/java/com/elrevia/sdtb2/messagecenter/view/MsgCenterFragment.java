/*
 * Shows stored messages in a pull-to-refresh list and appends new ones delivered through a static
 * handler. xUtils builds the layout and fills the annotated view fields in onCreateView. init then
 * runs once the activity exists: it creates the adapter, loads every saved message from
 * BaseOperate and wires the refresh listener. The adapter is held statically so the static handler
 * can reach it, which means the handler relies on init having set it first.
 */
package com.elrevia.sdtb2.messagecenter.view;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.dao.BaseOperate;
import com.elrevia.sdtb2.dao.MessageBean;
import com.elrevia.sdtb2.messagecenter.adapter.MsgCenterAdapter;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressWarnings("ALL")
@ContentView(R.layout.fragment_msgcenter)
public class MsgCenterFragment extends Fragment {
    @ViewInject(R.id.smartRefreshLayout_msgCenter)
    private SmartRefreshLayout mSmartRefreshLayout;
    @ViewInject(R.id.recyclerview_msgCenter)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.tvTopTitle)
    private TextView tvTopTitle;
    @ViewInject(R.id.imgLeft)
    private ImageView imgLeft;
    /**
     * Message code the handler accepts; senders put the MessageBean under the Bundle key "bean".
     */
    public static final int WHAT_MSGCENTER = 600080;
    /**
     * Static so the static handler can reach it; each init replaces it with a fresh adapter, so
     * the handler feeds whichever fragment initialized last.
     */
    private static MsgCenterAdapter mMsgCenterAdapter;
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_MSGCENTER:
                    // The bean must have been stored with putSerializable under "bean"; any other
                    // what code is ignored.
                    MessageBean bean = (MessageBean) msg.getData().getSerializable("bean");
                    addData(bean);
                    break;
                default:
            }

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout named in @ContentView and assigns every @ViewInject field before the
        // view is returned.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the injected views are already set when init uses them.
        init();
    }

    private void init() {

        tvTopTitle.setText("消息中心");
        imgLeft.setVisibility(View.INVISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.sContext));
        mMsgCenterAdapter = new MsgCenterAdapter();
        mRecyclerView.setAdapter(mMsgCenterAdapter);
        // Loads every saved message; a null list leaves the adapter empty.
        List<MessageBean> msgList = BaseOperate.getInstance().getAllDataList();
        if (msgList != null) {
            mMsgCenterAdapter.addData(msgList);
        }

        // Only pull-down refresh is enabled.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each refresh reads the full stored list again and passes all of it to the
                // adapter's addData.
                List<MessageBean> refreshMsgList = BaseOperate.getInstance().getAllDataList();
                if (refreshMsgList != null) {
                    mMsgCenterAdapter.addData(refreshMsgList);
                    // Ends the refresh animation after a 300 ms delay; it is called only when a
                    // list came back.
                    mSmartRefreshLayout.finishRefresh(300);
                }
            }
        });
    }

    /**
     * Called from the handler with one bean and uses the adapter set by the latest init.
     */
    private static void addData(MessageBean bean) {
        mMsgCenterAdapter.addData(bean);
    }

    //单例方式
    private static final class MsgCenterFragmentHolder {
        private static final MsgCenterFragment MSGCENTERFRAGMENT = new MsgCenterFragment();
    }
}
