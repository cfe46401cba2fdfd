/*
 * Walks the hot-topic path from home. It waits for the news tabs to load, then checks that both
 * tab 6 and the hot-topic icon start HotTopicListActivity. It builds that list, opens the first
 * topic's TopicDetailsActivity, then taps that topic's first news item. Rows are read from the
 * RecyclerView's laid-out children, so the looper is advanced first to let requests and layout
 * finish. The helpers return the next intent Robolectric recorded and a TextView's text by ID.
 */
package com.elrevia.sdtb2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevia.sdtb2.homemodel.view.HomeActivity;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.view.HotTopicListActivity;
import com.elrevia.sdtb2.zixuncenter.view.NewsDetailActivity;
import com.elrevia.sdtb2.zixuncenter.view.TopicDetailsActivity;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Hot topics list, then a topic's news, then the news detail. */
@RunWith(RobolectricTestRunner.class)
public class HotTopicTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void topicListLeadsToTopicNewsAndDetail() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab);
        // Nine tabs means the channel list has arrived from the backend; tab 6 is looked up only
        // after that.
        TestSupport.waitUntil(() -> tabs.getTabCount() == 9);
        // The topic tab opens the list, as the hot-topic icon does.
        ((View) tabs.getTabAt(6).view).performClick();
        assertEquals(HotTopicListActivity.class.getName(), next(home).getComponent().getClassName());
        // The first intent was consumed by next above; this click records a second one, from which
        // the list activity is built.
        home.findViewById(R.id.iv_hotTopic).performClick();
        HotTopicListActivity topics = Robolectric.buildActivity(HotTopicListActivity.class, next(home)).setup().get();
        RecyclerView list = topics.findViewById(R.id.recyclerview_hotTopic);
        // Lets the topic request and the list's layout finish, so getChildCount covers all three
        // topics.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(text(list.getChildAt(i), R.id.tv_hotTopicName)).append(' ');
        }
        assertEquals("乡村振兴在行动 科技创新看未来 文明城市共建共享 ", names.toString());

        list.getChildAt(0).performClick();
        TopicDetailsActivity topic = Robolectric.buildActivity(TopicDetailsActivity.class, next(topics)).setup().get();
        assertEquals("乡村振兴在行动", text(topic.getWindow().getDecorView(), R.id.tvTopTitle));
        RecyclerView news = topic.findViewById(R.id.rv_topicDetails);
        // Each poll advances the looper 50 ms so the detail activity's request callback and layout
        // can run; two children means page 1 is shown.
        TestSupport.waitUntil(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return news.getChildCount() == 2;
        });
        // The two rows are read through different title views, so each row's own layout is
        // checked.
        assertEquals("特色农产品走出大山", text(news.getChildAt(0), R.id.tv_title_channelData_noImg));
        assertEquals("乡村振兴示范村巡礼", text(news.getChildAt(1), R.id.tv_title_channelData));

        news.getChildAt(0).performClick();
        Intent detail = next(topic);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("特色农产品走出大山", ((MainBean.Data2Bean) detail.getSerializableExtra("bean")).getTitle());
    }

    /**
     * Removes and returns the next intent the activity started, so each call consumes one and the
     * order of calls matters.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
