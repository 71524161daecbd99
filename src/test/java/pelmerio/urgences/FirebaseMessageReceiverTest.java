/*
 * Drives FirebaseMessageReceiver with the intents FCM delivers and checks what reaches the
 * NotificationManager. The Firebase init provider is set up first and the manifest's service
 * mapping is confirmed. Then one message without notification extras and one with a title and body
 * are handled in turn. The single posted notification is checked for its channel, the two text
 * views of its custom layout, and the pending intent that opens MainActivity.
 */
package pelmerio.urgences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageReceiverTest {
    @Test
    public void postsANotificationForNotificationMessagesOnly() {
        Context app = RuntimeEnvironment.getApplication();
        // The provider is created before the service, as it is at app start, so that FirebaseApp
        // is initialised before the service uses Firebase.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "pelmerio.urgences.firebaseinitprovider");
        // FCM hands its messages to the service that the manifest registers for this action
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // This fails if the manifest stops routing the messaging action to this class, even though
        // the direct handleIntent calls below would still pass.
        assertEquals(FirebaseMessageReceiver.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        FirebaseMessageReceiver service = Robolectric.setupService(FirebaseMessageReceiver.class);
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // A message carrying only a sender has no title or body, so no notification may be posted
        // for it.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "123456789012"));
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());

        // With the notification extras present, exactly one notification must follow.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("gcm.n.e", "1")
                .putExtra("gcm.n.title", "Alerte").putExtra("gcm.n.body", "Restez chez vous"));
        assertEquals(1, shadowOf(notificationManager).getAllNotifications().size());
        Notification notification = shadowOf(notificationManager).getNotification(0);
        assertEquals("notification_channel", notification.getChannelId());
        // contentView is a RemoteViews, so applying it inflates the layout and lets R.id.title and
        // R.id.message be read back as real TextViews.
        View content = notification.contentView.apply(app, null);
        assertEquals("Alerte", ((TextView) content.findViewById(R.id.title)).getText().toString());
        assertEquals("Restez chez vous", ((TextView) content.findViewById(R.id.message)).getText().toString());
        // The saved intent behind the tap action must target MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Android 12 refuses a pending intent without a mutability flag from apps that target it
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
    }
}
