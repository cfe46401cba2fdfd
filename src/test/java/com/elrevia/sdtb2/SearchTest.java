/*
 * Covers search from the news center and the page counters of the two paged adapters. The first
 * test opens the search screen from the home screen's right icon and checks the empty-input toast.
 * It then searches for one character, checks that each laid-out title contains it, and pulls up
 * for a page that comes back empty. The second test feeds both adapters the same batches and
 * checks the next page number and the insert ranges they report.
 */
package com.elrevia.sdtb2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevia.sdtb2.homemodel.view.HomeActivity;
import com.elrevia.sdtb2.zixuncenter.adapter.ChannelDataAdapter;
import com.elrevia.sdtb2.zixuncenter.adapter.SearchAdapter;
import com.elrevia.sdtb2.zixuncenter.bean.ChannelDataBean;
import com.elrevia.sdtb2.zixuncenter.view.SearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Search from the news center's right icon; paging of the news and search lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void searchListsMatchingTitlesPageByPageAndEmptyInputToasts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.imgRight).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Confirms the icon targets the search screen before building that screen from the same
        // intent.
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        // The IME search action starts the search, here on an empty field.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());

        // Fewer than 10 titles hold the text: pulling up asks for page 2, which is empty.
        field.setText("市");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recycler_search);
        // Idles the looper on each poll, so results are laid out as children.
        TestSupport.waitUntil(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return list.getChildCount() > 0;
        });
        int found = list.getAdapter().getItemCount();
        // Only laid-out children are checked, and a row holds its title in one of two views
        // depending on its layout.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title_channelData);
            if (title == null) {
                title = list.getChildAt(i).findViewById(R.id.tv_title_channelData_noImg);
            }
            assertTrue(title.getText().toString().contains("市"));
        }
        View refresh = search.findViewById(R.id.smartRefreshLayout_search);
        long t = SystemClock.uptimeMillis();
        // A single move from y=1000 up to y=100 inside the refresh layout is a pull-up, which asks
        // for the next page.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 1000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 100, 0));
        TestSupport.waitUntil(() -> "没有更多数据了.".equals(ShadowToast.getTextOfLatestToast()));
        // The empty page adds nothing, so the count stays at what page 1 gave.
        assertEquals(found, list.getAdapter().getItemCount());
    }

    /**
     * The next page to ask for follows the rows already listed, 10 a page, in both paged lists;
     * each list is told where a page's rows went in.
     */
    @Test
    public void nextPageFollowsListedRows() {
        // Both adapters are built without a screen; only their data methods and observers are
        // used.
        ChannelDataAdapter news = new ChannelDataAdapter();
        SearchAdapter results = new SearchAdapter();
        List<String> inserted = new ArrayList<>();
        // One observer on both adapters records each insert as start+count, so entries alternate
        // between news and results.
        RecyclerView.AdapterDataObserver told = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        };
        news.registerAdapterDataObserver(told);
        results.registerAdapterDataObserver(told);
        // Batches of 0, 10 and 3 rows: with no data the next page is 1, after 10 rows it is 2, and
        // after 13 rows it is 3.
        int[] added = {0, 10, 3};
        int[] nextPage = {1, 2, 3};
        for (int i = 0; i < added.length; i++) {
            // A zero batch is skipped, so the first check sees the adapters as built.
            if (added[i] > 0) {
                news.updateData(Collections.nCopies(added[i], new ChannelDataBean.Data1Bean()));
                results.updateData(Collections.nCopies(added[i], new ChannelDataBean.Data1Bean()));
            }
            assertEquals(nextPage[i], news.getPage());
            assertEquals(nextPage[i], results.getPage());
        }
        // The second batch goes in after the first 10 rows, at position 10.
        assertEquals(Arrays.asList("0+10", "0+10", "10+3", "10+3"), inserted);
    }
}
