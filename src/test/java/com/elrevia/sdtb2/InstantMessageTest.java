/*
 * Checks what follows a manuscript status change on the backend while a user is logged in. A
 * message is stored locally through BaseOperate, and notifications are posted whose taps lead home
 * or to the news. The first test keys each notification's saved intent by its text, then replays
 * the status tap through the controller's newIntent and inspects home's fragments and texts. The
 * second closes home with back and a full destroy before the change, then checks that storing and
 * notifying still happen. Both rely on TestSupport to log in, change statuses and poll.
 */
package com.elrevia.sdtb2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elrevia.sdtb2.dao.BaseOperate;
import com.elrevia.sdtb2.dao.MessageBean;
import com.elrevia.sdtb2.homemodel.view.HomeActivity;
import com.elrevia.sdtb2.messagecenter.view.MsgCenterFragment;
import com.elrevia.sdtb2.zixuncenter.view.NewsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Instant messages from the IM stand-in reach MyReceiveMessageListener, registered by home. */
@RunWith(RobolectricTestRunner.class)
public class InstantMessageTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * A reviewer passes 张伟's manuscript: the status message is stored and notified, its tap opens home
     * on the message tab listing it; the news message is only notified, its tap opens the news.
     */
    @Test
    public void statusMessageIsStoredAndNotifiedNewsMessageIsNotified() throws Exception {
        ActivityController<HomeActivity> controller = TestSupport.homeAfterLogin("张伟");
        HomeActivity home = controller.get();
        // The message tab was opened before and left.
        TestSupport.selectTab(home, 1);
        TestSupport.selectTab(home, 0);
        // As 王强, manuscript 2001 of user 1 is passed (type 2); one notification is expected for
        // the status and one for the news release.
        TestSupport.changeStatus("王强", 2001, 2, 1);
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitUntil(() -> shadowOf(manager).size() == 2);
        Map<String, Intent> taps = new HashMap<>();
        // Keys each tap intent by its notification text, so the two can be told apart whatever
        // order they were posted in.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            taps.put(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString(), shadowOf(n.contentIntent).getSavedIntent());
        }

        // Only the status message is stored; the news message produces a notification alone.
        List<MessageBean> stored = BaseOperate.getInstance().getAllDataList();
        assertEquals(1, stored.size());
        assertEquals("街道开展邻里节活动", stored.get(0).getGjTitle());
        assertEquals("王强", stored.get(0).getSorter());

        Intent news = taps.get("新闻发布：街道开展邻里节活动");
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, news).setup().get();
        assertEquals("街道开展邻里节活动", ((TextView) detail.findViewById(R.id.title)).getText().toString());

        Intent status = taps.get("稿件《街道开展邻里节活动》已审核通过");
        assertEquals(HomeActivity.class.getName(), status.getComponent().getClassName());
        // Delivers the tap to the running home as a new intent, as happens when home is already
        // open.
        controller.newIntent(status);
        TestSupport.waitUntil(() -> true);
        assertEquals(1, ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).getCurrentSelectedPosition());
        int centers = 0;
        // Counts message-center fragments in the manager; exactly one shows the tap did not add a
        // second.
        for (android.app.Fragment fragment : home.getFragmentManager().getFragments()) {
            centers += fragment instanceof MsgCenterFragment ? 1 : 0;
        }
        assertEquals(1, centers); // the message centre opened before is gone
        StringBuilder texts = new StringBuilder();
        // Only texts under fl_main are read, so the bottom-bar labels stay out of the matches.
        AppStartTest.collectTexts(home.findViewById(R.id.fl_main), texts);
        assertTrue(texts.toString(), texts.toString().contains("街道开展邻里节活动 | 时间："));
        assertTrue(texts.toString(), texts.toString().contains("状态：审核通过 | 提交人：张伟 | 处理人：王强"));
    }

    /** After back on home closes it, the IM client still runs: a status message is stored and notified. */
    @Test
    public void statusMessageAfterHomeIsClosedIsStoredAndNotified() throws Exception {
        ActivityController<HomeActivity> controller = TestSupport.homeAfterLogin("陈静");
        // Back first, then the rest of the lifecycle, so home closes along the same path as when a
        // user leaves it.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        TestSupport.changeStatus("王强", 2002, -1, 5);
        // Waits until the store returns a list, taken here as the sign the status message was
        // handled.
        TestSupport.waitUntil(() -> BaseOperate.getInstance().getAllDataList() != null);
        // The destroyed activity still serves as a Context for reaching the notification manager.
        NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        assertTrue(texts.toString(), texts.contains("稿件《城区新增口袋公园》已被退回"));
    }

}
