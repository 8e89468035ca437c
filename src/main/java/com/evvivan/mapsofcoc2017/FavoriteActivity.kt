/*
 * Shows the saved favorite maps in a list with a count in the title, plus an adaptive banner ad
 * under a loading overlay. onCreate opens FavoriteStore and builds the adapter around thumbList,
 * and then starts LoadThumbsTask. That task fills the same thumbList in the background, and the
 * adapter is refreshed on the main thread. Unfavoriting from the list, a remove-all confirmation
 * and the result from ViewActivity each shrink thumbList and then update the title and the
 * adapter. The ad is requested once, on the container's first layout pass, and follows the
 * activity's pause, resume and destroy.
 */
package com.evvivan.mapsofcoc2017

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.evvivan.mapsofcoc2017.model.BaseMap
import com.evvivan.mapsofcoc2017.util.AppLogger
import com.evvivan.mapsofcoc2017.util.TagRepository
import unnamed.FavoriteStore
import unnamed.LinkNormalizer
import unnamed.MapFavoriteAdapter
import com.evvivan.mapsofcoc2017.R.id as ViewIds

class FavoriteActivity: AppCompatActivity() {
    companion object {
        private val logTag = FavoriteActivity::class.java.name
    }

    /**
     * Null until onCreate opens it; every later use goes through ?., so a missing store yields
     * nothing rather than a crash.
     */
    var db: FavoriteStore? = null
        private set
    /**
     * The same list instance is handed to MapFavoriteAdapter, so adding or removing here changes
     * what the adapter sees once it is refreshed.
     */
    private lateinit var thumbList: ArrayList<BaseMap>
    lateinit var thumbAdapter: MapFavoriteAdapter
    private lateinit var adView: AdView
    /**
     * Guards loadAd, because the global layout listener fires on every layout pass and the ad must
     * be requested only once.
     */
    private var adRequested = false

    private fun getAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        // The container has width 0 before it is laid out, so the full screen width is used
        // instead.
        var adWidthPixels = findViewById<FrameLayout>(ViewIds.ad_view_container).width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Pixels are converted to dp for the adaptive size; for example, 1080 px at density 2.625
        // gives 411 dp.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    private fun setupAds() {
        adView = AdView(this)
        val adContainer = findViewById<FrameLayout>(ViewIds.ad_view_container)
        adContainer.addView(adView)

