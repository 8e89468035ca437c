/*
 * Shows a shuffled grid of base maps read from the Firebase Realtime Database for the chosen hall
 * level and tag, with a native ad placed at the top once one is loaded. Choosing a hall level or a
 * tag chip calls loadData, which clears baseMapList, runs a one-shot query and hands the rows to
 * BaseMapDataListener. That listener fills the list, marks favorites from FavoriteStore and then
 * requests a native ad; the ad's arrival, failure or timeout hides the progress bar. baseMapList
 * and baseMapAdapter are shared by every step, and the dataChanged flag keeps a hall-level change
 * from loading twice. Results from the viewer, favorites and settings screens are merged back in
 * onActivityResult, and back presses close open sheets before offering a rate dialog.
 */
package com.evvivan.mapsofcoc2017

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.children
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.circularreveal.CircularRevealFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.evvivan.mapsofcoc2017.model.BaseMap
import com.evvivan.mapsofcoc2017.model.HallLevel
import com.evvivan.mapsofcoc2017.util.AppLogger
import com.evvivan.mapsofcoc2017.util.HallLevelProvider
import com.evvivan.mapsofcoc2017.util.StoreLinks
import com.evvivan.mapsofcoc2017.util.TagRepository
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_main.*
import unnamed.BaseMapAdapter
import unnamed.DrawableResources
import unnamed.FavoriteStore
import unnamed.HallLevelAdapter
import unnamed.ThumbListener

