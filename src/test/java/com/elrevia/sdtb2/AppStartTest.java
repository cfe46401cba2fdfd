/*
 * Robolectric tests of app start. On a fresh install the welcome screen starts the guide pages,
 * whose button leads home. Once "sp_useIndicateType" holds "0", welcome instead waits two seconds
 * of main-looper time and starts home. The second test then builds home, waits for its list,
 * checks the news-center text and the four bottom-bar labels, and writes a PNG of the screen. The
 * helpers walk view trees depth-first: findButton for the first shown button, collectTexts for
 * visible texts. screenshot measures, lays out and draws a view at display size.
 */
package com.elrevia.sdtb2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elrevia.mylibrary.MyViewPager;
import com.elrevia.sdtb2.common.utils.SPUtils;
import com.elrevia.sdtb2.homemodel.view.HomeActivity;
import com.elrevia.sdtb2.welcomemodel.view.IndicateActivity;
import com.elrevia.sdtb2.welcomemodel.view.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The splash leads to the guide pages on the first run and to home after 2 s later on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void firstRunShowsGuideWhoseButtonLeadsHome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(IndicateActivity.class.getName(), next.getComponent().getClassName());

        IndicateActivity guide = Robolectric.buildActivity(IndicateActivity.class, next).setup().get();
        MyViewPager pager = guide.findViewById(R.id.myViewPager);
        // Jumps straight to the last guide page without animation (false), the page on which the
        // test expects the enter button.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        // Runs pending main-looper tasks so the page change settles before the view tree is
        // searched.
        ShadowLooper.idleMainLooper();
        // isShown is false for buttons on pages not displayed, so this finds the button on the
        // current page.
        View button = findButton(guide.getWindow().getDecorView());
        button.performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /** Later runs go home after 2 s; home shows its four tabs. Saves target/home.png. */
    @Test
    public void laterRunGoesHomeWithFourTabs() throws Exception {
        // Marks the guide as already seen, so welcome takes the timed path instead of the guide.
        SPUtils.put("sp_useIndicateType", "0");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Nothing is started at once; the jump to home waits on a delayed task.
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        // Advancing the looper clock by 2 s runs that delayed task.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Home fills this list from the backend asynchronously; the checks below need at least one
        // row.
        TestSupport.waitUntil(() -> ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.recyclerview_home)).getAdapter().getItemCount() > 0);
        BottomNavigationBar bar = home.findViewById(R.id.bottom_navigation_bar);
        StringBuilder texts = new StringBuilder();
        collectTexts(home.getWindow().getDecorView(), texts);
        System.out.println("home screen texts: " + texts);
        // Logged out: the news center shows its tabs and news; the bottom bar, built with its four
        // tabs, stays hidden until login.
        assertTrue(texts.toString().contains("要闻"));
        StringBuilder tabs = new StringBuilder();
        // collectTexts skips invisible subtrees, so the hidden bar is shown only long enough to
        // read its labels, then hidden again.
        bar.setVisibility(View.VISIBLE);
        collectTexts(bar, tabs);
        bar.setVisibility(View.GONE);
        // Each text is followed by " | ", so four labels give four separators, the last one
        // trailing.
        assertEquals("资讯中心 | 消息中心 | 稿件中心 | 个人中心 | ", tabs.toString());
        assertEquals(0, bar.getCurrentSelectedPosition());
        screenshot(home.getWindow().getDecorView(), new File("target/home.png"));
        // The slides' page number also draws on a canvas of its own, as each view does when drawn by hardware.
        View number = home.findViewById(R.id.indicateNumberView);
        // createBitmap rejects a zero width or height, so this also requires the view to have been
        // laid out with a nonzero size.
        number.draw(new Canvas(Bitmap.createBitmap(number.getWidth(), number.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Depth-first search for the first shown Button. It returns null when there is none, and the
     * caller's performClick would then throw.
     */
    private static View findButton(View view) {
        if (view instanceof android.widget.Button && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Appends each non-empty TextView text, depth-first, followed by " | ". A view that is
     * INVISIBLE or GONE is skipped together with all its children. For example, texts "A" then "B"
     * give "A | B | ".
     */
    static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Measures and lays out root at exactly the display size, so it draws at full size even if it
     * was never laid out, then writes a lossless PNG. With w360dp at xhdpi the width is 360 × 2 =
     * 720 px.
     */
    static void screenshot(View root, File file) throws Exception {
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target directory if it is missing; the path is relative to the working
        // directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
