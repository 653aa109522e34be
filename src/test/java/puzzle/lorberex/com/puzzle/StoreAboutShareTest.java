package puzzle.lorberex.com.puzzle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.appinvite.AppInviteInvitation;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class StoreAboutShareTest extends PuzzleTestBase {

    /**
     * Prefix of the https store page; tests append the package name.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    /** A phone whose only apps for these intents are a browser and the system's chooser. */
    private static void phoneWithoutStoreApp() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        IntentFilter chooser = new IntentFilter(Intent.ACTION_CHOOSER);
        chooser.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers two activities under com.example, one viewing https links and one answering
        // ACTION_CHOOSER; the chooser is needed because contact and the share fallback start a
        // chooser that wraps their intent.
        for (Object[] app : new Object[][]{{"browser", https}, {"chooser", chooser}}) {
            ComponentName component = new ComponentName("com.example." + app[0], "com.example." + app[0] + ".Main");
            packages.addActivityIfNotPresent(component);
            packages.addIntentFilterForActivity(component, (IntentFilter) app[1]);
        }
    }

    /**
     * Switches the ViewPager to the given page (the tests use 1 for the store and 2 for about) and
     * idles so that the page's views exist before the test reads them.
     */
    private static MainActivity openPage(int page) {
        MainActivity activity = launch(MainActivity.class);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(page);
        idle();
        return activity;
    }

    @Test
    public void storeListsTheAppsByTitleAndOpensTheirStorePage() throws Exception {
        MainActivity activity = openPage(1);
        RecyclerView items = activity.findViewById(R.id.grd_items);
        // The list fills asynchronously, so the test waits for three items and for the last item's
        // icon to be loaded.
        waitUntil(() -> items.getChildCount() == 3 && ((ImageView) items.getChildAt(2).findViewById(R.id.img_app)).getDrawable() != null);

        String[] titles = {"Block Builder", "Color Match", "Word Search"};
        for (int i = 0; i < titles.length; i++) {
            View item = items.getChildAt(i);
            assertEquals(titles[i], PictureTypesTest.text(item, R.id.txt_name));
            assertNotNull(((ImageView) item.findViewById(R.id.img_app)).getDrawable());
            assertEquals(View.VISIBLE, item.findViewById(R.id.star_4).getVisibility());
            assertEquals(View.GONE, item.findViewById(R.id.star_5).getVisibility());
        }
        // The loading indicator, a sibling of the list in the same parent, must be hidden once the
        // items are shown.
        assertEquals(View.GONE, ((View) items.getParent()).findViewById(R.id.prg_loading).getVisibility());

        items.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.blockbuilder", shadowOf(activity).getNextStartedActivity().getDataString());

        phoneWithoutStoreApp();
        items.getChildAt(1).performClick();
        assertEquals(STORE_PAGE + "com.example.colormatch", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutContactsRatesAndShares() {
        MainActivity activity = openPage(2);

        activity.findViewById(R.id.btn_contact).performClick();
        // The contact button starts a chooser whose EXTRA_INTENT holds the mailto SENDTO intent.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("I have a suggestion", email.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=puzzle.lorberex.com.puzzle", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.btn_share).performClick();
        // Share starts the App Invite intent built by the AppInviteInvitation stub.
        assertEquals(AppInviteInvitation.IntentBuilder.ACTION, shadowOf(activity).getNextStartedActivity().getAction());

        // The event text is passed as the assert message, so a failure names the missing entry.
        for (String event : new String[]{"screen about", "event about btn=contact", "event about btn=rate", "event about btn=share", "event share"}) {
            assertTrue(event, analytics().contains(event));
        }
    }

    @Test
    public void shareItemInvitesOrSendsTheStoreLinkWithAScreenshot() {
        // The controller is kept so the activity can be paused and resumed later in the
        // interstitial check.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();

        // performIdentifierAction returns true only when the share item was handled.
        assertTrue(PuzzlePlayTest.toolbar(activity).getMenu().performIdentifierAction(R.id.menu_share, 0));
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals("Invite your friends", invite.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Solve picture puzzles with me!", invite.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(STORE_PAGE + "puzzle.lorberex.com.puzzle", invite.getDataString());
        assertEquals("Install", invite.getStringExtra("callToActionText"));

        // Once no app answers the App Invite action, sharing falls back to a chooser around a send
        // intent. That intent carries the https link as text and HTML and a screenshot as the
        // stream.
        phoneWithoutStoreApp();
        PuzzlePlayTest.toolbar(activity).getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("picture-puzzle", send.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Try picture-puzzle, a puzzle game: " + STORE_PAGE + "puzzle.lorberex.com.puzzle", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(send.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("<a href=\"" + STORE_PAGE + "puzzle.lorberex.com.puzzle\">"));
        // The stream Uri must point at a non-empty file, so the screenshot was written.
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        // Moving to the store page alone shows no interstitial; the InterstitialAd stub logs under
        // this tag only in show().
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        // After the activity has been paused and resumed, the next page change must show exactly
        // one interstitial.
        controller.pause().resume();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
