/*
 * Drives the update flow from a freshly set-up home screen: it waits for the update prompt,
 * accepts it, accepts the non-WiFi prompt, and then waits for the toast that ends the download
 * before checking the progress dialog and the target file. Dialogs are found by their exact
 * message text among Robolectric's shown dialogs. The search is polled through
 * TestSupport.waitUntil, which idles the main looper so the app's background work can deliver its
 * results.
 */
package com.elrevia.sdtb2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.elrevia.sdtb2.common.ui.MyProgressBar;
import com.elrevia.sdtb2.homemodel.view.HomeActivity;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Server version 2 > versionCode 1 -> update dialog -> non-WiFi dialog -> download -> refused. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void newerVersionIsDownloadedAndRefusedAsNotThisApp() {
        // Nothing else is done before the wait below, so the first prompt must come from the
        // screen's setup alone.
        Robolectric.buildActivity(HomeActivity.class).setup();
        AlertDialog update = waitForDialog("发现新版本，是否立即更新？");
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Robolectric's default network is mobile, not WiFi.
        waitForDialog("当前为非WiFi网络状态，是否继续？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestSupport.waitUntil(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        Dialog progress = null;
        // Keeps the last shown dialog that holds R.id.myProgressBar, whether or not it is still
        // showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.myProgressBar) != null) {
                progress = d;
            }
        }
        // The test expects a full bar (100), a dismissed dialog and no apk file under external
        // storage once the toast has appeared.
        assertEquals(100, ((MyProgressBar) progress.findViewById(R.id.myProgressBar)).getProgress());
        assertFalse(progress.isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "com.elrevia.sdtb2.apk").exists());
    }

    private static AlertDialog waitForDialog(String message) {
        // The found dialog is looked up again afterwards because the lambda's result is not kept.
        TestSupport.waitUntil(() -> find(message) != null);
        AlertDialog dialog = find(message);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static AlertDialog find(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only showing AlertDialogs whose android.R.id.message text equals the message exactly
            // can match; null means not yet, and waitUntil keeps polling on it.
            if (d instanceof AlertDialog && d.isShowing()
                    && message.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }
}
