/*
 * Checks the channel sort screen opened from the news center and the tab order it produces. Logged
 * out, the choice is kept on the device; logged in, it is sent to the server. Fields hold the
 * current home activity, its tab bar and the last intent to the sort screen, so openHome must run
 * before openSort and tabNames. Some tests also talk to the backend directly: session logs in over
 * HTTP and keeps the cookie, http attaches it to a request, and tabIDs reads the channel ids the
 * server now gives that session. Tab counts include the recommend tab, which tabNames skips.
 */
package com.elrevia.sdtb2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.google.gson.Gson;
import com.elrevia.sdtb2.common.utils.PersonMsgUtils;
import com.elrevia.sdtb2.homemodel.view.HomeActivity;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.bean.SortChannelBean;
import com.elrevia.sdtb2.zixuncenter.view.SortChannelActivity;

import backend.BackendServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.http.cookie.DbCookieStore;

/** Sorting channels from the news center; the Top5 order of the tabs and of the sort screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SortChannelTest {

    private HomeActivity home;
    private TabLayout tabs;
    private Intent sortIntent;

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void loggedOutChoiceIsKeptLocallyAndRebuildsTabs() {
        // Nine tabs: the recommend tab plus eight channels.
        openHome(9);
        SortChannelActivity sort = openSort(12);
        // Each tap toggles a channel: the first adds one and the second removes one.
        button(sort, "科技").performClick();
        button(sort, "体育").performClick();
        sort.onBackPressed();
        // The sort screen's result is handed to home by hand, because no real activity stack
        // exists.
        shadowOf(home).receiveResult(sortIntent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        assertEquals("要闻 时政 经济 社会 文化 热点专题 地方 科技 ", tabNames());
        // The next start builds the tabs from the choice kept on the device.
        openHome(9);
        assertEquals("要闻 时政 经济 社会 文化 热点专题 地方 科技 ", tabNames());
        // Opened again, the sort screen shows that choice.
        sort = openSort(12);
        // Red marks a chosen channel and black one that is not chosen.
        assertEquals(Color.RED, button(sort, "科技").getCurrentTextColor());
        assertEquals(Color.BLACK, button(sort, "体育").getCurrentTextColor());
    }

    @Test
    public void loggedInChoiceIsSentToServer() throws Exception {
        // A separate HTTP session for the same user, used only to read the server's state.
        String session = session("刘洋");
        logIn("刘洋");
        openHome(9);
        SortChannelActivity sort = openSort(12);
        button(sort, "科技").performClick();
        sort.onBackPressed();
        // Waits until the server lists channel 88; it then sits after the channels already chosen.
        TestSupport.waitUntil(() -> tabIDs(session).contains(88));
        assertEquals(Arrays.asList(116, 42, 9, 94, 46, 128, 60, 75, 88), tabIDs(session));
    }

    /** Logging in from the news center's icon loads the user's own tabs, which the sort screen marks. */
    @Test
    public void loginFromNewsCenterLoadsOwnChannels() throws Exception {
        // Sets this user's channels on the server beforehand; getResponseCode is what sends the
        // request.
        http("changePersonChannel?selectChannelList=" + URLEncoder.encode("[116,42,9,94,46,88]", "UTF-8"),
                session("张伟")).getResponseCode();
        home = TestSupport.homeAfterLogin("张伟").get();
        tabs = home.findViewById(R.id.tab);
        // After the login, the tabs are rebuilt from the server's list.
        TestSupport.waitUntil(() -> "要闻 时政 经济 社会 文化 科技 ".equals(tabNames()));
        assertEquals(Color.RED, button(openSort(12), "科技").getCurrentTextColor());
    }

    /** Top5 channels lead in their fixed order, on the tabs and on the sort screen, whatever order they come in. */
    @Test
    public void top5ChannelsLeadInFixedOrder() throws Exception {
        String session = session("陈静");
        // The channels are stored out of order, but the tabs must still come in the fixed Top5
        // order.
        http("changePersonChannel?selectChannelList=" + URLEncoder.encode("[46,9,116,94,42]", "UTF-8"), session)
                .getResponseCode();
        logIn("陈静");
        // Six tabs: the recommend tab plus five.
        openHome(6);
        assertEquals("要闻 时政 经济 社会 文化 ", tabNames());
        // A user with only Top5 channels can still open the sort screen.
        SortChannelActivity sort = openSort(12);
        // Channels arrive shuffled; the list must put the Top5 first in their fixed order, with
        // the rest after in the order given.
        sort.onSetAllChannelData(new Gson().fromJson("{'data1':[{'id':75,'channelName':'体育'},"
                + "{'id':46,'channelName':'文化'},{'id':88,'channelName':'科技'},{'id':9,'channelName':'经济'},"
                + "{'id':116,'channelName':'要闻'},{'id':60,'channelName':'地方'},{'id':94,'channelName':'社会'},"
                + "{'id':42,'channelName':'时政'}]}", SortChannelBean.class));
        RecyclerView list = sort.findViewById(R.id.recycler_sortChannel);
        // Lets the list lay out its new children before they are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((Button) list.getChildAt(i).findViewById(R.id.btn_sort)).getText()).append(' ');
        }
        assertEquals("要闻 时政 经济 社会 文化 体育 科技 地方 ", names.toString());
        // A Top5 channel that the server does not list leaves no empty place.
        sort.onSetAllChannelData(new Gson().fromJson("{'data1':[{'id':88,'channelName':'科技'},"
                + "{'id':46,'channelName':'文化'}]}", SortChannelBean.class));
        // Two channels given make two items, with no gaps left for the Top5 channels that are
        // missing.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Back before the channels arrive gives the news center its tabs unchanged. */
    @Test
    public void backBeforeChannelsArriveKeepsTheTabs() {
        DbCookieStore.INSTANCE.removeAll(); // logged out, whatever session an earlier test left
        openHome(9);
        String before = tabNames();
        TestSupport.click(home.findViewById(R.id.ib_sortChannel));
        sortIntent = shadowOf(home).getNextStartedActivity();
        // Only create() runs, so the screen has no channels yet when back is pressed.
        SortChannelActivity sort = Robolectric.buildActivity(SortChannelActivity.class, sortIntent).create().get();
        sort.onBackPressed();
        // Back must finish the screen even with no data.
        assertTrue(sort.isFinishing());
        shadowOf(home).receiveResult(sortIntent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        assertEquals(before, tabNames());
    }

    private void logIn(String user) {
        TestSupport.login(user, "123456");
        // Sets the auto-login flag on top of the login, as the logged-in cases require.
        PersonMsgUtils.setAutoLoginState("1");
    }

    private void openHome(int tabCount) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tabs = home.findViewById(R.id.tab);
        // Waits for the expected count, which includes the recommend tab.
        TestSupport.waitUntil(() -> tabs.getTabCount() == tabCount);
    }

    /** Taps the sort button and waits for the sort screen's channels. */
    private SortChannelActivity openSort(int channelCount) {
        TestSupport.click(home.findViewById(R.id.ib_sortChannel));
        // Kept in the field, so the result can later be delivered for this same intent.
        sortIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(SortChannelActivity.class.getName(), sortIntent.getComponent().getClassName());
        SortChannelActivity sort = Robolectric.buildActivity(SortChannelActivity.class, sortIntent).setup().get();
        RecyclerView list = sort.findViewById(R.id.recycler_sortChannel);
        // Polls, idling the looper each time, until exactly this many buttons are laid out.
        TestSupport.waitUntil(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return list.getChildCount() == channelCount;
        });
        return sort;
    }


    private static Button button(SortChannelActivity sort, String channel) {
        RecyclerView list = sort.findViewById(R.id.recycler_sortChannel);
        // Precondition: the named channel is laid out; past the last child, getChildAt gives null.
        for (int i = 0; ; i++) {
            Button button = list.getChildAt(i).findViewById(R.id.btn_sort);
            if (channel.contentEquals(button.getText())) {
                return button;
            }
        }
    }

    private String tabNames() {
        StringBuilder names = new StringBuilder();
        // Skips the recommend tab at index 0, and each name ends with a space to match the
        // expected strings.
        for (int i = 1; i < tabs.getTabCount(); i++) {
            names.append(tabs.getTabAt(i).getText()).append(' ');
        }
        return names.toString();
    }

    private static List<Integer> ids(List<MainBean.Data1Bean> channels) {
        List<Integer> ids = new ArrayList<>();
        for (MainBean.Data1Bean channel : channels) {
            ids.add(channel.getId());
        }
        return ids;
    }

    /** The tab channels the server now gives the session's user. */
    private static List<Integer> tabIDs(String session) throws Exception {
        // The whole body is read as one token and parsed as the main data, whose data1 holds the
        // tab channels.
        try (Scanner in = new Scanner(http("getMainData", session).getInputStream(), "UTF-8")) {
            return ids(new Gson().fromJson(in.useDelimiter("\\A").next(), MainBean.class).getData1());
        }
    }

    private static String session(String user) throws Exception {
        // Logs in over HTTP without a cookie and keeps only the name=value part of Set-Cookie as
        // the session.
        HttpURLConnection login = http("login?passWord=e14fcd72fc01736928c70c08a0328de5&userName="
                + URLEncoder.encode(user, "UTF-8"), null);
        return login.getHeaderField("Set-Cookie").split(";")[0];
    }

    private static HttpURLConnection http(String pathAndQuery, String session) throws Exception {
        // Every path sits under sdtb/ on the backend's base URL.
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.BASE_URL + "sdtb/" + pathAndQuery).openConnection();
        // A null session sends no cookie.
        if (session != null) {
            c.setRequestProperty("Cookie", session);
        }
        return c;
    }
}
