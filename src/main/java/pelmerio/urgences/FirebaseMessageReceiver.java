/*
 * Turns incoming push messages that carry a notification payload into a local notification drawn
 * with a custom layout. onMessageReceived pulls the title and body and passes them to
 * showNotification, which builds the layout through getCustomDesign. It then attaches a tap action
 * that opens MainActivity and posts the notification on the shared "notification_channel" channel.
 * The channel is created just before posting, and only on API 26 and later.
 */
package pelmerio.urgences;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessageReceiver extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Data-only messages have no notification part, so they are dropped here and nothing is
        // shown.
        if (message.getNotification() != null) {
            showNotification(message.getNotification().getTitle(), message.getNotification().getBody());
        }
    }

    /**
     * Fills the title, message and icon views of the app's notification layout. This relies on
     * that layout defining those three ids.
     */
    private RemoteViews getCustomDesign(String title, String message) {
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        remoteViews.setImageViewResource(R.id.icon, R.drawable.logo);
        return remoteViews;
    }

    public void showNotification(String title, String message) {
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP: tapping returns to an existing MainActivity and drops activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT lets the pending intent fire only once; FLAG_IMMUTABLE
        // is required when targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // Android reads this as off/on durations in milliseconds starting with a delay: wait 1000,
        // vibrate 1000, pause 1000, vibrate 1000, pause 1000.
        long[] pattern = {1000, 1000, 1000, 1000, 1000};
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "notification_channel").setSmallIcon(R.drawable.logo).setAutoCancel(true).setVibrate(pattern).setOnlyAlertOnce(true).setContentIntent(pendingIntent).setContent(getCustomDesign(title, message));
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel id passed here must match the one given to the builder above. Creating the
        // same channel again on each message is accepted and does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("notification_channel", "web_app", NotificationManager.IMPORTANCE_HIGH));
        }
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
