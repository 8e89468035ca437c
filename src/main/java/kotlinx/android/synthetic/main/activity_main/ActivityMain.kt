// Stands in for the view properties the Kotlin Android Extensions plugin generated from
// layout/activity_main: each one looks its view up by id.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvivan.mapsofcoc2017.R
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.chip.ChipGroup
import com.google.android.material.circularreveal.CircularRevealFrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView

/**
 * Each of these getters calls findViewById on every read and keeps nothing, so the activity must
 * already have set a layout holding these ids, and a repeated read walks the view tree again each
 * time.
 */
val Activity.bar: BottomAppBar get() = findViewById<BottomAppBar>(R.id.bar)
val Activity.bottomDrawer: FrameLayout get() = findViewById<FrameLayout>(R.id.bottomDrawer)
val Activity.emptyLayout: View get() = findViewById<View>(R.id.emptyLayout)
val Activity.fab: FloatingActionButton get() = findViewById<FloatingActionButton>(R.id.fab)
/**
 * The declared type is the cast made at each read; if the view with this id is of another class,
 * the read fails with a ClassCastException.
 */
val Activity.groupChipsTag: ChipGroup get() = findViewById<ChipGroup>(R.id.groupChipsTag)
val Activity.navigationView: NavigationView get() = findViewById<NavigationView>(R.id.navigationView)
val Activity.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)
val Activity.rvHallList: RecyclerView get() = findViewById<RecyclerView>(R.id.rvHallList)
val Activity.rvThumb: RecyclerView get() = findViewById<RecyclerView>(R.id.rvThumb)
/**
 * scrim and scrimBottomBar are separate views with their own ids, so hiding one leaves the other
 * as it was.
 */
val Activity.scrim: View get() = findViewById<View>(R.id.scrim)
val Activity.scrimBottomBar: View get() = findViewById<View>(R.id.scrimBottomBar)
/**
 * The two sheets share a class but not an id, so sheetHallLevel and sheetTag are found
 * independently.
 */
val Activity.sheetHallLevel: CircularRevealFrameLayout get() = findViewById<CircularRevealFrameLayout>(R.id.sheetHallLevel)
val Activity.sheetTag: CircularRevealFrameLayout get() = findViewById<CircularRevealFrameLayout>(R.id.sheetTag)
val Activity.tvNum: TextView get() = findViewById<TextView>(R.id.tvNum)
val Activity.tvTag: TextView get() = findViewById<TextView>(R.id.tvTag)
val Activity.tvTownHall: TextView get() = findViewById<TextView>(R.id.tvTownHall)
