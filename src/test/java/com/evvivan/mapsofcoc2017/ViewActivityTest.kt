/*
 * Robolectric tests of ViewActivity, the single-map screen, opened either from a list through
 * extras or from a shared link. open() passes one map as the Serializable arg_obj and a two-map
 * page as arg_list_obj. Tests then check the shown fields, the like button, the download counter
 * kept in Firebase Realtime Database, and the share-link round trip. storedCount() reads a counter
 * straight from the database, so a test can compare it before and after a tap.
 */
package com.evvivan.mapsofcoc2017

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.evvivan.mapsofcoc2017.model.BaseMap
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.FavoriteStore

@RunWith(RobolectricTestRunner::class)
class ViewActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a not-liked (0) map in the data/t/4 table with each given tag id mapped to true. The
     * LinkedHashMap keeps tag order, so c1 then c3 show as #War #Farm.
     */
    private fun map(id: String, file: String, link: String, downCount: Long, vararg tags: String) =
        BaseMap(id, link, file, downCount, 4, HashMap(), LinkedHashMap(tags.associateWith { true }),
            "", 0, "data/t/4")

    private fun open(): ViewActivity {
        val first = map("-N4a1", "n4a1.png", "TH4%3AWB%3AAAAAAQAAAAF1", 12, "c1", "c3")
        val b = Bundle()
        b.putSerializable("arg_obj", first)
        // The page holds the opened map plus a second one, so the related list has two rows and
        // the returned page can show which map changed.
        b.putParcelableArrayList("arg_list_obj", arrayListOf(first, map("-N4a2", "n4a2.png", "TH4%3AHV", 5, "c2")))
        val activity = Robolectric.buildActivity(ViewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ViewActivity::class.java).putExtras(b)).setup().get()
        idle()
        return activity
    }

    private fun text(a: Activity, id: Int) = a.requireViewById<TextView>(id).text.toString()

    @Test
    fun showsTheMapFromTheList() {
        val a = open()
        assertEquals("Town Hall 4", text(a, R.id.tvTitle))
        // Tag names are joined by spaces and the text may carry surrounding whitespace, hence the
        // trim.
        assertEquals("#War #Farm", text(a, R.id.tvTag).trim())
        assertEquals("12 downloads", text(a, R.id.tvDownCount))
        assertNotNull(a.requireViewById<ImageView>(R.id.ivThumb).drawable)
        assertEquals(2, a.requireViewById<RecyclerView>(R.id.rvThumb).adapter!!.itemCount)
        assertEquals(View.GONE, a.requireViewById<View>(R.id.loading).visibility)
    }

    @Test
    fun likeIsStoredAndReturnedWithTheList() {
        val a = open()
        val like = a.requireViewById<Button>(R.id.btnFavorite)
        like.performClick()
        assertTrue(like.isSelected)
        // A like is written to FavoriteStore under the map's id at once.
        assertTrue(FavoriteStore(a).open().exists("-N4a1"))

        // Back returns RESULT_OK with the page, in which only the liked map has isLiked 1.
        a.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        val list = shadowOf(a).resultIntent.getParcelableArrayListExtra<BaseMap>("arg_list_obj")!!
        assertEquals(1, list.first { it.id == "-N4a1" }.isLiked)
        assertEquals(0, list.first { it.id == "-N4a2" }.isLiked)
    }

    private fun storedCount(path: String): Long {
        // Stays -1 if the read is cancelled or never answers, which makes the caller's comparison
        // fail.
        var count = -1L
        FirebaseDatabase.getInstance().reference.child(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                count = (snapshot.value as Number).toLong()
            }

            override fun onCancelled(error: DatabaseError) {}
        })
        // Database callbacks arrive on the main looper, so idle() lets onDataChange run before
        // count is returned.
        idle()
        return count
    }

    @Test
    fun downloadCountsOnceAndOpensTheGame() {
        val path = "data/t/4/-N4a1/downCount"
        // Reads the counter first, so the test works whatever value the database already holds.
        val before = storedCount(path)
        val a = open()
        a.requireViewById<View>(R.id.btnDownload).performClick()
        idle()
        assertEquals(before + 1, storedCount(path))
        assertEquals("${before + 1} downloads", text(a, R.id.tvDownCount))
        // The game is opened through a clashofclans: deep link that carries the map's link value
        // unchanged. The start is recorded on the application rather than on the activity.
        assertEquals("clashofclans://action=OpenLayout&id=TH4%3AWB%3AAAAAAQAAAAF1",
            shadowOf(a.application).nextStartedActivity.dataString)

        // a second tap opens the game again without counting
        a.requireViewById<View>(R.id.btnDownload).performClick()
        idle()
        assertEquals(before + 1, storedCount(path))
    }

    @Test
    fun withoutTheGameSaysSo() {
        val a = open()
        // With checkActivities(true), starting an intent that no activity resolves throws, so the
        // tap takes its not-found path and shows the toast.
        shadowOf(a.application).checkActivities(true)
        a.requireViewById<View>(R.id.btnDownload).performClick()
        idle()
        assertEquals(a.getString(R.string.txt_game_not_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sharedLinkOpensTheMap() {
        val a = open()
        a.requireViewById<View>(R.id.btnShare).performClick()
        idle()
        val send = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Pulls the short link out of the shared text.
        val link = Regex("https://sharelinks\\.example\\S*").find(send.getStringExtra(Intent.EXTRA_TEXT)!!)!!.value

        // the manifest hands the link to ViewActivity, which loads that map from the database
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val found = a.packageManager.queryIntentActivities(view, 0).map { it.activityInfo.name }
        assertTrue(found.toString(), ViewActivity::class.java.name in found)
        // Launched from the link alone, with no extras, the screen loads map -N4a1 from the
        // database and hides cvRelative, since there is no page of related maps.
        val shared = Robolectric.buildActivity(ViewActivity::class.java, view).setup().get()
        idle()
        assertEquals("Town Hall 4", text(shared, R.id.tvTitle))
        assertEquals("#War #Farm", text(shared, R.id.tvTag).trim())
        assertEquals(View.GONE, shared.requireViewById<View>(R.id.loading).visibility)
        assertEquals(View.GONE, shared.requireViewById<View>(R.id.cvRelative).visibility)
    }

    @Test
    fun linkWithoutIdShowsTheError() {
        // The link names a table but no id, so loading fails and the error dialog shows
        // err_get_content_shared_link.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://sharelinks.example?tn=data/t/4"))
        Robolectric.buildActivity(ViewActivity::class.java, view).setup()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(RuntimeEnvironment.getApplication()
            .getString(R.string.err_get_content_shared_link),
            dialog.requireViewById<TextView>(R.id.tvMsg).text.toString())
    }
}
