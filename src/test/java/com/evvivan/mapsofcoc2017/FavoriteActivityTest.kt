/*
 * Robolectric tests of FavoriteActivity over a real FavoriteStore. Each test inserts favourites,
 * opens the activity and lays out its list. It then drives row buttons, the menu or a round trip
 * through ViewActivity, and checks the title count, the empty view and the store. storeRules
 * checks FavoriteStore on its own. AsyncTask work runs inline, so the store and the screen agree
 * once the main looper is idled.
 */
package com.evvivan.mapsofcoc2017

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import unnamed.FavoriteStore

@RunWith(RobolectricTestRunner::class)
class FavoriteActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var store: FavoriteStore

    @Before
    fun setUp() {
        // Runs each AsyncTask on the calling thread, so loads finish within idle() instead of on a
        // background executor.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        store = FavoriteStore(context).open()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Arguments go to insertFavorite in the order link, file, tags, tName, rid; every favourite
     * gets the same tags and hall path.
     */
    private fun like(rid: String, file: String, link: String) =
        store.insertFavorite(link, file, "{c1=true, c3=true}", "data/t/4", rid)

    private fun open(): FavoriteActivity {
        val a = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
        idle()
        return a
    }

    /**
     * Measuring and laying out at 1080×1920 makes the RecyclerView bind its rows; without it,
     * findViewHolderForAdapterPosition finds none.
     */
    private fun row(a: Activity, index: Int): View {
        val rv = a.requireViewById<RecyclerView>(R.id.rvThumb)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(index)!!.itemView
    }

    @Test
    fun listsTheFavoritesWithTheirTags() {
        like("-N4a1", "n4a1.png", "TH4%3AWB%3AAAAAAQAAAAF1")
        like("-N4a2", "n4a2.png", "TH4%3AHV%3AAAAAAQAAAAF2")
        val a = open()
        assertEquals("Favorites (2)", a.title.toString())
        assertEquals("1 • #War #Farm", row(a, 0).requireViewById<TextView>(R.id.tvTag).text.toString())
        assertTrue(row(a, 0).requireViewById<View>(R.id.btnFavorite).isSelected)
        assertEquals(View.GONE, a.requireViewById<View>(R.id.emptyLayout).visibility)
    }

    @Test
    fun removingUnlikes() {
        like("-N4a1", "n4a1.png", "TH4%3AWB%3AAAAAAQAAAAF1")
        val a = open()
        // Clicking the selected favourite button deletes the row's rid from the store and updates
        // the title and the empty view without reopening the screen.
        row(a, 0).requireViewById<View>(R.id.btnFavorite).performClick()
        assertFalse(store.exists("-N4a1"))
        assertEquals("Favorites (0)", a.title.toString())
        assertEquals(View.VISIBLE, a.requireViewById<View>(R.id.emptyLayout).visibility)
    }

    @Test
    fun openedMapUnlikedThereLeavesTheList() {
        like("-N4a1", "n4a1.png", "TH4%3AWB%3AAAAAAQAAAAF1")
        val a = open()
        row(a, 0).requireViewById<View>(R.id.ivThumb).performClick()
        val started = shadowOf(a).nextStartedActivityForResult
        // The thumbnail opens ViewActivity for a result under request code 1003, and that same
        // intent then builds the ViewActivity.
        assertEquals(1003, started.requestCode)

        val view = Robolectric.buildActivity(ViewActivity::class.java, started.intent).setup().get()
        idle()
        view.requireViewById<View>(R.id.btnFavorite).performClick()
        view.onBackPressed()
        // The result ViewActivity set on back is handed to FavoriteActivity by hand, which drops
        // the unliked map, so the count goes from 1 to 0.
        shadowOf(a).receiveResult(started.intent, shadowOf(view).resultCode, shadowOf(view).resultIntent)
        assertEquals("Favorites (0)", a.title.toString())
    }

    @Test
    fun rowSharesAndOpensInTheGame() {
        like("-N4a1", "n4a1.png", "TH4%3AWB%3AAAAAAQAAAAF1")
        val a = open()
        row(a, 0).requireViewById<View>(R.id.btnDownload).performClick()
        // The download button starts the game's OpenLayout link with the stored link appended
        // after id=, unchanged.
        assertEquals("clashofclans://action=OpenLayout&id=TH4%3AWB%3AAAAAAQAAAAF1",
            shadowOf(a.application).nextStartedActivity.dataString)
        row(a, 0).requireViewById<View>(R.id.btnShare).performClick()
        idle()
        // The share button starts a chooser, and the actual send intent sits in its EXTRA_INTENT.
        val send = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://sharelinks.example/"))
    }

    @Test
    fun menuRemovesAll() {
        like("-N4a1", "n4a1.png", "a")
        like("-N4a2", "n4a2.png", "b")
        val a = open()
        val menu = org.robolectric.fakes.RoboMenu(a)
        a.onCreateOptionsMenu(menu)
        assertTrue(menu.findItem(R.id.action_remove) != null)
        a.onOptionsItemSelected(RoboMenuItem(R.id.action_remove))
        // Removal waits for the confirmation dialog; clicking its positive button empties the
        // store.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0, store.getRids().size)
        assertEquals("Favorites (0)", a.title.toString())
    }

    @Test
    fun storeRules() {
        assertFalse(store.exists(null))
        assertFalse(store.exists(""))
        assertFalse(store.deleteByRid(null))
        // Two inserts for one rid leave a single row whose link is "TH4%3AWB%3AX", so the
        // surrounding spaces are not stored and the rid is not duplicated.
        like("-N4a1", "n4a1.png", "  TH4%3AWB%3AX ")
        like("-N4a1", "n4a1.png", "TH4%3AWB%3AX")
        val cursor = store.getFavorites()
        cursor.moveToFirst()
        assertEquals("TH4%3AWB%3AX", cursor.getString(cursor.getColumnIndex("link")))
        cursor.close()
        assertEquals(listOf("-N4a1"), store.getRids())
        assertTrue(store.exists("-N4a1"))
        assertTrue(store.deleteByRid("-N4a1"))
        assertFalse(store.exists("-N4a1"))
        // After the only row is deleted, deleteAll reports 0 rows removed.
        assertEquals(0, store.deleteAll())
    }
}
