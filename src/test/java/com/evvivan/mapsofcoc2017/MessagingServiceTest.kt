/*
 * Robolectric tests of how MyFirebaseMessagingService turns an incoming message into a system
 * notification. deliver() first sets the key_notify switch, then builds a RemoteMessage from
 * gcm.notification title and body extras. It passes the message to onMessageReceived and returns
 * what the shadow NotificationManager recorded.
 */
package com.evvivan.mapsofcoc2017

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceManager
import com.evvivan.mapsofcoc2017.service.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {

    private fun deliver(notify: Boolean, title: String?, body: String): List<Notification> {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // The switch on the settings screen writes key_notify to the default preferences.
        PreferenceManager.getDefaultSharedPreferences(service).edit().putBoolean("key_notify", notify).commit()
        val bundle = Bundle()
        bundle.putString("gcm.notification.title", title)
        bundle.putString("gcm.notification.body", body)
        service.onMessageReceived(RemoteMessage(bundle))
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).allNotifications
    }

    @Test
    fun messagePostsNotificationOnItsChannel() {
        val posted = deliver(true, "New maps", "Hall 15 bases added")
        assertEquals(1, posted.size)
        val n = posted[0]
        assertEquals("New maps", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Hall 15 bases added", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The notification is posted on the miscellaneous channel, and the service also registers
        // that channel with the manager.
        assertEquals("miscellaneous", n.channelId)
        val manager = Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .getSystemService(NotificationManager::class.java)
        assertNotNull(manager.getNotificationChannel("miscellaneous"))
    }

    @Test
    fun emptyTitleFallsBackAndSwitchOffPostsNothing() {
        // With key_notify false nothing is posted; with it true, an empty title is replaced by New
        // maps.
        assertTrue(deliver(false, "New maps", "body").isEmpty())
        val posted = deliver(true, "", "body")
        assertEquals("New maps", posted[0].extras.getString(Notification.EXTRA_TITLE))
    }
}
