/*
 * Checks the main screen after launch: the title, tabs, toolbar menu and banner; how page changes
 * show interstitial ads and report them to analytics and to the tab listeners; and how the title
 * and the back button follow the screens opened from the picture-type grid.
 */
package puzzle.lorberex.com.puzzle;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorberex.android.core.ui.views.text.TypefaceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import puzzle.lorberex.com.puzzle.ui.SelectPictureFragment;
import puzzle.lorberex.com.puzzle.ui.SelectPieceCountFragment;
import puzzle.lorberex.com.puzzle.ui.view.PuzzleTabLayout;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends PuzzleTestBase {

    @Test
    public void phoneShowsTitleTabsShareItemAndBanner() {
        MainActivity activity = launch(MainActivity.class);

        assertEquals("Picture puzzle", title(activity));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"Puzzles", "More apps", "About"};
        for (int i = 0; i < titles.length; i++) {
            Spanned text = (Spanned) tabs.getTabAt(i).getText();
            assertEquals(titles[i], text.toString());
            // Each tab label is a Spanned with a white colour span and exactly one typeface span.
            assertEquals(Color.WHITE, text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor());
            assertEquals(1, text.getSpans(0, text.length(), TypefaceSpan.class).length);
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's own title is empty; the app name appears in the txt_app_name view that
        // title() reads.
        assertTrue(TextUtils.isEmpty(toolbar.getTitle()));
        assertNotNull(toolbar.getMenu().findItem(R.id.menu_share));
        TextView banner = activity.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", banner.getText().toString());
    }

    @Test
    public void everyPageChangeShowsTheLoadedInterstitialAndTellsTheTabListeners() {
        MainActivity activity = launch(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        List<Integer> selected = new ArrayList<>();
        ((PuzzleTabLayout) activity.findViewById(R.id.tabs)).addTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) { selected.add(tab.getPosition()); }
            public void onTabUnselected(TabLayout.Tab tab) { }
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        // Each setCurrentItem is a page change; idle lets pending main-thread work finish before
        // anything is counted.
        pager.setCurrentItem(1);
        idle();
        pager.setCurrentItem(2);
        idle();

        // Two page changes give two interstitial log entries and two analytics events, and the
        // listener sees positions 1 then 2.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals(2, analytics().stream().filter("event interstitial"::equals).count());
        assertEquals(List.of(1, 2), selected);

        // With analytics disabled, the third page change still shows the ad (a third log entry)
        // but adds no analytics event.
        activity.mAnalyticsManager.setEnabled(false);
        pager.setCurrentItem(0);
        idle();
        assertEquals(3, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals(2, analytics().stream().filter("event interstitial"::equals).count());
    }

    @Test
    public void titleFollowsTheScreenAndBackLeavesScreensInOrder() {
        MainActivity activity = launch(MainActivity.class);

        // Grid position 1 is the pictures tile, which opens the picture list titled Pictures.
        clickGridItem(activity.findViewById(R.id.grd_pictures_types), 1);
        assertTrue(activity.getCurrentFragment() instanceof SelectPictureFragment);
        assertEquals("Pictures", title(activity));
        // While a screen opened from the grid is showing, tapping a tab leaves the pager at page
        // 0.
        tap(activity, ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).view);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

        GridView pictures = activity.findViewById(R.id.grd_pictures);
        clickGridItem(pictures, 0);
        assertTrue(activity.getCurrentFragment() instanceof SelectPieceCountFragment);
        assertEquals("Pieces", title(activity));

        // Back closes only the top screen: piece count returns to pictures, then pictures returns
        // to no screen and the app title.
        activity.onBackPressed();
        idle();
        assertTrue(activity.getCurrentFragment() instanceof SelectPictureFragment);
        assertEquals("Pictures", title(activity));

        activity.onBackPressed();
        idle();
        assertNull(activity.getCurrentFragment());
        assertEquals("Picture puzzle", title(activity));

        // quickStart opens a puzzle, and its toolbar menu has a pause item.
        PuzzlePlayTest.quickStart(activity);
        assertNotNull(PuzzlePlayTest.toolbar(activity).getMenu().findItem(R.id.menu_pause));
        // Leaving the puzzle removes the pause item, leaving only the share item.
        activity.onBackPressed();
        idle();
        Menu menu = PuzzlePlayTest.toolbar(activity).getMenu();
        assertEquals(1, menu.size());
        assertNotNull(menu.findItem(R.id.menu_share));
    }

    /** A finger put on the middle of the view and lifted, dispatched from the window as a screen touch is. */
    static void tap(MainActivity activity, View view) {
        // The coordinates are the view's centre in window space, so dispatching from the decor
        // view hit-tests like a real touch; the up event follows the down by 10 ms.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0));
        // idle runs the work the touch posted before the caller checks the results.
        idle();
    }

    static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_app_name)).getText().toString();
    }
}
