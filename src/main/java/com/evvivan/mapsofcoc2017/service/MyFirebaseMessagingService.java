/*
 * Turns incoming Firebase Cloud Messaging notifications into local system notifications that open
 * MainActivity when tapped. A notification is shown only if the message carries a notification
 * part with a body, the key_notify preference is on, and the system allows notifications for the
 * app. Otherwise, the message is dropped.
 */
package com.evvivan.mapsofcoc2017.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evvivan.mapsofcoc2017.MainActivity;
import com.evvivan.mapsofcoc2017.R;

import androidx.core.app.NotificationCompat;

import unnamed.PreferenceUtils;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification messageNotification = remoteMessage.getNotification();
        if (messageNotification != null) {
            String title = messageNotification.getTitle();
            String body = messageNotification.getBody();
            if (body != null) {
                Context applicationContext = getApplicationContext();
                // key_notify defaults to false, so nothing is shown until that preference has been
                // stored as true.
                if (applicationContext.getSharedPreferences(PreferenceUtils.getPreferencesName(applicationContext), Context.MODE_PRIVATE).getBoolean("key_notify", false)) {
                    // A null or empty title falls back to the fcm_update_title string resource.
                    if (title == null || title.length() == 0) {
                        title = getString(R.string.fcm_update_title);
                    }
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                    String channelId = getString(R.string.miscellaneous_notification_channel_id);
                    Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    // Posts to the channel named by miscellaneous_notification_channel_id.
                    // Auto-cancel removes the notification once the user taps it.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId).setSmallIcon(R.drawable.ic_notifications_black_24dp).setContentTitle(title).setContentText(body).setSound(defaultUri).setAutoCancel(true);
                    notificationBuilder.setContentIntent(pendingIntent);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.createNotificationChannel(new NotificationChannel(channelId, getString(R.string.miscellaneous_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
                    }
                    // Casting the clock to int truncates it to a changing id. Later messages then
                    // usually add a new notification instead of replacing the last one. The result
                    // may be negative.
                    int notificationId = (int) System.currentTimeMillis();
                    if (notificationManager.areNotificationsEnabled()) {
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    }
                }
            }
        }
    }

    @Override
    public final void onNewToken(String token) {
        // The token is not used.
    }
}
