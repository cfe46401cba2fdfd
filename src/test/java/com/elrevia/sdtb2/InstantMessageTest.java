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
import com.elrevia.sdtb2.zixuncenter.view.NewsDetailActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 10: instant messages from the IM stand-in reach MyReceiveMessageListener, registered by home. */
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
        ActivityController<HomeActivity> controller = homeAfterLogin("张伟");
        HomeActivity home = controller.get();
        changeStatus("王强", 2001, 2, 1);
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitUntil(() -> shadowOf(manager).size() == 2);
        Map<String, Intent> taps = new HashMap<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            taps.put(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString(), shadowOf(n.contentIntent).getSavedIntent());
        }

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
        controller.newIntent(status);
        TestSupport.waitUntil(() -> true);
        assertEquals(1, ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).getCurrentSelectedPosition());
        StringBuilder texts = new StringBuilder();
        AppStartTest.collectTexts(home.findViewById(R.id.fl_main), texts);
        assertTrue(texts.toString(), texts.toString().contains("街道开展邻里节活动 | 时间："));
        assertTrue(texts.toString(), texts.toString().contains("状态：审核通过 | 提交人：张伟 | 处理人：王强"));
    }

    /** Home, then the news center's login icon, the login screen and its result, as a user logs in. */
    private static ActivityController<HomeActivity> homeAfterLogin(String user) {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.imgLeft).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        TestSupport.login(user, "123456");
        shadowOf(home).receiveResult(login, 10086001, new Intent());
        return controller;
    }

    /** A reviewer changes a manuscript's state over HTTP with his own session. */
    private static void changeStatus(String reviewer, int contentID, int status, int submiterID) throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.baseURL);
        HttpURLConnection login = (HttpURLConnection) new URL(base + "login?uuid=t&userName="
                + URLEncoder.encode(reviewer, "UTF-8") + "&passWord=e10adc3949ba59abbe56e057f20f883e").openConnection();
        String cookie = login.getHeaderField("Set-Cookie").split(";")[0];
        HttpURLConnection post = (HttpURLConnection) new URL(base + "onChangeGJStatus").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Cookie", cookie);
        post.getOutputStream().write(("contentID=" + contentID + "&status=" + status + "&comment=&submiterID="
                + submiterID).getBytes("UTF-8"));
        assertTrue(new Scanner(post.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"flag\":1"));
    }
}
