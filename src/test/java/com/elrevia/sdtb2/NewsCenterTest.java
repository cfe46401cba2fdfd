/*
 * Drives the home screen's news center against the test backend, in a tall window so that many
 * rows are laid out at once. One long test walks through the header (slides, rolling notices, hot
 * topics), the channel tabs, switching tabs, paging by pulling up, refreshing by pulling down, a
 * direct hot-topic update, and the slide timer after the activity is destroyed. Its order matters,
 * because each step starts from the tab and list state the previous step left. A second test binds
 * one row holder on its own to check a missing date. The helpers build touch drags, fetch a
 * laid-out row, and flatten a view's texts for comparison.
 */
package com.elrevia.sdtb2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrevia.sdtb2.common.ui.NoticeView;
import com.elrevia.sdtb2.common.ui.XViewPager2;
import com.elrevia.sdtb2.homemodel.view.HomeActivity;
import com.elrevia.sdtb2.zixuncenter.bean.ChannelDataBean;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.holder.ChannelDataHolder;
import com.elrevia.sdtb2.zixuncenter.view.ZiXunCenterFragment;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The news center shows slides, head notices, hot topics, channel tabs and each tab's paged news. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class NewsCenterTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void showsHeaderTabsAndPagedNewsPerTab() throws Exception {
        // setup() runs create, start and resume, so the fragments begin loading at once.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        RecyclerView list = home.findViewById(R.id.recyclerview_home);
        TabLayout tabs = home.findViewById(R.id.tab);
        // The list fills after the first answer arrives, and every check below needs it in place.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);

        XViewPager2 slides = home.findViewById(R.id.xViewPager2);
        List<String> slideTitles = Arrays.asList("医疗服务便民举措落地", "优化营商环境新政发布", "春季农业生产全面展开");
        // The slide showing depends on how far the pager has rolled, so the expected title is
        // picked by the pager's local index rather than assumed to be the first.
        assertEquals(slideTitles.get(slides.getLocalPageIndex()), text(slides.findViewById(R.id.title)));
        NoticeView notices = home.findViewById(R.id.tv_head);
        assertEquals(3, notices.getChildCount());
        assertEquals("防汛准备工作全面部署", text(notices.getCurrentView()));
        assertEquals("乡村振兴在行动", text(home.findViewById(R.id.tvhotTopic1)));
        assertEquals("科技创新看未来", text(home.findViewById(R.id.tvhotTopic2)));

        // The recommend tab comes first and is selected; the channels follow (Top5 first).
        StringBuilder names = new StringBuilder();
        // Starts at 1 to skip the recommend tab, whose text is not checked.
        for (int i = 1; i < tabs.getTabCount(); i++) {
            names.append(tabs.getTabAt(i).getText()).append(' ');
        }
        assertEquals("要闻 时政 经济 社会 文化 热点专题 地方 体育 ", names.toString());
        assertEquals(0, tabs.getSelectedTabPosition());
        // Each row's text is its TextViews joined with '|', so startsWith on the title plus '|'
        // matches the first field exactly.
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(text(row(list, 0)).startsWith("文化惠民活动精彩纷呈|"));

        ((View) tabs.getTabAt(2).view).performClick();
        // Switching tabs replaces the list rather than appending to it, so the count drops to 2.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(text(row(list, 0)).startsWith("政务公开工作要点印发|"));
        assertTrue(text(row(list, 1)).startsWith("全市干部作风建设会议召开|"));

        // Channel 116 has 13 news: page 1 holds 10, pulling up at the end loads page 2.
        ((View) tabs.getTabAt(1).view).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // A drag from y=1000 up to y=100 inside the paging layout pulls up past the end; page 2
        // then adds 3 rows to the 10 already there, giving 13.
        drag(home.findViewById(R.id.smartRefreshView_ziXun), 1000, 100);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 13);
        // Position 12, the thirteenth row, is the last row of page 2.
        assertTrue(text(row(list, 12)).startsWith("全市重点项目集中开工|"));

        // Pulling down reloads the main data and the selected tab's first page.
        SwipeRefreshLayout refresh = home.findViewById(R.id.swipeRefreshLayout);
        // A drag from y=10 down to y=1000 starts the spinner; this is checked before the listener
        // runs.
        drag(refresh, 10, 1000);
        assertTrue(refresh.isRefreshing());
        // Robolectric draws no frames, so the spinner's animation that calls the listener never ends.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in the support library, so reflection is used to reach the listener
        // the screen registered.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The refresh ends with page 1 of the selected tab (10 rows) and the spinner stopped, and
        // the tab clicked before stays selected.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10 && !refresh.isRefreshing());
        assertEquals(1, tabs.getSelectedTabPosition());

        // Two hot topics are both shown.
        ZiXunCenterFragment news = (ZiXunCenterFragment) home.getFragmentManager().findFragmentById(R.id.fl_main);
        // Calls the fragment's handler directly with a parsed bean, without the server; Gson's
        // fromJson parses leniently, so single quotes are accepted.
        news.onSetHotTopicData(new Gson().fromJson("{'data3':[{'topicID':1,'topicName':'专题甲'},"
                + "{'topicID':2,'topicName':'专题乙'}]}", MainBean.class));
        assertEquals("专题甲 专题乙", text(home.findViewById(R.id.tvhotTopic1)) + " " + text(home.findViewById(R.id.tvhotTopic2)));

        // Once home is closed, the slides stop.
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Runs the activity through pause, stop and destroy, after which the slide pager must stay
        // on its page.
        controller.pause().stop().destroy();
        int page = pager.getCurrentItem();
        // The page is compared after 5.5 seconds of wall time, so any auto-advance with a shorter
        // interval would have moved it.
        long end = System.currentTimeMillis() + 5500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(page, pager.getCurrentItem());
    }

    /** A row without a release date shows 暂无 and still opens its news. */
    @Test
    public void rowWithoutDateOpensItsNews() {
        // Inflated against a parent for its layout params but not attached, so the row stands
        // alone.
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_channeldata,
                new FrameLayout(RuntimeEnvironment.getApplication()), false);
        Object[] opened = {null};
        // The JSON has no release date; the click callback stores whatever bean the holder passes,
        // which the test then reads as a Data2Bean with content id 7.
        new ChannelDataHolder(row).bindData(new Gson().fromJson("{'contentID':7,'title':'无日期','img':'news1.png'}",
                ChannelDataBean.Data1Bean.class), (data, view) -> opened[0] = data);
        assertEquals("暂无", text(row.findViewById(R.id.tv_date_channelData)));
        row.findViewById(R.id.llMian_ChannelDataHolder).performClick();
        assertEquals(7, ((MainBean.Data2Bean) opened[0]).getContentID());
    }

    /** A finger drag on the view from y0 to y1. */
    private static void drag(View view, int y0, int y1) {
        // All events share one down time t, and each later event is one millisecond after the one
        // before.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        // Ten moves split the distance evenly: from 1000 to 100, y goes 910, 820, and so on down
        // to 100.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 50, y1, 0));
        // Runs the main looper for one simulated second, so work posted by the gesture completes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static View row(RecyclerView list, int position) {
        // Lets the pending layout pass first, because findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A TextView's text, or the texts of a group's TextViews, each followed by '|'. */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup gives an empty string; a nested group
        // adds '|' only after its own TextViews, so a group holding a title and a date reads
        // "title|date|".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            out.append(text(child)).append(child instanceof TextView ? "|" : "");
        }
        return out.toString();
    }
}
