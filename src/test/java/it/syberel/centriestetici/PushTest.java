/*
 * Tests push messages from start to finish. push builds a Firebase MESSAGING_EVENT intent coming
 * from the app's topic and starts MyFirebaseMessagingService with it. It then polls the shadow
 * NotificationManager until the list of shown notifications changes. The tests check the
 * notification's channel, extras, colour and saved content intent. They also launch
 * NotificationActivity with that intent and read the topic subscriptions recorded in
 * FirebaseMessaging.topics.
 */
package it.syberel.centriestetici;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.catalog.IdRes;
import app.catalog.ResourceIds;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {

    /**
     * Shared by push and by the channel check in appSubscribesToItsTopic.
     */
    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers a push message with the given extras (key, value...) and returns what the device shows, or null. */
    private static Notification push(String... keyValues) throws InterruptedException {
        // The "from" value marks the message as coming from the app's topic.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/veladivertite");
        // keyValues must come in key/value pairs; each pair is added as a string extra.
        for (int i = 0; i < keyValues.length; i += 2) message.putExtra(keyValues[i], keyValues[i + 1]);
        // Both names start on the same list, so the loop below runs until a different list comes
        // back.
        List<Notification> before = shadowOf(notifications()).getAllNotifications(), shown = before;
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        // Gives the service up to 60 rounds of idling the main looper and sleeping 50 ms, about 3
        // s in all, to show something; a message that shows nothing simply runs out the loop.
        for (int i = 0; i < 60 && shown.equals(before); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
            shown = shadowOf(notifications()).getAllNotifications();
        }
        // Only the first notification is returned, which is the one the later-message test
        // inspects.
        return shown.isEmpty() ? null : shown.get(0);
    }

    private Notification pictureMessage() throws InterruptedException {
        // mediaUrl points at an image on the test server, so the big-picture path has a real
        // picture to fetch.
        return push("title", "Regata", "subtitle", "Domenica", "body", "Partenza alle 10", "type", "news",
                "icon", "news", "color", "#1565C0", "mediaUrl", server.url() + "veladivertite/foto1.png");
    }

    /** A data message becomes a big-picture notification (picture from the server) that opens NotificationActivity. */
    @Test
    public void dataMessageBecomesPictureNotification() throws Exception {
        Notification shown = pictureMessage();
        assertNotNull("no notification", shown);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(ResourceIds.default_notification_channel_id), shown.getChannelId());
        assertEquals("Regata", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Partenza alle 10", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull("picture not fetched", shown.extras.getParcelable(Notification.EXTRA_PICTURE));
        // 0xFF1565C0 is the "#1565C0" colour extra with full alpha.
        assertEquals(0xFF1565C0, shown.color);
        // getSavedIntent returns the intent that the PendingIntent would deliver on a tap.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("news", opens.getStringExtra("type"));
        assertEquals("Domenica", opens.getStringExtra("subtitle"));
    }

    /** Two messages before a tap: the one notification shown opens the second. */
    @Test
    public void laterMessageOpensItself() throws Exception {
        push("title", "Regata", "body", "Partenza alle 10");
        // Its content intent must carry the second body, so the notification shown opens the later
        // message.
        Notification shown = push("title", "Regata", "body", "Partenza rinviata");
        assertEquals("Partenza rinviata", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("body"));
    }

    /** A message without payload shows nothing; a notification-only one shows big text with the defaults filled in. */
    @Test
    public void notificationOnlyMessageBecomesTextNotification() throws Exception {
        // With no extras beyond "from", nothing is shown once the poll runs out.
        assertEquals(null, push());

        // Only gcm.notification.body is set: the title falls back to app_name, the text goes into
        // big text, and the colour falls back to 0xFF9E9E9E.
        Notification shown = push("gcm.notification.body", "Il circolo resta chiuso");
        assertNotNull("no notification", shown);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(ResourceIds.default_notification_channel_id), shown.getChannelId());
        assertEquals(app.getString(ResourceIds.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Il circolo resta chiuso", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(0xFF9E9E9E, shown.color);
        assertEquals("Il circolo resta chiuso", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("body"));
    }

    /** The notification's screen shows title, body and image; the image opens the gallery; Back goes home. */
    @Test
    public void notificationScreenShowsMessage() throws Exception {
        Intent opens = shadowOf(pictureMessage().contentIntent).getSavedIntent();
        // Launching with the saved intent gives the screen exactly the extras the notification
        // carries.
        NotificationActivity screen = launch(NotificationActivity.class, opens);
        assertEquals("Regata", ((TextView) screen.findViewById(IdRes.labelTitleNotifica)).getText().toString());
        assertEquals("Partenza alle 10", ((TextView) screen.findViewById(IdRes.labelBodyNotifica)).getText().toString());
        ImageView image = screen.findViewById(IdRes.imageNotifica);
        assertTrue("image not loaded", loaded(image));
        // the picture is dark: title and body both turn white on it
        assertEquals(Color.WHITE + " " + Color.WHITE, ((TextView) screen.findViewById(IdRes.labelTitleNotifica)).getCurrentTextColor()
                + " " + ((TextView) screen.findViewById(IdRes.labelBodyNotifica)).getCurrentTextColor());

        // Clicking the image opens the gallery with mediaUrl as the first entry of KEY_IMAGES.
        image.performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(FullScreenImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(opens.getStringExtra("mediaUrl"), gallery.getStringArrayListExtra("KEY_IMAGES").get(0));

        // Back from this screen starts MainActivity.
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The app creates its notification channel and subscribes to its topic at start and when an item opens. */
    @Test
    public void appSubscribesToItsTopic() throws Exception {
        // The topics are cleared before each step, so contains proves that this step subscribed:
        // first the start, then the Servizi tap.
        FirebaseMessaging.topics.clear();
        MainActivity home = startHome();
        String channel = home.getString(ResourceIds.default_notification_channel_id);
        assertNotNull("no channel " + channel, notifications().getNotificationChannel(channel));
        assertTrue(FirebaseMessaging.topics.contains("veladivertite"));

        FirebaseMessaging.topics.clear();
        tapMenu(home, "Servizi");
        assertTrue(FirebaseMessaging.topics.contains("veladivertite"));
    }
}
