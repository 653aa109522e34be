/*
 * Drives the push service's message handling with a promo payload of title, subtitle and
 * app_promo_url. A RemoteMessage lacking the subtitle posts nothing. A complete one posts a
 * notification whose content intent views the URL. The Bundle path through the push manager posts
 * nothing while the promoted package is installed, posts once after it is removed, and logs an
 * analytics event either way. Notifications are read from the shadow NotificationManager, so they
 * add up across calls within one test.
 */
package puzzle.lorberex.com.puzzle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sounds.robin.com.soundsfw3.push.SoundFireBaseMessageService;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends PuzzleTestBase {

    /**
     * The id at the end of this URL is the package the bundle test installs and deletes.
     */
    private static final String URL = "https://play.google.com/store/apps/details?id=com.example.wordsearch";

    private static List<Notification> notifications() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * A new map is built on each call, so removing the subtitle from one copy leaves the other
     * calls whole.
     */
    private static Map<String, String> promo() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Word Search");
        data.put("subtitle", "Find the hidden words");
        data.put("app_promo_url", URL);
        return data;
    }

    @Test
    public void aPromoMessagePostsANotificationThatOpensItsUrl() {
        SoundFireBaseMessageService service = Robolectric.buildService(SoundFireBaseMessageService.class).create().get();

        Map<String, String> incomplete = promo();
        incomplete.remove("subtitle");
        // This call goes through the service's own callback, as a delivered message would.
        service.onMessageReceived(new RemoteMessage(incomplete));
        assertTrue(notifications().isEmpty());

        service.onMessageReceived(new RemoteMessage(promo()));

        // Index 0 is this message's notification, because the incomplete message posted none.
        Notification notification = notifications().get(0);
        assertEquals("Word Search", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Find the hidden words", notification.extras.getString(Notification.EXTRA_TEXT));
        // The shadow exposes the Intent the PendingIntent was built from.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(URL, open.getDataString());
    }

    @Test
    public void aBundlePromoSkipsAnAppAlreadyInstalled() {
        SoundFireBaseMessageService service = Robolectric.buildService(SoundFireBaseMessageService.class).create().get();
        Bundle data = new Bundle();
        // The same promo is copied into a Bundle and handed straight to the push manager, without
        // a RemoteMessage.
        for (Map.Entry<String, String> entry : promo().entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.wordsearch";
        // The installed package's name matches the id in the URL.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        service.getPushmanager().onFireBaseMessageReceived(service, data);
        assertTrue(notifications().isEmpty());
        assertTrue(analytics().contains("event push appPromoNotification=already_installed"));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.wordsearch");
        service.getPushmanager().onFireBaseMessageReceived(service, data);
        // The count is 1 because nothing was posted while the package was installed.
        assertEquals(1, notifications().size());
        assertTrue(analytics().contains("event push appPromoNotification=not_installed"));
    }
}