        val activity = this
        val adContainerView = findViewById<FrameLayout>(ViewIds.ad_view_container)
        // The listener is never removed; later layout passes reach loadAd but do nothing once
        // adRequested is set.
        adContainerView.viewTreeObserver.addOnGlobalLayoutListener {
            loadAd(activity)
        }
        // The loading overlay is hidden after 5 seconds whatever happens to the ad, so a slow ad
        // cannot block the screen.
        Handler().postDelayed({
            hideLoadingIfVisible(activity)
        }, 5000L)
    }

    // Loads the banner once, after the container has been laid out and its width is known.
    private fun loadAd(activity: FavoriteActivity) {
        if (!activity.adRequested) {
            activity.adRequested = true
            // The unit id and size must be set before loadAd is called; the size comes from the
            // now laid-out container.
            activity.adView.adUnitId = activity.getString(R.string.ads_banner)
            activity.adView.adSize = activity.getAdSize()
            val adRequest = AdRequest.Builder().build()
            activity.adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Callbacks can arrive after the activity is gone, so views are not touched
                    // then.
                    if (activity.isDestroyed) {
                        return
                    }
                    activity.findViewById<RelativeLayout>(ViewIds.loading)?.visibility = View.GONE
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    if (activity.isDestroyed) {
                        return
                    }
                    activity.findViewById<RelativeLayout>(ViewIds.loading)?.visibility = View.GONE
                }
            }
            activity.adView.loadAd(adRequest)
        }
    }

    private fun hideLoadingIfVisible(activity: FavoriteActivity) {
        try {
            // Any exception, including a missing loading view, is only printed, so this delayed
            // call can never crash.
            if (activity.findViewById<RelativeLayout>(ViewIds.loading).visibility == View.VISIBLE) {
                AppLogger.logDebug(logTag, "Hide loading layout")
                activity.runOnUiThread {
                    activity.findViewById<RelativeLayout>(ViewIds.loading).visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateTitle(count: Int) {
        // The title becomes the label followed by the count, so 3 favorites give "<label> (3)".
        title = "${getString(R.string.btn_favorite)} ($count)"
    }

    /**
     * Runs in order: onPreExecute shows the progress bar, doInBackground reads the store off the
     * main thread, and onPostExecute shows the result.
     */
    inner class LoadThumbsTask : AsyncTask<Void, Void, Void>() {

        override fun doInBackground(vararg params: Void?): Void? {

            // With no open store the cursor is null and the list stays empty.
            val cursor = db?.getFavorites()

            // use closes the cursor even if reading a row throws.
            cursor?.use {
                if (it.moveToFirst()) {
                    do {
                        val mapFile = it.getString(it.getColumnIndex("file"))
                        val linkNormalizer = LinkNormalizer()
                        // Each row's link is normalized before it is stored in the BaseMap.
                        val mapLink = linkNormalizer.normalize(it.getString(it.getColumnIndex("link")))
                        val tagStr = it.getString(it.getColumnIndex("tag"))
                        // The tag column holds the tags map as a string such as "{c1=true, c3=true}",
                        // and its keys come back: {"c1"=true, "c3"=true}. An item without '=' is kept whole
                        // after trimming. A null column or any parse error gives an empty map.
                        val tags = try {
                            if (tagStr.isNotEmpty()) {
                                tagStr.removePrefix("{").removeSuffix("}")
                                        .split(",").map { item ->
                                            val x = item.split("=")
                                            val y = x.first().trim()
                                            y to true
                                        }.toMap()
                            } else {
                                HashMap<String, Boolean>()
                            }
                        } catch (e: Exception) {
                            HashMap<String, Boolean>()
                        }
                        val tName = it.getString(it.getColumnIndex("tName"))
                        val mapId = it.getString(it.getColumnIndex("rid"))
                        // Rows whose file column is null are skipped, so the count can be lower
                        // than the number of rows.
                        if (mapFile != null) {
                            thumbList.add(BaseMap(
                                    mapId, mapLink, mapFile, 0, null, HashMap(), tags, "", 1, tName))
                        }
                    } while (it.moveToNext())
                }
            }

            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            findViewById<TextView>(ViewIds.emptyLayout)
                    .visibility = if (thumbList.size == 0) { View.VISIBLE } else { View.GONE }
            updateTitle(thumbList.size)
            // The adapter is told about the rows added in the background only here, on the main
            // thread.
            thumbAdapter.refreshItems()
            findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        }

        override fun onPreExecute() {
            super.onPreExecute()
            findViewById<TextView>(ViewIds.emptyLayout).visibility = View.GONE
            findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
        }

    }

    /**
     * Tag id to tag name, built once in onCreate and passed to the adapter.
     */
    private lateinit var hashTags: Map<String, String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite)
        setupAds()
        // The store must be open before LoadThumbsTask runs, because the task reads from it.
        db = FavoriteStore(applicationContext)
        db?.open()
        findViewById<RecyclerView>(ViewIds.rvThumb).setHasFixedSize(true)
        thumbList = ArrayList()
        hashTags = HashMap()
        val tl = TagRepository.loadTags()
        // If two tags share an id, toMap keeps the last one.
        hashTags = tl.map {
            it.tId to it.tName
        }.toMap()
        AppLogger.logDebug(logTag, "hashTagloaded $hashTags")
        thumbAdapter = MapFavoriteAdapter(this, thumbList, hashTags, {
            view: View, baseObj: BaseMap, pos: Int ->
            if (view.id == R.id.btnFavorite) {
                // Both the list and the adapter are updated; the list drops the item first so the
                // title count is already correct.
                thumbList.removeAt(pos)
                updateTitle(thumbList.size)
                findViewById<TextView>(ViewIds.emptyLayout)
                        .visibility = if (thumbList.size == 0) { View.VISIBLE } else { View.GONE }
                thumbAdapter.removeItem(pos)
            } else if (view.id == R.id.ivThumb) {
                // ViewActivity hands arg_o_index back, so onActivityResult drops the map if it
                // was unliked there.
                val b = Bundle()
                b.putSerializable("arg_obj", baseObj)
                b.putParcelableArrayList("arg_list_obj", arrayListOf(baseObj))
                b.putInt("arg_o_index", pos)
                // Request code 1003 is the one onActivityResult checks for.
                startActivityForResult(Intent(this, ViewActivity::class.java).putExtras(b), 1003)
            }
        })
        findViewById<RecyclerView>(ViewIds.rvThumb).adapter = thumbAdapter

        LoadThumbsTask().execute()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.favorite_menu, menu)
        return true
    }

    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_remove) {
            with(AlertDialog.Builder(this)) {
                setIcon(R.drawable.ic_delete)
                setMessage(R.string.txt_remove_alert)
                setPositiveButton(android.R.string.yes) { dialog, which ->
                    if (thumbList.size > 0) {
                        // Runs only when something is listed; deleteAll's result decides whether
                        // the screen is cleared.
                        val ret = db?.deleteAll()
                        AppLogger.logDebug(logTag, "RemoveAllRecords: $ret")
                        // The list is cleared only when at least one row was deleted; a null
                        // result (no store) or 0 leaves the screen as it was.
                        if (ret in 1..Int.MAX_VALUE) {
                            thumbList.clear()
                            updateTitle(0)
                            findViewById<TextView>(ViewIds.emptyLayout)
                                    .visibility = View.VISIBLE
                            thumbAdapter.refreshItems()
                        }
                    }

                }
                setNegativeButton(android.R.string.no) {
                    dialog, which -> dialog.dismiss()
                }
                show()
            }
            // Returning true marks the item as handled, so the default handling is skipped.
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView.resume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            AppLogger.logDebug(logTag, "VIEW_ACTIVITY_RESULT_CODE_OK")
            // A missing extra reads as -1, which is ignored below.
            val pos = data?.getIntExtra("arg_o_index", -1)
            if (pos != null && pos != -1) {
                try {
                    if (isFinishing) {
                        return
                    }
                    if (thumbList.size == 0) {
                        return
                    }
                    val baseObj = thumbList[pos]
                    // A map that is still a favorite after returning from ViewActivity stays in
                    // the list.
                    val favObj = db?.exists(baseObj.id)
                    if (favObj == true) {
                        return
                    }
                    // For example, with pos 2 in a 5-item list and the map no longer stored, 4
                    // remain and the title shows 4.
                    thumbList.removeAt(pos)
                    updateTitle(thumbList.size)
                    thumbAdapter.refreshItems()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

}
