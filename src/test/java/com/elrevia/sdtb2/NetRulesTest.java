/*
 * Checks two rules against the running backend. The first is how SNet sends an answer to its
 * success or failure callback. The second is which role checks PermissionUtils reports for each
 * logged-in user. The request helper turns SNet's callbacks into a two-cell array: the success
 * result first, then the failure message. It returns once the finish callback has set its flag.
 * The flag test also reads the same URL directly, so it can compare the raw body with what SNet
 * hands to the success callback.
 */
package com.elrevia.sdtb2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.elrevia.sdtb2.common.utils.PermissionUtils;
import com.elrevia.sdtb2.net.OnRequestCallBackListener;
import com.elrevia.sdtb2.net.SNet;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.http.HttpMethod;

/** Rules the screens rest on: SNet's flag handling and PermissionUtils' role checks. */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

    /**
     * Runs once before any test of the class, so the requests below have a server to reach.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void snetSortsAnswersByFlag() throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.baseURL);
        // An answer the server accepts reaches the success callback as the raw body, and the
        // failure cell stays null.
        String[] ok = request(base + "getAppVersion");
        String raw;
        try (InputStream in = new URL(base + "getAppVersion").openStream()) {
            // The \A delimiter makes Scanner return the whole stream as a single token.
            raw = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        assertEquals(raw, ok[0]);
        assertNull(ok[1]);

        // The helper always sends the same login pair, and the server refuses it here: only the
        // failure cell is set, holding the server's message.
        String[] refused = request(base + "login");
        assertNull(refused[0]);
        assertEquals("用户名或密码错误", refused[1]);

        // An image is no JSON answer: success stays null, and some failure message is passed on,
        // whatever its text.
        String[] unparsable = request(RuntimeEnvironment.getApplication().getString(R.string.baseImgsURL) + "news1.png");
        assertNull(unparsable[0]);
        assertNotNull(unparsable[1]);
    }

    /** A cached request that fails is reported once, as a failure, then finished. */
    @Test
    public void snetReportsACachedRequestsFailureOnce() {
        // Records callbacks in order, so a second failure, or a success, would change the list.
        List<String> calls = new ArrayList<>();
        String base = RuntimeEnvironment.getApplication().getString(R.string.baseURL);
        SNet.onNetRequestUseCache(HttpMethod.GET, SNet.getRequestParams(base + "noSuchPath"), new OnRequestCallBackListener() {
            @Override
            public void onRequestSuccessListener(Object result) {
                calls.add("success");
            }

            @Override
            public void onRequestFailureListener(Object error) {
                calls.add("failure");
            }

            @Override
            public void onRequestFinishListener() {
                calls.add("finish");
            }
        });
        TestSupport.waitUntil(() -> calls.contains("finish"));
        // Exactly one failure, then finish: any extra report would make the list longer.
        assertEquals(Arrays.asList("failure", "finish"), calls);
    }

    @Test
    public void rolesAsLoginStoresThem() {
        // user: last review, first review, input, any review, input only
        String[][] cases = {{"张伟", "FFTFT"}, {"李娜", "FTFTF"}, {"刘洋", "TFTTF"}};
        for (String[] c : cases) {
            TestSupport.login(c[0], "123456");
            // The empty-string prefix makes + join the chars as text; without it, char + char
            // would add their numeric values.
            String got = "" + f(PermissionUtils.hasLastTrialPermission()) + f(PermissionUtils.hasFirstTrialPermission())
                    + f(PermissionUtils.hasInputPermission()) + f(PermissionUtils.hasTrialPermission())
                    + f(PermissionUtils.onlyHasInputPermission());
            // The user name is the assertion message, so a failed case names itself.
            assertEquals(c[0], c[1], got);
        }
    }

    private static char f(boolean b) {
        return b ? 'T' : 'F';
    }

    /** Runs SNet.onNetRequest; answers {success result, failure message}. */
    private static String[] request(String url) {
        // One-cell arrays let the anonymous listener write back, since captured locals must be
        // effectively final.
        String[] got = new String[2];
        boolean[] done = {false};
        // Every URL gets the same two query parameters, whatever the path.
        SNet.onNetRequest(HttpMethod.GET, SNet.getRequestParams(url, Arrays.asList("userName", "passWord"), Arrays.asList("张伟", "1")),
                new OnRequestCallBackListener() {
                    @Override
                    public void onRequestSuccessListener(Object result) {
                        got[0] = (String) result;
                    }

                    @Override
                    public void onRequestFailureListener(Object error) {
                        got[1] = (String) error;
                    }

                    @Override
                    public void onRequestFinishListener() {
                        done[0] = true;
                    }
                });
        // Returns only after finish; a cell no callback set stays null.
        TestSupport.waitUntil(() -> done[0]);
        return got;
    }

}
