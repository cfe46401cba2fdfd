/*
 * Exercises the manuscript-creation form against the backend. Each test logs in through
 * TestSupport, opens AddGJActivity and waits for its topic checkboxes and message-type spinner to
 * fill from the server. The screens it starts are answered with faked results: the image selector,
 * the sub-channel picker and the date dialog. The rich editor's content is injected through its
 * callback URL. What the server stored is then read back over HTTP with the app's own xUtils
 * session cookie. One test covers a full submit, and the others cover the local empty-field
 * checks, the sub-channel rule, a server refusal and a failing base-data request.
 */
package com.elrevia.sdtb2.gaojian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.TestSupport;
import com.elrevia.sdtb2.gaojian.model.MAddGJActivity;
import com.elrevia.sdtb2.gaojian.view.AddGJActivity;
import com.elrevia.sdtb2.gaojian.view.SelectFuChannelActivity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.RichEditor;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.xutils.http.cookie.DbCookieStore;

/** A new manuscript, built through the form, its pickers and editor, reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class AddGJTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    private static AddGJActivity open(String user) {
        // The login must come first, so the cookie store holds a session before the form sends its
        // requests.
        TestSupport.login(user, "123456");
        AddGJActivity add = Robolectric.buildActivity(AddGJActivity.class).setup().get();
        ViewGroup topics = add.findViewById(R.id.ll_topic);
        // Both lists are awaited because the tests click topics and select types straight after
        // opening.
        TestSupport.waitUntil(() -> topics.getChildCount() > 0
                && ((Spinner) add.findViewById(R.id.spinner_msgType)).getCount() > 0);
        return add;
    }

    /** Answers the picker's request (checked for its limit) with this file, as the picker does. */
    private static void pick(Activity activity, int max, File file) {
        // The last activity the screen started must be the multi-image selector limited to max
        // images; it is answered with a one-element select_result list.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(max, request.getIntExtra("max_select_count", 0));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(file.getPath()))));
    }

    private static File image(Activity activity, String name) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        // Files.copy throws if the target already exists, so each file name can be used only once
        // within a test.
        Files.copy(new File("stubs/server/imgs/news1.png").toPath(), file.toPath());
        return file;
    }


    /** The answer of an app path, asked with the app's own session cookie. */
    private static String ask(String appPath) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.baseURL) + appPath).openConnection();
        // Uses the first cookie in xUtils' DbCookieStore, which requires a login to have stored
        // one; get(0) throws on an empty store.
        c.setRequestProperty("Cookie", DbCookieStore.INSTANCE.getCookies().get(0).toString());
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes next() return the whole body as a single token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The editor's page reports its content, as its script does after each edit. */
    private static void typed(RichEditor editor, String html) throws Exception {
        // The page's callback is called directly with the percent-encoded HTML, with spaces
        // written as %20 rather than '+'.
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + URLEncoder.encode(html, "UTF-8").replace("+", "%20"));
    }

    @Test
    public void formWithPickedImagesAndChannelsIsSubmitted() throws Exception {
        AddGJActivity add = open("张伟");
        Spinner channels = add.findViewById(R.id.spinner_lanMu);
        // The test expects nine channels from the base data and picks by position.
        assertEquals(9, channels.getCount());
        channels.setSelection(6); // 地方, the one with sub-channels
        // The sub-channel RadioGroup is added asynchronously, so the test waits for it before
        // reading child 0.
        TestSupport.waitUntil(() -> ((ViewGroup) add.findViewById(R.id.ll_2Channel)).getChildCount() > 0);
        RadioGroup subs = (RadioGroup) ((ViewGroup) add.findViewById(R.id.ll_2Channel)).getChildAt(0);
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_childLanMu).getVisibility());
        assertEquals("县域新闻", ((TextView) subs.getChildAt(1)).getText());
        subs.getChildAt(1).performClick();

        Spinner types = add.findViewById(R.id.spinner_msgType);
        assertEquals(3, types.getCount()); // the submission type is not offered
        types.setSelection(1); // 图片新闻 asks for a cover
        // A picture type shows the cover row and the fixed-level row; level index 2 is read back
        // later as topLevel 2.
        TestSupport.waitUntil(() -> add.findViewById(R.id.ll_photoBottom).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_gdLevel).getVisibility());
        ((Spinner) add.findViewById(R.id.spinner_guDingLevel)).setSelection(2);
        ViewGroup topics = add.findViewById(R.id.ll_topic);
        topics.getChildAt(0).performClick();
        topics.getChildAt(1).performClick(); // single choice: the first is unticked
        assertEquals(Arrays.asList(false, true), Arrays.asList(((CheckBox) topics.getChildAt(0)).isChecked(), ((CheckBox) topics.getChildAt(1)).isChecked()));
        ((EditText) add.findViewById(R.id.et_biaoti)).setText("新建稿件测试");

        // The cover tap must start the picker with a limit of one; the copied file is its answer.
        TestSupport.click(add.findViewById(R.id.img_Type));
        pick(add, 1, image(add, "cover.png"));

        RichEditor editor = add.findViewById(R.id.richEditor);
        ShadowWebView web = shadowOf(editor);
        web.getWebViewClient().onPageFinished(editor, web.getLastLoadedUrl()); // the editor page is ready
        TestSupport.click(add.findViewById(R.id.action_bold));
        // Robolectric's WebView runs no script, so each toolbar action is checked through the last
        // JavaScript URL it recorded.
        assertEquals("javascript:RE.setBold();", web.getLastEvaluatedJavascript());
        TestSupport.click(add.findViewById(R.id.action_insert_image));
        File body = image(add, "body.png");
        // The body picker allows ten images, and the last script after the insert is the centring
        // call.
        pick(add, 10, body);
        assertEquals("javascript:RE.setJustifyCenter();", web.getLastEvaluatedJavascript());
        // The reported body carries the same img src that the picker returned, which the server
        // check below looks for.
        typed(editor, "<b>正文</b><img src=\"" + body.getPath() + "\" alt=\"\">");

        TestSupport.click(add.findViewById(R.id.tv_releaseDate));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 shows as 05 in the field; the time after
        // the space is not checked.
        date.updateDate(2025, 4, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> ((TextView) add.findViewById(R.id.tv_releaseDate)).getText().toString().startsWith("2025-05-03 "));

        TestSupport.click(add.findViewById(R.id.btn_FuChannel));
        Intent fu = shadowOf(add).getNextStartedActivity();
        assertEquals(SelectFuChannelActivity.class.getName(), fu.getComponent().getClassName());
        Bundle picked = new Bundle();
        picked.putIntegerArrayList("fuChannelIDList", new ArrayList<>(Arrays.asList(42, 9)));
        // The sub-channel picker's reply is faked with result code 100 and IDs 42 and 9, which
        // must reach the server in that order as data1.
        shadowOf(add).receiveResult(fu, 100, new Intent().putExtras(picked));

        TestSupport.click(add.findViewById(R.id.btn_saveData_gjAdd));
        TestSupport.waitUntil(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Searches the pending list (type=1) for the new title and its uploaded cover; group 1 is
        // the contentID and group 2 is the upload number n in up<n>_cover.png.
        Matcher row = Pattern.compile("\"contentID\":(\\d+),\"title\":\"新建稿件测试\"[^}]*?\"img\":\"up(\\d+)_cover.png\"")
                .matcher(ask("getGaoJianMsg?type=1&page=1")); // pending, with its cover
        assertTrue(row.find());
        String held = ask("getCheckGJData?contentID=" + row.group(1));
        // The server must hold channelID 62 for the picked sub-channel, typeID 2 for type index 1,
        // and topLevel 2 for level index 2.
        assertTrue(held, held.contains("\"channelID\":62,\"typeID\":2,\"topLevel\":2,"));
        assertTrue(held, held.contains("\"data1\":[42,9]") && held.contains("\"data4\":[302]"));
        // The inserted image got its fixed size in the body, and its file went up with it.
        assertTrue(held, held.contains("\"txt\":\"<b>正文</b><img style=\\\"width: 290px;height:350px\\\" src=\\\"" + body.getPath()));
        // The body image is expected under the next upload number after the cover, for example
        // up7_cover.png and then up8_body.png, and must answer 200 from the image root.
        URL uploaded = new URL(RuntimeEnvironment.getApplication().getString(R.string.baseImgsURL)
                + "up" + (Integer.parseInt(row.group(2)) + 1) + "_body.png"); // stored after the cover
        assertEquals(200, ((HttpURLConnection) uploaded.openConnection()).getResponseCode());
    }

    /** A channel with sub-channels needs one picked; the server's refusal is told and the form stays. */
    @Test
    public void subChannelIsNeededAndARefusalIsTold() throws Exception {
        AddGJActivity add = open("陈静");
        ((Spinner) add.findViewById(R.id.spinner_lanMu)).setSelection(6); // 地方, the one with sub-channels
        ViewGroup subs = add.findViewById(R.id.ll_2Channel);
        TestSupport.waitUntil(() -> subs.getChildCount() > 0);
        ((EditText) add.findViewById(R.id.et_biaoti)).setText("  "); // the server finds no title
        typed(add.findViewById(R.id.richEditor), "<p>正文</p>");
        View save = add.findViewById(R.id.btn_saveData_gjAdd);
        TestSupport.click(save);
        // No wait is needed here: the missing sub-channel is caught before any request, so the
        // toast is already set when the click returns.
        assertEquals("请选择子栏目", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) subs.getChildAt(0)).getChildAt(0).performClick();
        TestSupport.click(save);
        // This toast comes from the server's answer, so the test polls for it instead of asserting
        // at once.
        TestSupport.waitUntil(() -> "标题不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    /** A failed base-data request is told, and the loading dialog goes. */
    @Test
    public void failedBaseDataRequestIsToldAndEndsTheLoading() throws Exception {
        AddGJActivity add = open("陈静");
        MAddGJActivity model = new MAddGJActivity();
        boolean[] delivered = {false};
        // Calls the model directly with a path the backend does not serve; the callback flag must
        // stay false, so the success callback does not run on this failure.
        model.onGetBaseData(add, "noSuchPath", object -> delivered[0] = true);
        // The error toast and the dismissal of the latest dialog, the loading one, are awaited
        // together.
        TestSupport.waitUntil(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(delivered[0]);
    }

    /** judgeEmpty: title, release date, body, then a cover for the picture types; the first gap is told, nothing sent. */
    @Test
    public void emptyFieldsStopTheSubmit() throws Exception {
        AddGJActivity add = open("陈静");
        // The dialog count is taken first; an unchanged count at the end is the test's proof that
        // no loading dialog, and so no request, was started.
        int dialogs = ShadowDialog.getShownDialogs().size();
        View save = add.findViewById(R.id.btn_saveData_gjAdd);
        TestSupport.click(save);
        // The check runs synchronously on the click, so the toast can be asserted without a wait.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_biaoti)).setText("标题");
        TextView date = add.findViewById(R.id.tv_releaseDate);
        String now = date.getText().toString();
        date.setText("");
        TestSupport.click(save);
        assertEquals("发布日期不能为空", ShadowToast.getTextOfLatestToast());
        // The original date is put back so that the next attempt passes the date step and reaches
        // the body check.
        date.setText(now);
        // A body of only spaces counts as empty.
        typed(add.findViewById(R.id.richEditor), "  ");
        TestSupport.click(save);
        assertEquals("正文内容不能为空", ShadowToast.getTextOfLatestToast());
        typed(add.findViewById(R.id.richEditor), "<p>正文</p>");
        ((Spinner) add.findViewById(R.id.spinner_msgType)).setSelection(2); // 图集解读
        // A picture type makes the cover required, and this test never picks one.
        TestSupport.waitUntil(() -> add.findViewById(R.id.ll_photoBottom).getVisibility() == View.VISIBLE);
        TestSupport.click(save);
        assertEquals("请选择封面图", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(add.isFinishing());
    }
}
