/*
 * Tests the manuscript tab of home for two roles, and GJAdapter's page arithmetic. Each UI test
 * logs in through TestSupport, selects bottom tab 2, and reads the TabLayout labels and list
 * titles. The submitter test also changes a status on the backend, refreshes, pulls up to load
 * more, and checks the intents started by a card tap and by the add icon. The last test feeds
 * GJAdapter batches directly and records onGetNextPage after each. Titles are read by binding
 * every adapter position into a fresh holder, so rows off screen count too.
 */
package com.elrevia.sdtb2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrevia.sdtb2.gaojian.adapter.GJAdapter;
import com.elrevia.sdtb2.gaojian.bean.GJDataBean;
import com.elrevia.sdtb2.gaojian.view.AddGJActivity;
import com.elrevia.sdtb2.gaojian.view.GJDetailsActivity;
import com.elrevia.sdtb2.homemodel.view.HomeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The manuscript list (home tab 2) and GJAdapter's paging. */
@RunWith(RobolectricTestRunner.class)
public class GaoJianListTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * A submitter: her own tabs, the returned list, refresh after a reviewer returns another of her
     * manuscripts, load-more adds no repeat, a card opens details, "add" opens the new-manuscript screen.
     */
    @Test
    public void submitterListsOwnManuscriptsByStatus() throws Exception {
        HomeActivity home = TestSupport.homeAfterLogin("陈静").get();
        TestSupport.selectTab(home, 2);
        TabLayout tabs = home.findViewById(R.id.tabLayout_gj);
        RecyclerView list = home.findViewById(R.id.recyclerView_gj);
        assertEquals(Arrays.asList("审核中", "通过", "退回"), tabTexts(tabs));
        // The submitter's first tab, "审核中", lists exactly one manuscript.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("城区新增口袋公园"), titles(list));

        // Index 2 is the "退回" tab; the list reloads for that status.
        tabs.getTabAt(2).select();
        TestSupport.waitUntil(() -> titles(list).equals(Collections.singletonList("社区食堂受欢迎")));
        // As 王强, manuscript 2002 is sent back (status -1) for user 5. The list is not updated
        // until the refresh below, which then shows two returned titles.
        TestSupport.changeStatus("王强", 2002, -1, 5);
        SmartRefreshLayout refresh = home.findViewById(R.id.smartRefreshLayout_gj);
        // autoRefresh runs the same reload as a pull-down; the wait ends once the layout reports
        // refreshing done.
        refresh.autoRefresh();
        TestSupport.waitUntil(() -> !refresh.isRefreshing());
        assertEquals(Arrays.asList("城区新增口袋公园", "社区食堂受欢迎"), titles(list));

        // Load-more asks for the page after the listed rows, so it adds no repeat.
        assertEquals(2, ((GJAdapter) list.getAdapter()).onGetNextPage());
        // A real drag rather than a method call, so the layout's own load-more detection is
        // exercised.
        pullUp(refresh);
        TestSupport.waitUntil(() -> !refresh.isLoading());
        // The count stays at 2, so the extra page added no row already listed.
        assertEquals(2, list.getAdapter().getItemCount());

        // Child 1 is the second row, "社区食堂受欢迎" in the order checked above; its bean carries
        // content ID 2005.
        list.getChildAt(1).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(GJDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2005, ((GJDataBean.Data1Bean) details.getSerializableExtra("bean")).getContentID());
        // Looked up within the tab layout's parent, so only this tab's title bar is searched.
        View add = ((View) tabs.getParent()).findViewById(R.id.imgRight);
        assertTrue(add.isShown());
        add.performClick();
        assertEquals(AddGJActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A reviewer-only user: the reviewer tabs, every submitter's passed manuscripts, no "add". */
    @Test
    public void reviewerSeesReviewTabsAndNoAdd() {
        HomeActivity home = TestSupport.homeAfterLogin("李娜").get();
        TestSupport.selectTab(home, 2);
        TabLayout tabs = home.findViewById(R.id.tabLayout_gj);
        RecyclerView list = home.findViewById(R.id.recyclerView_gj);
        assertEquals(Arrays.asList("待审核", "通过", "退回"), tabTexts(tabs));
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        tabs.getTabAt(1).select();
        TestSupport.waitUntil(() -> titles(list).equals(Arrays.asList("图书馆延长开放时间", "夜间经济点亮城市")));
        // INVISIBLE rather than GONE: the reviewer gets no add icon, but its space in the bar is
        // kept.
        assertEquals(View.INVISIBLE, ((View) tabs.getParent()).findViewById(R.id.imgRight).getVisibility());
    }

    /** The next page: 1 when empty, the following page after full pages, past the end after a short one. */
    @Test
    public void nextPageFollowsTwentyPerPage() {
        GJAdapter adapter = new GJAdapter();
        List<Integer> pages = new ArrayList<>();
        // After adding 0, then 20, then 5 rows, the next pages expected are 1, 2 and 3; the short
        // batch of 5 moves past the last page.
        for (int add : new int[]{0, 20, 5}) {
            // A fresh mutable list each time, repeating one empty bean; only the count matters.
            adapter.updateData(new ArrayList<>(Collections.nCopies(add, new GJDataBean.Data1Bean())));
            pages.add(adapter.onGetNextPage());
        }
        assertEquals(Arrays.asList(1, 2, 3), pages);
    }

    private static List<String> tabTexts(TabLayout tabs) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            texts.add(tabs.getTabAt(i).getText().toString());
        }
        return texts;
    }

    private static List<String> titles(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder of view type 0 is created and bound for each position, so every item is
            // read whatever is on screen.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.tvTitle_gj_item)).getText().toString());
        }
        return titles;
    }

    /** A pull up on the refresh layout, as a finger would. */
    private static void pullUp(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, 100, 0));
    }

}
