/*
 * Exercises the manuscript details screen across review states and user roles. The helpers log in
 * through the app, fetch the user's list over HTTP with the xUtils session cookie, and open
 * GJDetailsActivity with the matching row as its "bean" extra. After each action the test polls
 * the server's stored record through getCheckGJData, reading its state, comment, channel or
 * message. The tests work on fixed contentIDs 2001 to 2006 and change their states on the server,
 * except the last test, which posts its own manuscript and then checks the status each role's bean
 * would send.
 */
package com.elrevia.sdtb2.gaojian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.TestSupport;
import com.elrevia.sdtb2.gaojian.bean.GJDataBean;
import com.elrevia.sdtb2.gaojian.bean.GJSubmitBean;
import com.elrevia.sdtb2.gaojian.view.GJDetailsActivity;
import com.elrevia.sdtb2.gaojian.view.GaoJianFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

/** A manuscript's details load, save, and change state by state and role; the list refreshes. */
@RunWith(RobolectricTestRunner.class)
public class GJDetailsTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /** A request to the backend (path under its root) with a session cookie, the app's own when null. */
    private static HttpURLConnection connect(String path, String cookie) throws Exception {
        // baseURL ends in sdtb/; removing it gives the server root, so both the app paths and the
        // im/ paths can be reached.
        String root = RuntimeEnvironment.getApplication().getString(R.string.baseURL).replace("sdtb/", "");
        HttpURLConnection c = (HttpURLConnection) new URL(root + path).openConnection();
        // A null cookie means the app's session, the first entry in xUtils' store, which exists
        // only after a login; an empty string sends an empty Cookie header instead.
        c.setRequestProperty("Cookie", cookie != null ? cookie : DbCookieStore.INSTANCE.getCookies().get(0).toString());
        return c;
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes next() return the whole body as a single token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static String ask(String appPath) throws Exception {
        return read(connect("sdtb/" + appPath, null));
    }

    /** What the server holds for a manuscript (getCheckGJData), asked as the logged-in user. */
    private static JsonObject held(int contentID) throws Exception {
        return JsonParser.parseString(ask("getCheckGJData?contentID=" + contentID)).getAsJsonObject();
    }

    private static int state(int contentID) throws Exception {
        // The tests compare this with the list types they open manuscripts from: 1, 2 and -1.
        return held(contentID).getAsJsonObject("object").get("state").getAsInt();
    }

    /** Logs in and opens the manuscript with its list row as the bean, as GaoJianFragment does. */
    private static GJDetailsActivity open(String user, int contentID, int type) throws Exception {
        TestSupport.login(user, "123456");
        // Only page 1 of the list is searched; a row beyond it ends in the AssertionError below.
        for (GJDataBean.Data1Bean row : new Gson().fromJson(ask("getGaoJianMsg?type=" + type + "&page=1"), GJDataBean.class).getData1()) {
            if (row.getContentID() == contentID) {
                return show(new Intent().putExtra("bean", row));
            }
        }
        throw new AssertionError(contentID + " not listed");
    }

    private static GJDetailsActivity show(Intent intent) {
        GJDetailsActivity details = Robolectric.buildActivity(GJDetailsActivity.class, intent).setup().get();
        // Both the bottom buttons and the topic checkboxes are filled asynchronously, so the test
        // waits for both before reading the screen.
        TestSupport.waitUntil(() -> ((ViewGroup) details.findViewById(R.id.llBottom)).getChildCount() > 0
                && ((ViewGroup) details.findViewById(R.id.ll_topic_details)).getChildCount() > 0);
        return details;
    }

    private static String text(GJDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only the RecyclerView's laid-out children are read, not the adapter's full data.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle_gj_item)).getText().toString());
        }
        return titles;
    }

    @Test
    public void lastReviewPassesFromTheListWhichThenRefreshes() throws Exception {
        TestSupport.login("王强", "123456");
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // GaoJianFragment is hosted in a bare AppCompatActivity and committed at once, so its list
        // can be used without the home screen.
        home.getFragmentManager().beginTransaction().add(android.R.id.content, new GaoJianFragment()).commitNow();
        RecyclerView list = home.findViewById(R.id.recyclerView_gj);
        TestSupport.waitUntil(() -> titles(list).contains("街道开展邻里节活动"));
        // Clicks the row's main layout; the intent this starts is then used to build the details
        // screen.
        list.getChildAt(titles(list).indexOf("街道开展邻里节活动")).findViewById(R.id.llMain_gj_item).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        GJDetailsActivity details = show(opened);
        assertEquals("街道开展邻里节活动", text(details, R.id.et_biaoti_details));
        assertEquals("要闻", ((Spinner) details.findViewById(R.id.spinner_lanMu_details)).getSelectedItem());
        assertTrue(((RichEditor) details.findViewById(R.id.richEditor)).getHtml().startsWith("<p>街道开展邻里节活动</p>"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_noPass_delete).getVisibility());

        details.findViewById(R.id.btn_pass_check).performClick();
        // The request is asynchronous, so the finished screen and state 2 on the server are
        // awaited together.
        TestSupport.waitUntil(() -> details.isFinishing() && state(2001) == 2);
        // The save and the status change each asked for the loading dialog; none is left showing.
        TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(1, shadowOf(details).getResultCode());
        // Result code 1 is handed back to the host, after which the test expects the list to
        // reload.
        shadowOf(home).receiveResult(opened, 1, shadowOf(details).getResultIntent());
        String pending = ask("getGaoJianMsg?type=1&page=1");
        // The expected row count is the number of contentID keys in a fresh page 1; split yields
        // one more piece than there are matches, for example 3 keys give 4 pieces and 3 rows.
        TestSupport.waitUntil(() -> !titles(list).contains("街道开展邻里节活动")
                && list.getChildCount() == pending.split("\"contentID\"").length - 1);
    }

    @Test
    public void firstReviewReturnsWithAComment() throws Exception {
        GJDetailsActivity details = open("李娜", 2002, 1);
        // This reviewer gets no delete button.
        assertEquals(View.GONE, details.findViewById(R.id.btn_noPass_delete).getVisibility());
        ((EditText) details.findViewById(R.id.etComment_details_check)).setText("请补充现场图片");
        details.findViewById(R.id.btn_noPass_check).performClick();
        // Returning the manuscript sets state -1, and the typed comment is read back as object3.
        TestSupport.waitUntil(() -> state(2002) == -1);
        assertEquals("请补充现场图片", held(2002).get("object3").getAsString());
    }

    @Test
    public void passedManuscriptIsSavedAsEditedOrWithdrawn() throws Exception {
        GJDetailsActivity details = open("王强", 2004, 2);
        ((EditText) details.findViewById(R.id.et_biaoti_details)).setText("图书馆延长开放时间至晚十点");
        ((Spinner) details.findViewById(R.id.spinner_lanMu_details)).setSelection(1); // 时政, no sub-channels
        details.findViewById(R.id.btn_save_hadPass).performClick();
        TestSupport.waitUntil(details::isFinishing);
        assertEquals("稿件更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ask("getGaoJianMsg?type=2&page=1").contains("图书馆延长开放时间至晚十点"));
        assertEquals(2, state(2004));
        assertEquals(42, held(2004).getAsJsonObject("object").get("channelID").getAsInt());

        // A second passed manuscript is opened for the withdrawal; its comment also lands in
        // object3 with state -1.
        details = open("王强", 2003, 2);
        ((EditText) details.findViewById(R.id.etComment_chehui)).setText("数据待核实");
        details.findViewById(R.id.btn_chehui).performClick();
        TestSupport.waitUntil(() -> state(2003) == -1);
        assertEquals("数据待核实", held(2003).get("object3").getAsString());
    }

    @Test
    public void returnedManuscriptIsResubmittedByItsAuthorOrDeletedByTheLastReview() throws Exception {
        GJDetailsActivity details = open("张伟", 2006, -1);
        // For the author the returned manuscript shows the reviewer's comment and offers resubmit
        // but not delete.
        assertEquals("标题需要修改", text(details, R.id.tvComment_details_resubmit));
        assertEquals(View.GONE, details.findViewById(R.id.btnSubmit_gjdetails_delete).getVisibility());
        details.findViewById(R.id.btnSubmit_gjdetails_resubmit).performClick();
        TestSupport.waitUntil(() -> state(2006) == 1);

        GJDetailsActivity other = open("王强", 2005, -1);
        // For the other user the buttons swap, and after the delete the server answers the lookup
        // with a not-found message.
        assertEquals(View.GONE, other.findViewById(R.id.btnSubmit_gjdetails_resubmit).getVisibility());
        other.findViewById(R.id.btnSubmit_gjdetails_delete).performClick();
        TestSupport.waitUntil(other::isFinishing);
        assertEquals("稿件删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("稿件不存在", held(2005).get("msg").getAsString());
    }

    /** judgeEmpty: title, then release date, then body; the first empty one is told and nothing is sent. */
    @Test
    public void emptyFieldsStopTheSave() throws Exception {
        GJDetailsActivity details = open("王强", 2004, 2);
        int dialogs = ShadowDialog.getShownDialogs().size();
        View save = details.findViewById(R.id.btn_save_hadPass);
        EditText title = details.findViewById(R.id.et_biaoti_details);
        TextView date = details.findViewById(R.id.tv_releaseDate_details);
        // The date is kept so it can be restored before the body check.
        String kept = date.getText().toString();
        title.setText("");
        save.performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        title.setText("标题");
        date.setText("");
        save.performClick();
        assertEquals("发布日期不能为空", ShadowToast.getTextOfLatestToast());
        date.setText(kept);
        RichEditor editor = details.findViewById(R.id.richEditor);
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://%20%20"); // blanks typed
        save.performClick();
        assertEquals("正文内容不能为空", ShadowToast.getTextOfLatestToast());
        // An unchanged dialog count shows that none of the three clicks started a request.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(details.isFinishing());
    }

    /**
     * A save sends the status the manuscript has; a status change (pass, resubmit) sends 2 for the
     * last review and 1 otherwise; the first review's pass reaches the server as 1.
     */
    @Test
    public void saveKeepsTheStatusAndAChangeSendsTheRolesOne() throws Exception {
        // A new pending manuscript of 陈静, sent with her own session: she never logs in to the app here,
        // so the IM messages queued for her stay on the server.
        String cookie = connect("sdtb/login?userName=" + URLEncoder.encode("陈静", "UTF-8")
                + "&passWord=e14fcd72fc01736928c70c08a0328de5&uuid=t", "").getHeaderField("Set-Cookie").split(";")[0];
        // The manuscript is posted straight to submitGJData as JSON in the query string; the
        // object field of the answer is its new contentID.
        String json = "{\"title\":\"规则稿件\",\"content\":\"<p>正文</p>\",\"channelID\":42,\"contentType\":1,"
                + "\"releaseDate\":\"2025-05-03 10:00:00\",\"status\":1}";
        int id = JsonParser.parseString(read(connect("sdtb/submitGJData?json=" + URLEncoder.encode(json, "UTF-8"), cookie)))
                .getAsJsonObject().get("object").getAsInt();

        GJDetailsActivity first = open("李娜", id, 1);
        first.findViewById(R.id.btn_pass_check).performClick(); // the first review's pass sends 1
        // The IM message queued for the submitter carries the status the app sent as msgType.
        String[] queued = {""};
        // The IM queue is polled with an empty cookie until a message with the new title arrives;
        // the last body is kept in queued[0] for the check below.
        TestSupport.waitUntil(() -> (queued[0] = read(connect("im/messages?token=im-token-chenjing-05", ""))).contains("规则稿件"));
        // msgType appears with escaped quotes because the message JSON is itself a string inside
        // the response.
        assertTrue(queued[0].contains("\\\"msgType\\\":1,"));
        // updateData(true) builds the bean for a status change, and for this first reviewer it
        // still carries 1.
        assertEquals(1, sent(first.updateData(true)));

        GJDetailsActivity last = open("王强", id, 1);
        // For the last review a plain save (false) sends the held status 1, while a change (true)
        // sends 2.
        assertEquals(1, sent(last.updateData(false)));
        assertEquals(2, sent(last.updateData(true)));
    }

    /** The status in the json that updateGJData sends for this bean. */
    private static int sent(GJSubmitBean bean) {
        // Serializes the bean with Gson and reads its status field; getAsInt throws if the field
        // is absent.
        return new Gson().toJsonTree(bean).getAsJsonObject().get("status").getAsInt();
    }
}
