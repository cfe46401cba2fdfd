/*
 * Robolectric tests of the screen that picks extra channels from grouped check boxes. Each screen
 * test opens the screen through open(), clicks check boxes by the name shown in their row, and
 * leaves by the back arrow or a back press. returned() then reads result code 100 and the ids
 * under "fuChannelIDList". One test calls MSelectFuChannel directly with a bad path to reach its
 * failure callback.
 */
package com.elrevia.sdtb2.gaojian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.TestSupport;
import com.elrevia.sdtb2.gaojian.listener.ISelectFuChannelContract;
import com.elrevia.sdtb2.gaojian.model.MSelectFuChannel;
import com.elrevia.sdtb2.gaojian.view.SelectFuChannelActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Extra channels picked in grouped check boxes go back to the caller with code 100. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SelectFuChannelTest {

    @BeforeClass
    public static void backend() {
        // Runs once, before any test in this class.
        TestSupport.startBackend();
    }

    /** Opens the screen as the manuscript screens do, once its groups are listed. */
    private static SelectFuChannelActivity open(List<Integer> selected, String contentID) {
        TestSupport.login("张伟", "123456");
        // The ids are put as a Serializable extra, which also carries a null list, as the first
        // test passes.
        Intent in = new Intent().putExtra("selectChannelList", (Serializable) selected).putExtra("contentID", contentID);
        SelectFuChannelActivity screen = Robolectric.buildActivity(SelectFuChannelActivity.class, in).setup().get();
        ExpandableListView list = screen.findViewById(R.id.expandableListView);
        // The groups show up only after their request answers, so the test waits for nine group
        // rows before touching the list.
        TestSupport.waitUntil(() -> list.getChildCount() == 9);
        list.expandGroup(6); // 地方, the group with children
        // Runs the main looper so the expanded group's children are laid out as rows before box()
        // searches them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The check box in the row that shows this channel name. */
    private static View box(SelectFuChannelActivity screen, String name) {
        ExpandableListView list = screen.findViewById(R.id.expandableListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Group rows hold tvParent and child rows hold tvChild, so the row's own kind decides
            // which id to read; the check box below is chosen the same way.
            TextView text = row.findViewById(row.findViewById(R.id.tvParent) != null ? R.id.tvParent : R.id.tvChild);
            if (name.contentEquals(text.getText())) {
                return row.findViewById(row.findViewById(R.id.cb_parent) != null ? R.id.cb_parent : R.id.cb_child);
            }
        }
        // Fails with the name when no visible row shows it, for example a child of a group that is
        // not expanded.
        throw new AssertionError(name);
    }

    private static void tick(SelectFuChannelActivity screen, String name) {
        box(screen, name).performClick();
        // Lets the click's list updates finish, so the next tick sees the refreshed rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Integer> returned(SelectFuChannelActivity screen) {
        assertEquals(100, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getExtras().getIntegerArrayList("fuChannelIDList");
    }

    @Test
    public void tickedChannelsGoBackToTheCaller() {
        SelectFuChannelActivity screen = open(null, "");
        tick(screen, "时政");
        tick(screen, "县域新闻");
        TestSupport.click(screen.findViewById(R.id.imgLeft));
        assertEquals(Arrays.asList(42, 62), returned(screen));
    }

    /** A failed channel request is told and reaches the failure path. */
    @Test
    public void failedChannelRequestIsReported() {
        // A one-element array, because the anonymous listener cannot assign a local variable.
        boolean[] failed = {false};
        new MSelectFuChannel().onGetChannelData("noSuchPath", new ArrayList<>(), new ArrayList<>(),
                new ISelectFuChannelContract.OnRequestCallBackListener() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onFailure(Object object) {
                        failed[0] = true;
                    }
                });
        // The failure callback comes later, from the request, so the test waits for the flag.
        TestSupport.waitUntil(() -> failed[0]);
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** A group with children gives only its ticked children, a group without children itself. */
    @Test
    public void groupsGiveTheirTickedChildrenOrThemselves() {
        // As the details screen passes the kept ids; 60 is a group with children.
        SelectFuChannelActivity screen = open(Arrays.asList(9, 60, 61), "2003");
        tick(screen, "要闻");
        screen.onBackPressed();
        // 60 is left out because it is a group with children; 116 comes from the new tick.
        assertEquals(Arrays.asList(116, 9, 61), returned(screen));

        screen = open(Arrays.asList(9, 61), "2003");
        tick(screen, "地方"); // ticks all three children
        tick(screen, "乡村振兴");
        tick(screen, "经济");
        screen.onBackPressed();
        // After the group tick, the two further clicks leave only 61 and 62.
        assertEquals(Arrays.asList(61, 62), returned(screen));
    }
}
