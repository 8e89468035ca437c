/*
 * Robolectric tests that drive MainActivity's list screen. They cover launching it, picking a hall
 * level from the level sheet, filtering by a tag chip, liking rows, backing out, and coming back
 * from ViewActivity, FavoriteActivity and settings. Each test starts with launch(), which lets the
 * main looper settle so the list has loaded before any assertion. rows() lays the RecyclerView out
 * at a fixed size so every adapter position has a bound view holder. opened() clicks a row's
 * thumbnail and reads the map serialized into the started intent, which is how a test learns which
 * map a row holds.
 */
package com.evvivan.mapsofcoc2017

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.evvivan.mapsofcoc2017.model.BaseMap
import com.google.android.material.chip.Chip
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import unnamed.FavoriteStore

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Runs every task queued on the main looper, so posted work such as loading the list finishes
     * before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(): MainActivity {
        // setup() takes the activity through create, start, resume and visible; idle() then drains
        // the work those steps posted.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    /** The rows of a list screen's rvThumb (MainActivity's or FavoriteActivity's). */
    private fun rows(activity: Activity): List<View> {
        val rv = activity.requireViewById<RecyclerView>(R.id.rvThumb)
        rv.requestLayout()
        // An exact 1080 by 9000 pixel layout is tall enough that every sample row gets bound.
        // findViewHolderForAdapterPosition returns null for an unbound position, and the !! below
        // would then throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 9000)
        // Maps positions 0 to itemCount-1 to their item views, so the returned list follows
        // adapter order.
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** The map a row opens in ViewActivity. */
    private fun opened(activity: MainActivity, row: View): BaseMap {
        // The thumbnail starts ViewActivity for a result, and the map it shows travels as the
        // Serializable arg_obj extra of that intent.
        row.findViewById<View>(R.id.ivThumb).performClick()
        @Suppress("DEPRECATION")
        return shadowOf(activity).nextStartedActivityForResult.intent.getSerializableExtra("arg_obj") as BaseMap
    }

    @Test
    fun launchShowsSampleMapsOfDefaultLevel() {
        val activity = launch()
        // With no saved hall level the screen opens on Town Hall 4, whose sample data holds four
        // maps, so the empty view stays hidden.
        assertEquals("4 maps", activity.tvNum.text.toString())
        assertEquals(4, rows(activity).size)
        assertEquals(View.GONE, activity.emptyLayout.visibility)
        assertEquals("Town Hall 4", activity.tvTownHall.text.toString())
    }

    @Test
    fun choosingHallLevelReloadsAndIsSaved() {
        val activity = launch()
        // The level list is measured and laid out by hand here so that its tenth row has a view
        // holder to click.
        activity.tvTownHall.performClick()
        val rv = activity.rvHallList
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 9000)
        // levels run 14 down to 4: data/t/5 is the tenth row
        rv.findViewHolderForAdapterPosition(9)!!.itemView.performClick()
        idle()
        // The pick reloads the list from data/t/5, which has three maps. It also saves that table
        // path under hall_level and closes the sheet.
        assertEquals("3 maps", activity.tvNum.text.toString())
        assertEquals("data/t/5", PreferenceManager.getDefaultSharedPreferences(activity).getString("hall_level", null))
        assertEquals(View.GONE, activity.sheetHallLevel.visibility)
        // The first row's map carries the chosen table name, which shows the rows really came from
        // the new table.
        assertEquals("data/t/5", opened(activity, rows(activity)[0]).tName)
    }

    @Test
    fun tagFiltersTheList() {
        val activity = launch()
        // Each chip keeps its tag id in View.tag; c1 is the chip whose label appears as #War.
        val chip = (0 until activity.groupChipsTag.childCount).map { activity.groupChipsTag.getChildAt(it) as Chip }
            .first { it.tag == "c1" }
        chip.performClick()
        idle()
        assertEquals("2 maps", activity.tvNum.text.toString())
        assertEquals("#War", activity.tvTag.text.toString())
        // Every remaining row's map has c1 among its tag keys; two of the four sample maps do.
        rows(activity).forEach { assertTrue(opened(activity, it).tags!!.containsKey("c1")) }
    }

    @Test
    fun favoriteSurvivesReload() {
        var activity = launch()
        val row = rows(activity)[0]
        // Liking a row writes its id to FavoriteStore at once, before any reload.
        row.findViewById<Button>(R.id.btnFavorite).performClick()
        val id = opened(activity, row).id
        assertEquals(listOf(id), FavoriteStore(activity).open().getRids())

        // A fresh activity reads the store again, and exactly one row comes back selected: the map
        // liked before.
        activity = launch()
        val liked = rows(activity).filter { it.findViewById<Button>(R.id.btnFavorite).isSelected }
        assertEquals(1, liked.size)
        assertEquals(id, opened(activity, liked[0]).id)
    }

    @Test
    fun backClosesSheetThenAsksToRate() {
        val activity = launch()
        // Tapping the tag title opens the tag sheet over a scrim.
        activity.tvTag.performClick()
        assertEquals(View.VISIBLE, activity.sheetTag.visibility)
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertEquals(View.GONE, activity.sheetTag.visibility)
        assertEquals(View.GONE, activity.scrim.visibility)

        @Suppress("DEPRECATION")
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<CheckBox>(R.id.cbDontAsk).isChecked = true
        dialog.findViewById<Button>(R.id.btnQuit).performClick()
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("ratedontshow", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thumbnailOpensViewActivityWithPage() {
        val activity = launch()
        // The third row's thumbnail starts ViewActivity with request code 1003 and passes the
        // whole loaded page of four maps in arg_list_obj.
        rows(activity)[2].findViewById<View>(R.id.ivThumb).performClick()
        @Suppress("DEPRECATION")
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1003, started.requestCode)
        assertEquals(ViewActivity::class.java.name, started.intent.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(4, started.intent.getParcelableArrayListExtra<BaseMap>("arg_list_obj")!!.size)
    }

    @Test
    fun favoritesRemovedInFavoriteActivityAreUnliked() {
        val activity = launch()
        rows(activity)[0].findViewById<Button>(R.id.btnFavorite).performClick()
        assertTrue(rows(activity)[0].findViewById<Button>(R.id.btnFavorite).isSelected)
        // The fab opens FavoriteActivity for a result with request code 1001.
        activity.fab.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1001, started.requestCode)
        // Runs AsyncTasks on the calling thread, so FavoriteActivity's loading completes during
        // setup and the idle that follows.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val favorites = Robolectric.buildActivity(FavoriteActivity::class.java, started.intent).setup().get()
        idle()
        val tagNames = rows(activity)[0].findViewById<TextView>(R.id.tvMapTag).text
        assertTrue(tagNames.startsWith("#"))
        // A favorites row shows "1 • " followed by the same tag names the main list row shows.
        assertEquals("1 • $tagNames", rows(favorites)[0].requireViewById<TextView>(R.id.tvTag).text.toString())
        // Deleting every stored favorite plays the part of removals made in FavoriteActivity.
        // Returning RESULT_OK makes MainActivity check its rows against the store again, which
        // clears the like.
        FavoriteStore(activity).open().deleteAll()
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertFalse(rows(activity)[0].findViewById<Button>(R.id.btnFavorite).isSelected)
    }

    @Test
    fun viewActivityResultIsAppliedToTheRows() {
        val activity = launch()
        rows(activity)[0].findViewById<View>(R.id.ivThumb).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        @Suppress("DEPRECATION")
        val page = started.intent.getParcelableArrayListExtra<BaseMap>("arg_list_obj")!!
        // Each returned map keeps its id, link, file and table but gets downCount 100 and isLiked
        // 1, so the rows must take both values from the result.
        val changed = ArrayList(page.map { BaseMap(it.id, it.link, it.file, 100L, null, null, null, null, 1, it.tName) })
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("arg_list_obj", changed))
        rows(activity).forEach {
            assertEquals("100 downloads", it.findViewById<TextView>(R.id.tvDownCount).text.toString())
            assertTrue(it.findViewById<Button>(R.id.btnFavorite).isSelected)
        }
    }

    @Test
    fun changedThemeRecreatesOnReturnFromSettings() {
        val activity = launch()
        // Choosing settings in the drawer starts SettingsActivity with request code 1002.
        activity.navigationView.menu.performIdentifierAction(R.id.nav_settings, 0)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1002, started.requestCode)
        // Returning while the theme is unchanged leaves the activity alive.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        idle()
        assertFalse(activity.isDestroyed)

        // Once key_theme changes to dark, the same result makes the activity recreate, and this
        // instance is destroyed within 10 ms of main-looper time.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("key_theme", "dark").commit()
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        assertTrue(activity.isDestroyed)
    }
}
