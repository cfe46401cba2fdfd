/*
 * Tests the message-center tab and MsgCenterHolder. The first test logs in and stores messages
 * straight into the local database through BaseOperate, one of them for another user ID. It then
 * opens tab 1 and checks that only the user's own messages are listed, last stored first. It
 * stores one more and refreshes, then triggers a backend status change and expects the new message
 * on top. The second test binds messages of types -1, 1 and 2 to one holder and reads its status
 * text. Titles are read by binding each adapter position to a fresh holder.
 */
package com.elrevia.sdtb2;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrevia.sdtb2.common.utils.SPUtils;
import com.elrevia.sdtb2.dao.BaseOperate;
import com.elrevia.sdtb2.dao.MessageBean;
import com.elrevia.sdtb2.homemodel.view.HomeActivity;
import com.elrevia.sdtb2.messagecenter.holder.MsgCenterHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message center (home tab 1) and MsgCenterHolder's status text. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /** The user's stored messages newest first (not another user's); refresh; an arriving status change goes on top. */
    @Test
    public void listsOwnMessagesRefreshesAndAddsArrivalOnTop() throws Exception {
        HomeActivity home = TestSupport.homeAfterLogin("陈静").get();
        // The logged-in user's local ID; messages are filed under it, and me + 1 stands for
        // another user.
        int me = (Integer) SPUtils.get("localUserID", -1);
        store(me, "较早的消息", 1);
        // Filed under another ID, so it must not appear in this user's list.
        store(me + 1, "别人的消息", 1);
        store(me, "较新的消息", 2);
        TestSupport.selectTab(home, 1);
        RecyclerView list = home.findViewById(R.id.recyclerview_msgCenter);
        // The message stored later comes first, and the other user's message is absent.
        assertEquals(Arrays.asList("较新的消息", "较早的消息"), titles(list));

        // Stored after the tab opened, so it appears only once the list reloads.
        store(me, "刷新后的消息", -1);
        ((SmartRefreshLayout) home.findViewById(R.id.smartRefreshLayout_msgCenter)).autoRefresh();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("刷新后的消息", "较新的消息", "较早的消息"), titles(list));

        // Returns manuscript 2002 of the logged-in user; the arriving message must show without a
        // refresh.
        TestSupport.changeStatus("王强", 2002, -1, me);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("城区新增口袋公园", titles(list).get(0));
        // Four here: the user's three stored messages plus the arrival, without the other user's
        // row.
        assertEquals(4, BaseOperate.getInstance().getAllDataList().size());
    }

    /** -1 returned, 1 under review, any other type passed; no sorter clears the field. */
    @Test
    public void holderShowsStatusByMessageType() {
        // The FrameLayout only serves as the inflate parent; attachToRoot false keeps the item out
        // of it.
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        MsgCenterHolder holder = new MsgCenterHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_msgcenter, parent, false));
        TextView status = holder.itemView.findViewById(R.id.tvStatus_msgCenter);
        List<String> shown = new ArrayList<>();
        for (int type : new int[]{-1, 1, 2}) {
            // The same holder is rebound for each type, as a recycled row would be.
            holder.bindData(message(1, "稿", type));
            shown.add(status.getText().toString());
        }
        assertEquals(Arrays.asList("状态：已退回", "状态：正在审核", "状态：审核通过"), shown);
        // message() sets no sorter, so this field reads empty after binding.
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tvSorter_msgCenter)).getText().toString());
    }

    /**
     * Builds a message stamped with the current time, leaving the sorter unset.
     */
    private static MessageBean message(int userID, String title, int type) {
        MessageBean bean = new MessageBean();
        bean.setBelongUserID(userID);
        bean.setGjTitle(title);
        bean.setMsgType(type);
        bean.setMessageDate(new Date());
        return bean;
    }

    /**
     * Writes straight to the local database, without going through the network.
     */
    private static void store(int userID, String title, int type) {
        BaseOperate.getInstance().insertData(message(userID, title, type));
    }

    private static List<String> titles(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.tvTitile_msgCenter)).getText().toString());
        }
        return titles;
    }

}
