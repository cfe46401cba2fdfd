/*
 * Checks that each entry point of the home screen starts the news detail screen with the right
 * bean. The detail must show the header fields, the adjusted HTML body and a share chooser.
 * Started activities are read from the home activity's shadow and built by hand, because
 * Robolectric does not launch them. The single test runs in a fixed order: a list row, share, a
 * head notice, a slide, and last the first detail receiving the slide's intent. Its final checks
 * rely on that first detail still being alive.
 */
package com.elrevia.sdtb2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrevia.sdtb2.common.ui.NoticeView;
import com.elrevia.sdtb2.homemodel.view.HomeActivity;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.view.NewsDetailActivity;

import backend.BackendServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A news row, a head notice or a slide opens the news detail: header, HTML body, share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NewsDetailTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void rowNoticeAndSlideOpenDetailWithBodyAndShare() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerview_home);
        // Idles the main looper on each poll, so the RecyclerView lays out its children.
        TestSupport.waitUntil(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return list.getChildCount() > 0;
        });
        ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView;
        // Read from the row, so the detail's date is compared with what the list showed.
        String rowDate = ((TextView) row.findViewById(R.id.tv_date_channelData)).getText().toString();
        row.performClick();
        ActivityController<NewsDetailActivity> first = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        NewsDetailActivity detail = first.get();
        WebView web = detail.findViewById(R.id.webView);
        // The body arrives through loadDataWithBaseURL once the content is loaded, and the shadow
        // records the last such call.
        TestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals(detail.getString(R.string.sdtb), text(detail, R.id.tvTopTitle));
        assertEquals("文化惠民活动精彩纷呈", text(detail, R.id.title));
        // Date and origin each carry their label resource as a prefix.
        assertEquals(detail.getString(R.string.time) + rowDate, text(detail, R.id.tv_date));
        assertEquals(detail.getString(R.string.origin) + "新闻中心", text(detail, R.id.tv_origin));
        // The body loses its inline widths so images fit the screen.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<p>文化惠民活动精彩纷呈</p>"));
        // A width value standing alone in quotes remains, but no style attribute beginning with a
        // width is left.
        assertTrue(html.contains("\"width:600px\""));
        assertFalse(html.contains("style=\"width"));

        // Registers an activity answering ACTION_SEND for text/plain, so the share chooser has a
        // target.
        ComponentName sharer = new ComponentName("com.example.share", "com.example.share.Share");
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(sharer,
                new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        detail.findViewById(R.id.imgRight).performClick();
        // The started intent is a chooser; the actual send intent travels inside its EXTRA_INTENT.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(BackendServer.BASE_URL + "share/1013"));

        // A head notice opens the notice showing, under the head-news title.
        NoticeView notices = home.findViewById(R.id.tv_head);
        // The notice showing at the moment of the click is the one expected to open.
        TextView notice = (TextView) notices.getCurrentView();
        notices.performClick();
        detail = open(home);
        assertEquals(detail.getString(R.string.newsHead), text(detail, R.id.tvTopTitle));
        assertEquals(notice.getText().toString(), text(detail, R.id.title));

        // A slide opens the slide showing.
        ViewGroup pager = home.findViewById(R.id.viewpager);
        String slideTitle = text(home, R.id.title);
        // Clicks the first page child; the title read just before it is the slide expected to
        // open.
        pager.getChildAt(0).performClick();
        Intent slide = shadowOf(home).getNextStartedActivity();
        // The news goes to the detail as a Serializable extra named bean.
        assertEquals(slideTitle, ((MainBean.Data2Bean) slide.getSerializableExtra("bean")).getTitle());

        // The first detail, handed the slide as a new intent, shows and shares the slide's news.
        first.newIntent(slide);
        // newIntent hands the slide's intent to the existing detail, which must redraw from it
        // instead of keeping the row's news.
        assertEquals(slideTitle, text(first.get(), R.id.title));
        TestSupport.click(first.get().findViewById(R.id.imgRight));
        send = shadowOf(first.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing afterwards must use the new bean's title as the subject.
        assertEquals(slideTitle, send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private static NewsDetailActivity open(HomeActivity home) {
        // Each call takes the next queued intent, so calls must follow the clicks in the same
        // order.
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