/**
 * Also handles taps on the navigation items inside the bottom drawer through
 * onNavigationItemSelected.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Root reference of the realtime database; map rows are read under hallLevelTableName, and
     * download counts are written at "<tName>/<id>/downCount".
     */
    lateinit var rDataBase: DatabaseReference
    /**
     * Holds BaseMap rows and, after a load, a NativeAd at index 0, hence the element type Any;
     * adapter positions are indexes into this list.
     */
    private lateinit var baseMapList: ArrayList<Any>
    private lateinit var baseMapAdapter: BaseMapAdapter
    /**
     * Local favorites store, opened in onCreate; getRids gives the ids the user has liked.
     */
    private lateinit var db: FavoriteStore
    /**
     * Maps each tag id to its name; filled by initTagChips and passed to the adapter.
     */
    private lateinit var hashTags: HashMap<String, String>
    lateinit var prefs: SharedPreferences
    /**
     * Set by applyHallLevel just before it resets the tag chip, so that the chip callback skips
     * its own loadData; cleared by onTagChecked or when data arrives.
     */
    var dataChanged = false
    // Only the latest load's listener fills baseMapList; an earlier one still pending is ignored.
    private var baseMapListener: ValueEventListener? = null
    /**
     * Theme at start, compared with prefs after Settings returns to decide whether to recreate.
     */
    private var theme: String = "default"

    private lateinit var adLoader: AdLoader
    /**
     * Ads loaded so far; requestNativeAds reuses the first one instead of asking for another.
     */
    private val nativeAds = ArrayList<NativeAd>()
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var arrowDownIcon: Drawable? = null

    /**
     * Database path of the chosen hall level, restored from the prefs key "hall_level" and used by
     * loadData as the query root.
     */
    private var hallLevelTableName = "data/t/4"
    private lateinit var hallLevelList: List<HallLevel>
    private lateinit var hallLevelAdapter: HallLevelAdapter

    private lateinit var storeUtils: StoreLinks


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.activity_main)

        // Google Ads
        MobileAds.initialize(this, this::onAdsInitialized)
        MobileAds.setAppVolume(0.4f)
        // These ids are registered as test devices for every ad request.
        val testDeviceIds =
            listOf("0F790E56A3DF6A23C7A81F04DB21883C", "BFE9B22F734E9211E849773CF46CB6C9", "91F3027ADA6F5767E6E6C01DB2782A19")
        val configuration =
            RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)

        prefs = PreferenceManager.getDefaultSharedPreferences(this)

        rDataBase = Firebase.database.reference

        initRemoteConfig()

        db = FavoriteStore(applicationContext)
        db.open()

        arrowDownIcon = DrawableResources.getDrawable(this, R.drawable.ic_arrow_down)


        // initHallLevels reads prefs, so prefs must be assigned first.
        initBottomSheet()
        initHallLevels()

        baseMapList = ArrayList()
        hashTags = HashMap()

        // Item clicks: the favorite button copies isLiked into the list row, the thumbnail opens
        // ViewActivity with the tapped map and a page of up to seven nearby maps, and the download
        // button raises the stored download count.
        baseMapAdapter = BaseMapAdapter(
            this, baseMapList, hashTags, DefaultThumbListener()
        ) { view: View, obj: BaseMap, index: Int ->

            when (view.id) {
                R.id.btnFavorite -> {
                    // When isLiked is null the row keeps its old value but is still redrawn.
                    obj.isLiked?.let {
                        (getBaseMapList(this)[index] as BaseMap).isLiked = it
                    }
                    baseMapAdapter.notifyItemChanged(index)
                }
                R.id.ivThumb -> {
                    val b = Bundle()
                    b.putSerializable("arg_obj", obj)
                    b.putParcelableArrayList(
                        "arg_list_obj",
                        getBaseMapPageFor(this, index)
                    )
                    val i = Intent(this@MainActivity, ViewActivity::class.java)
                    i.putExtras(b)

                    // Request code 1003 is merged back in onActivityResult.
                    startActivityForResult(i, 1003)
                }
                R.id.btnDownload -> {
                    // A transaction rather than a plain write, so concurrent downloads from
                    // several devices each add one.
                    rDataBase.child(obj.tName + "/" + obj.id + "/downCount")
                        .runTransaction(DownCountTransaction(obj, this@MainActivity, index))
                }
            }
        }
        rvThumb.setHasFixedSize(true)
        rvThumb.adapter = baseMapAdapter
        // Must come after the adapter is set: checking the default chip here normally fires
        // onTagChecked, which runs the first loadData and uses baseMapAdapter.
        initTagChips()

        fab.setOnClickListener(this::openFavorites)

        // get theme value from prefs
        val savedTheme = prefs.getString("key_theme", "default")
        // An empty stored theme also falls back to "default".
        theme = if (savedTheme.isNullOrEmpty()) "default" else savedTheme
        storeUtils = StoreLinks(this)
    }

    private fun onAdsInitialized(@Suppress("UNUSED_PARAMETER") adsStatus: InitializationStatus) {
    }

    private fun openFavorites(@Suppress("UNUSED_PARAMETER") v: View) {
        startActivityForResult(
            Intent(this, FavoriteActivity::class.java), 1001
        )
    }

    private fun requestNativeAds() {
        // One ad is enough: once it exists, it is put back at the top of the freshly filled list
        // without a new request.
        if (nativeAds.size >= 1) {
            insertAdsIntoMenuItems2()
            return
        }

        AppLogger.logDebug("MainActivity", "Begin load new NativeAds")
        val builder = AdLoader.Builder(this, getString(R.string.ads_native_main))
        adLoader = builder.forNativeAd { ad ->
            onNativeAdLoaded(this, ad)
        }.withAdListener(
            object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    AppLogger.logInfo("MainActivity", "Native ad failed to load.")
                    // On failure the list is shown without an ad and the progress bar is hidden.
                    delayHideProgressBar()
                    baseMapAdapter.notifyDataSetChanged()
                }
            }
        ).withNativeAdOptions(NativeAdOptions.Builder().build()).build()

        // Asks for exactly one ad.
        adLoader.loadAds(AdRequest.Builder().build(), 1)
        // After 5000 ms checkAdLoadTimeout hides the progress bar if the loader is still busy, so
        // the list does not wait on the ad longer than that.
        Handler().postDelayed({ checkAdLoadTimeout(this) }, 5000)
    }



    private fun scheduleRecreate() {
        // Posting the recreate lets onActivityResult return before the activity is rebuilt.
        Handler().postDelayed({ recreateActivity(this) }, 1)
    }

    private fun delayHideProgressBar() {
        try {
            // Hides the progress bar 200 ms later, after the adapter refresh that follows each
            // call.
            Handler().postDelayed({ hideProgressBarOnUiThread(this) }, 200)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initBottomSheet() {

        @Suppress("UNCHECKED_CAST")
        bottomSheetBehavior = BottomSheetBehavior.from(bottomDrawer) as BottomSheetBehavior<View>?
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)

        // The bar's navigation button opens the drawer.
        bar.setNavigationOnClickListener { bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED) }
        scrimBottomBar.setOnClickListener(this::collapseBottomSheet)

        @Suppress("UNCHECKED_CAST")
        (bottomSheetBehavior as BottomSheetBehavior<View>?)?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                val view = scrimBottomBar ?: return
                // The scrim is visible whenever the drawer is not hidden; the Elvis return covers
                // a missing view.
                view.visibility = if (newState == BottomSheetBehavior.STATE_HIDDEN) View.GONE
                else View.VISIBLE
            }
        })
        navigationView.setNavigationItemSelectedListener(this)
    }

    private fun collapseBottomSheet(@Suppress("UNUSED_PARAMETER") view: View) {
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    private fun initHallLevels() {
        hallLevelList = HallLevelProvider(this).allHallLevels()

        // With no saved level, or an empty one, "data/t/4" is used.
        val savedHallLevel = prefs.getString("hall_level", "data/t/4")
        hallLevelTableName =
            if (savedHallLevel.isNullOrEmpty()) "data/t/4" else savedHallLevel


        // Tapping a level applies it, then clicks tvTownHall, which toggles the open level sheet
        // closed.
        hallLevelAdapter = HallLevelAdapter(hallLevelList, hallLevelTableName) { _, o, _ ->
            selectHallLevel(this, o)
            tvTownHall.callOnClick()
        }
        rvHallList.setHasFixedSize(true)
        rvHallList.adapter = hallLevelAdapter
        tvTownHall.setOnClickListener(this::onHallLevelButtonClick)
        scrim.setOnClickListener(this::onScrimClick)

        // If the saved path matches no listed level, findHallLevel's fallback entry is shown.
        val ht = findHallLevel(hallLevelTableName)
        tvTownHall.text = ht.title
        tvTownHall.setCompoundDrawablesWithIntrinsicBounds(
            DrawableResources.getDrawable(applicationContext, ht.icon),
            null,
            arrowDownIcon,
            null
        )
    }


    private fun applyHallLevel(hallLevel: HallLevel) {

        hallLevelTableName = hallLevel.tName
        prefs.edit().putString("hall_level", hallLevelTableName).apply()
        tvTownHall.text = hallLevel.title
        tvTownHall.setCompoundDrawablesWithIntrinsicBounds(
            DrawableResources.getDrawable(applicationContext, hallLevel.icon),
            null,
            arrowDownIcon,
            null
        )
        // Set before the chip check below: if that check changes the selection, onTagChecked sees
        // the flag, skips its load and clears it, so only the loadData at the end runs.
        dataChanged = true
        try {
            // Resets the filter to the No-filter chip at index 0; if that chip is already checked
            // no callback fires, and dataChanged stays true until the data arrives.
            groupChipsTag.check(groupChipsTag.getChildAt(0).id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loadData()
    }

    private fun initTagChips() {
        tvTag.setOnClickListener(this::onTagButtonClick)

        // Removes any chips already present so tags are not added twice.
        if (groupChipsTag.children.count() > 0) {
            (groupChipsTag).removeAllViews()
            AppLogger.logDebug("MainActivity", "groupChipsTag.removedAllView")
        }

        // Captured before any chip is added, so the first check below counts as a change and
        // triggers a load; IntRef lets the callback update it.
        val lastCheckedId = Ref.IntRef()
        lastCheckedId.element = groupChipsTag.checkedChipId

        groupChipsTag.setOnCheckedChangeListener { group: ChipGroup, checkedId: Int ->
            onTagChecked(
                lastCheckedId,
                this,
                group,
                checkedId
            )
        }

        val tags = TagRepository.loadTags()
        for (tag in tags) {
            val chip = layoutInflater.inflate(R.layout.item_chip_tag, null, false) as Chip
            chip.text = tag.tName
            // The chip's tag holds the tag id that getSelectedTagId returns as the query key.
            chip.tag = tag.tId
            groupChipsTag.addView(chip)
            hashTags[tag.tId] = tag.tName
        }

        // add default No_Filter Chip
        val defaultChip = layoutInflater.inflate(R.layout.item_chip_tag, null, false) as Chip
        defaultChip.text = getString(R.string.txt_no_filter)
        // An empty tag means no filter: loadData then queries the whole hall-level table.
        defaultChip.tag = ""
        defaultChip.isCheckable = true
        // Placed at index 0 so that this method and applyHallLevel can select it by position.
        groupChipsTag.addView(defaultChip, 0)
        groupChipsTag.check(groupChipsTag.getChildAt(0).id)
    }

    /**
     * Loads defaults from XML, then fetches and activates; the fetch result is only logged.
     */
    private fun initRemoteConfig() {
        try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            remoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
                onRemoteConfigFetched(task)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun showNetworkDialog() {

        // No dialog is shown for an activity that is closing.
        if (isFinishing)
            return

        AppLogger.logDebug("MainActivity", "showDialogNetwork")
        val dialog = Dialog(this, R.style.RateDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_network)
        // The dialog can only be left with its buttons: Quit finishes the activity, Retry runs
        // loadData again, which reopens this dialog while still offline.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val btnQuit = dialog.findViewById<Button>(R.id.btnQuit)
        val btnOk = dialog.findViewById<Button>(R.id.btnOk)
        btnOk.text = getString(R.string.retry)
        btnQuit.setOnClickListener { view: View -> onNetworkQuitClick(dialog, this, view) }
        btnOk.setOnClickListener { view: View -> onNetworkRetryClick(dialog, this, view) }


        dialog.show()
    }

    /**
     * Linear search by path; with no match it returns a Town Hall 12 entry whose path is formatted
     * to "data/t/12".
     */
    private fun findHallLevel(name: String): HallLevel {
        for (ht in hallLevelList) {
            if (ht.tName == name)
                return ht
        }
        return HallLevel(
            R.drawable.ic_home, String.format("data/t/%s", 12),
            getString(R.string.txt_town_hall) + " 12"
        )
    }

    private fun getSelectedTagName(): String {
        // With no checked chip the No-filter text is returned.
        val chip = groupChipsTag.findViewById<Chip>(groupChipsTag.checkedChipId)
        if (chip == null) {
            return getString(R.string.txt_no_filter)
        }
        return chip.text.toString()
    }

    private fun showRateDialog() {
        if (isFinishing)
            return

        val dialog = Dialog(this, R.style.RateDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_rate)
        // Outside touches do not close it, but it is still cancelable, so back dismisses it
        // without leaving.
        dialog.setCanceledOnTouchOutside(false)

        val btnQuit = dialog.findViewById<Button>(R.id.btnQuit)
        val btnRate = dialog.findViewById<Button>(R.id.btnRate)
        val chkDontAsk = dialog.findViewById<CheckBox>(R.id.cbDontAsk)

        btnQuit.setOnClickListener { view: View ->
            onRateDialogQuit(
                chkDontAsk, dialog, view
            )
        }

        btnRate.setOnClickListener { view: View -> onRateNowClick(dialog, view) }

        dialog.show()
    }

    private fun getSelectedTagId(): String {
        // Returns "" when no chip is checked, which loadData treats as no filter.
        val checkedId = groupChipsTag.checkedChipId
        val chip = groupChipsTag.findViewById<Chip>(checkedId)
        return if (chip == null) {
            ""
        } else chip.tag.toString()
    }


    private fun onRateDialogQuit(checkbox: CheckBox, dialog: Dialog, @Suppress("UNUSED_PARAMETER") view: View) {
        // The opt-out is remembered only when the box is ticked.
        if (checkbox.isChecked) {
            prefs.edit().putBoolean("ratedontshow", true).apply()
        }
        dialog.dismiss()
        // Calls the superclass directly, skipping this class's onBackPressed, so the screen closes
        // instead of reopening the dialog.
        super.onBackPressed()
    }

    private fun onRateNowClick(dialog: Dialog, @Suppress("UNUSED_PARAMETER") view: View) {
        storeUtils.openAppPage()
        // Opening the store page always counts as an opt-out.
        prefs.edit().putBoolean("ratedontshow", true).apply()
        dialog.dismiss()
        super.onBackPressed()
    }

    private fun onTagButtonClick(@Suppress("UNUSED_PARAMETER") _v: View) {
        // Toggles the tag sheet with a fade; the scrim then takes the sheet's new visibility.
        val cvTag = findViewById<CircularRevealFrameLayout>(R.id.sheetTag)
        if (cvTag != null) {
            if (cvTag.visibility == View.GONE) {
                cvTag.visibility = View.VISIBLE
                cvTag.startAnimation(
                    AnimationUtils.loadAnimation(
                        applicationContext, R.anim.fade_in
                    )
                )
            } else {
                hideSheet(cvTag)
            }
            findViewById<View>(R.id.scrim).visibility = cvTag.visibility
        }
    }

    private fun onHallLevelButtonClick(@Suppress("UNUSED_PARAMETER")_v: View) {
        // Same toggle for the hall-level sheet.
        val cvHallLevel = sheetHallLevel
        if (cvHallLevel != null) {
            if (cvHallLevel.visibility == View.GONE) {
                cvHallLevel.visibility = View.VISIBLE
                cvHallLevel.startAnimation(
                    AnimationUtils.loadAnimation(
                        applicationContext, R.anim.fade_in
                    )
                )

            } else {
                hideSheet(cvHallLevel)
            }

        }
        scrim.visibility = sheetHallLevel.visibility


    }

    private fun onScrimClick(@Suppress("UNUSED_PARAMETER") _v: View) {
        // The scrim closes both sheets at once.
        hideSheet(sheetHallLevel)
        hideSheet(sheetTag)
        scrim.visibility = View.GONE

    }

    private fun hideSheet(view: View?) {
        // Does nothing while finishing; only a visible view is hidden and faded out, so calling it
        // on a hidden sheet is harmless.
        if (isFinishing) return

        if (view != null && view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
            view.startAnimation(
                AnimationUtils.loadAnimation(
                    applicationContext, R.anim.fade_out
                )
            )
        }
    }

    private fun insertAdsIntoMenuItems2() {
        if (nativeAds.size > 0) {
            // Places the first stored ad at index 0, shifting every map row down by one.
            baseMapList.add(0, nativeAds[0])
        }
        AppLogger.logDebug("MainActivity", "NativeAds.size = ${nativeAds.size}")

        delayHideProgressBar()
        baseMapAdapter.notifyDataSetChanged()
    }


    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only checks that some active network exists, not that the database can be reached.
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null
    }

    private fun loadData() {
        AppLogger.logDebug("MainActivity", "Load Data")
        if (!isNetworkAvailable()) {
            // Offline: the list is emptied and the network dialog offered instead of a query.
            progressBar.visibility = View.GONE
            baseMapList.clear()
            baseMapAdapter.notifyDataSetChanged()
            showNetworkDialog()
            return
        }

        val emptyView = emptyLayout
        if (emptyView != null) {
            emptyView.visibility = View.GONE
        }
        val progressView = progressBar
        if (progressView != null) {
            progressView.visibility = View.VISIBLE
        }

        var tags = getSelectedTagId()
        try {
            val rvThumb = rvThumb
            rvThumb?.stopScroll()
        } catch (e: Exception) {
        }
        try {
            val listener: ValueEventListener
            // Favorite ids are read now and handed to the listener to mark liked rows.
            val baseMapRids = db.getRids()
            if (baseMapList.size > 0) {
                baseMapList.clear()
            }
            baseMapAdapter.notifyDataSetChanged()
            AppLogger.logDebug(
                "MainActivity",
                "curHallLevelTableName: $hallLevelTableName, Tags: $tags"
            )
            // For tag id "x" the query selects the children whose "tags/x" value is true; with no
            // tag the whole table is read.
            val query = if (tags.isNotEmpty()) rDataBase.child(
                hallLevelTableName
            ).orderByChild("tags/$tags").equalTo(true)
            else rDataBase.child(hallLevelTableName)

            listener = BaseMapDataListener(baseMapRids, this)
            // Recorded before the query starts, so a reply for an earlier load is dropped by the
            // listener.
            baseMapListener = listener
            query.addListenerForSingleValueEvent(listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    class DownCountTransaction(private val baseMap: BaseMap, private val activity: MainActivity, private val position: Int) :
        Transaction.Handler {

        override fun doTransaction(mutableData: MutableData): Transaction.Result {
            try {
                val obj = mutableData.value
                // Firebase may first call this with a null local value; returning success
                // unchanged lets it rerun once the server value is known, and a path that has no
                // count stays empty.
                if (obj == null) {
                    return Transaction.success(mutableData)

                }
                // Values that are not numbers are left untouched.
                if (obj is Number) {
                    val downCount = obj
                    mutableData.setValue(downCount.toLong() + 1L)
                    // This body may run on the database's own thread, so the shared row and the
                    // adapter are updated on the main thread.
                    activity.runOnUiThread {
                        baseMap.downCount = downCount.toLong() + 1L
                        if (!activity.isFinishing)
                            activity.baseMapAdapter.notifyItemChanged(position)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception aborts the transaction, so nothing is written.
                return Transaction.abort()
            }
            return Transaction.success(mutableData)
        }

        @Suppress("DEPRECATION")
        override fun onComplete(databaseError: DatabaseError?, isCommit: Boolean, currentData: DataSnapshot?) {
            AppLogger.logDebug(
                "MainActivity",
                baseMap.tName + "/" + baseMap.id + "/downCount: isCommit = " + isCommit + ", dbError?= " + databaseError?.details
            )
        }
    }


    class BaseMapDataListener(
        private val favoriteIds: ArrayList<String>,
        private val activity: MainActivity
    ) : ValueEventListener {

        override fun onCancelled(error: DatabaseError) {
            AppLogger.logDebug("MainActivity", error.details)
        }

        @Suppress("DEPRECATION")
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // Ignores replies from superseded loads.
            if (activity.baseMapListener !== this) return
            for (snapshot in dataSnapshot.children) {
                val baseMap = snapshot.getValue(
                    BaseMap::class.java
                )
                if (baseMap != null) {
                    // The snapshot key becomes the map id used for favorites and for the downCount
                    // path.
                    baseMap.id = snapshot.key
                    if (favoriteIds.contains(baseMap.id)) {
                        baseMap.isLiked = 1
                    }
                    // Read when the data arrives, and later used to build the downCount path for
                    // this row.
                    baseMap.tName = getHallLevelTableName(activity)
                    getBaseMapList(activity).add(baseMap)
                }
            }
            // Order changes on every load.
            getBaseMapList(activity).shuffle()

            // Counts only map rows, since the ad is inserted later.
            activity.tvNum?.text = activity.getString(
                R.string.txt_num_items,
                getBaseMapList(activity).size.toString()
            )
            activity.dataChanged = false
            // An empty result shows the empty view and hides the progress bar; otherwise an ad is
            // requested, which hides it later.
            if (getBaseMapList(activity).size == 0) {
                activity.emptyLayout.visibility = View.VISIBLE
                delayHideProgressFor(activity)
            } else {
                activity.emptyLayout.visibility = View.GONE
                requestNativeAds(activity)
            }
        }


    }

    class DefaultThumbListener : ThumbListener

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_settings -> {
                startActivityForResult(
                    Intent(this, SettingsActivity::class.java), 1002
                )
            }
            R.id.nav_rate -> {
                storeUtils.openAppPage()
            }
            R.id.nav_more -> {
                storeUtils.openDeveloperPage()
            }
            R.id.nav_share -> {
                storeUtils.shareApp()
            }


        }

        // Every item closes the drawer; returning true marks the item as handled.
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)

        return true
    }

    /**
     * Helpers that take the activity explicitly and reach its private members for the listeners
     * and callbacks.
     */
    companion object {
        private fun onNetworkQuitClick(dialog: Dialog, activity: MainActivity, @Suppress("UNUSED_PARAMETER") view: View) {
            dialog.dismiss()
            activity.finish()
        }

        private fun onNetworkRetryClick(dialog: Dialog, activity: MainActivity, @Suppress("UNUSED_PARAMETER") view: View) {
            dialog.dismiss()
            activity.loadData()
        }

        private fun onRemoteConfigFetched(task: Task<Boolean>) {
            if (task.isSuccessful) {
                AppLogger.logDebug("MainActivity", "Config params updated: ${task.result}")
                AppLogger.logDebug("MainActivity", "Fetch and activate succeeded")
            } else {
                AppLogger.logDebug(
                    "MainActivity",
                    "Fetch failed: ${task.exception}"
                )
                task.exception?.printStackTrace()
            }
        }

        private fun onTagChecked(
            lastCheckedId: Ref.IntRef,
            activity: MainActivity,
            group: ChipGroup,
            checkedId: Int
        ) {
            // -1 means the checked chip was tapped off; the previous chip is checked again, so a
            // filter chip always stays selected.
            if (checkedId == -1) {
                group.check(lastCheckedId.element)
                activity.hideSheet(activity.sheetTag)
                activity.scrim.visibility = View.GONE
            } else {
                // Re-checking the same chip does nothing.
                if (checkedId != lastCheckedId.element) {
                    lastCheckedId.element = checkedId
                    activity.hideSheet(activity.sheetTag)
                    activity.scrim.visibility = View.GONE
                    activity.tvTag.text = activity.getSelectedTagName()
                    // A hall-level change has already queued its own load, so only the flag is
                    // cleared.
                    if (!activity.dataChanged) activity.loadData()
                    activity.dataChanged = false
                }
            }
        }

        private fun onNativeAdLoaded(activity: MainActivity, nativeAd: NativeAd) {
            activity.nativeAds.add(nativeAd)

            // The ad is inserted only after the loader has finished.
            if (!activity.adLoader.isLoading) {
                activity.insertAdsIntoMenuItems2()
            }
        }

        private fun checkAdLoadTimeout(activity: MainActivity) {
            try {
                // Hides the progress bar only while the ad is still loading; the list is refreshed
                // either way.
                if (activity.adLoader.isLoading) {
                    AppLogger.logDebug(
                        "MainActivity",
                        "handler.postdelay; adLoader.isloading=${activity.adLoader.isLoading}"
                    )
                    activity.runOnUiThread {
                        activity.progressBar.visibility = View.GONE
                    }
                }
                activity.baseMapAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun hideProgressBar(activity: MainActivity) {
            activity.progressBar?.visibility = View.GONE
        }

        private fun recreateActivity(activity: MainActivity) {
            activity.recreate()
        }

        private fun hideProgressBarOnUiThread(activity: MainActivity) {
            activity.runOnUiThread {
                hideProgressBar(activity)
            }
        }

        private fun requestNativeAds(activity: MainActivity) {
            activity.requestNativeAds()
        }

        private fun delayHideProgressFor(activity: MainActivity) {
            activity.delayHideProgressBar()
        }

        private fun selectHallLevel(activity: MainActivity, hallLevel: HallLevel) {
            activity.applyHallLevel(hallLevel)
        }

        private fun getBaseMapList(activity: MainActivity): ArrayList<Any> {
            return activity.baseMapList
        }

        private fun getBaseMapPageFor(
            activity: MainActivity,
            position: Int
        ): ArrayList<BaseMap> {
            return activity.getBaseMapPage(position)
        }

        private fun getHallLevelTableName(activity: MainActivity): String {
            return activity.hallLevelTableName
        }
    }

    private fun getBaseMapPage(index: Int): ArrayList<BaseMap> {

        // Takes up to seven items starting at index, shifting left near the end: size 20, index 18
        // gives 13 to 20; size 4, index 2 gives 0 to 4.
        var fromIndex = index
        var toIndex = baseMapList.size
        if ((fromIndex + 7) <= toIndex)
            toIndex = fromIndex + 7
        if (toIndex - fromIndex < 7)
            fromIndex = toIndex - 7
        if (fromIndex < 0) fromIndex = 0
        val result = ArrayList<BaseMap>()
        baseMapList.subList(fromIndex, toIndex).forEach {
            // Ads are skipped, so a page can hold fewer than seven maps.
            if (it is BaseMap)
                result.add(it)
        }

        return result
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1001 -> {
                try {
                    // Only clears likes on rows no longer in favorites; favorites added elsewhere
                    // are not set here.
                    if (isFinishing || baseMapList.size == 0) return
                    val favoriteIds = db.getRids()

                    baseMapList.forEachIndexed { i, obj1 ->
                        if (obj1 is BaseMap &&
                            !favoriteIds.contains(obj1.id)
                        ) {
                            (baseMapList[i] as BaseMap).isLiked = 0
                            baseMapAdapter.notifyItemChanged(i)
                            AppLogger.logDebug("MainActivity", "Item index notified i= $i")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1002 -> {
                // if theme was changed recreate the activity
                val newTheme = prefs.getString("key_theme", "default")
                // Only a changed theme triggers a recreate.
                if (newTheme != null && newTheme != this.theme) {
                    theme = newTheme
                    scheduleRecreate()
                }

            }
            1003 -> {
                if (resultCode == RESULT_OK) {
                    AppLogger.logDebug("MainActivity", "VIEW_ACTIVITY_RESULT_CODE_OK")
                    if (isFinishing) return
                    if (baseMapList.size == 0 || data == null) return
                    val extras = data.extras ?: return
                    val updateList = extras.getParcelableArrayList<BaseMap>("arg_list_obj")
                        ?: return

                    try {
                        var count = 0
                        baseMapList.forEachIndexed { i, obj ->
                            var itemSwipe = true
                            if (obj is BaseMap) {
                                // Rows are matched in list order against the head of updateList,
                                // which is removed after each match, so consecutive rows are
                                // synced.
                                if (obj.id == updateList[0].id) {
                                    var k = 0
                                    for (obj2 in updateList) {

                                        AppLogger.logDebug("MainActivity", "k = $k")
                                        if (obj.id == obj2.id) {

                                            (baseMapList[i] as BaseMap).isLiked = obj2.isLiked
                                            (baseMapList[i] as BaseMap).downCount = obj2.downCount
                                            baseMapAdapter.notifyItemChanged(i)
                                            AppLogger.logDebug("MainActivity", "it.index i= $i")
                                            count++
                                            if (count == 7) return
                                            updateList.removeAt(k)
                                            itemSwipe = false
                                            break
                                        }
                                        k++
                                    }
                                }
                            }
                            if (itemSwipe)
                                AppLogger.logDebug(
                                    "MainActivity",
                                    "it.index i= $i is continued"
                                )
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {

        // Back first closes the drawer, then an open level or tag sheet, and only then offers the
        // rate dialog unless the user opted out.
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
            if (sheetHallLevel.visibility == View.VISIBLE) {
                hideSheet(sheetHallLevel)
                scrim?.visibility = View.GONE

            } else if (sheetTag.visibility == View.VISIBLE) {
                hideSheet(sheetTag)
                scrim?.visibility = View.GONE
            }
            else {
                if (!prefs.getBoolean("ratedontshow", false))
                    showRateDialog()
                else
                    super.onBackPressed()
            }

        } else {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)

        }
    }


}
