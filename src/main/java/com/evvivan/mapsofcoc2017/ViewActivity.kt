/*
 * Shows one base map in detail (image, tag names, title and download count) with favorite, share,
 * full-screen and download actions, plus a thumbnail strip for switching between maps. The map
 * either arrives in the launching intent along with the list it came from, or is read from the
 * Realtime Database using the path and id in an incoming dynamic link. bindDetails draws whatever
 * currentMap holds and replaces the listeners on its four buttons; a thumbnail tap swaps
 * currentMap and calls it again. A download raises the stored counter through a transaction, at
 * most once per listed map on this screen. On leaving, the list with its updated values goes back
 * to the caller as the result, sometimes after an interstitial ad.
 */
package com.evvivan.mapsofcoc2017

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.evvivan.mapsofcoc2017.model.BaseMap
import com.evvivan.mapsofcoc2017.util.AppLogger
import com.evvivan.mapsofcoc2017.util.ClanOpener
import com.evvivan.mapsofcoc2017.util.NumberFormatter
import com.evvivan.mapsofcoc2017.util.ShareLinkHelper
import com.evvivan.mapsofcoc2017.util.TagRepository
import unnamed.FavoriteStore
import unnamed.NativeAdHelper

@Suppress("DEPRECATION")
class ViewActivity : AppCompatActivity() {

    /**
     * Maps tag id to display name. It is filled by loadTagNames the first time bindDetails finds
     * it empty, and both bindDetails and the thumbnail adapter read it.
     */
    private var tagNames: Map<String, String> = HashMap()

    lateinit var rDataBase: DatabaseReference
    /**
     * Local favorites store. It is opened in onCreate before any bindDetails call uses exists,
     * deleteByRid or insertFavorite.
     */
    private lateinit var db: FavoriteStore

    /**
     * Maps received from the caller. ThumbAdapter gets this same list, so counts and flags written
     * into these objects are what returnResult sends back.
     */
    private val itemList = ArrayList<BaseMap>()
    private var thumbAdapter: ThumbAdapter? = null
    /**
     * Map currently on screen. It is set from the intent, from the dynamic-link lookup or by a
     * thumbnail tap, and ThumbAdapter may swap it for the list's own object with the same id.
     */
    private var currentMap: BaseMap? = null

    /**
     * Per-id flag where false means the download counter has not yet been raised on this screen.
     * Only ids from the received list get an entry, so a map opened from a dynamic link looks up
     * null and is not counted.
     */
    private val downloadCounted = HashMap<String, Boolean>()

    /**
     * Held so the previous ad can be destroyed when a new one arrives, and again in onDestroy.
     */
    private var nativeAd: NativeAd? = null

    /**
     * True only when the intent carried a map. It gates both the interstitial and the result in
     * onBackPressed.
     */
    private var startedFromMain = false
    /**
     * Loaded ad waiting for onBackPressed. It is set to null once the ad fails, shows or is
     * dismissed, so it appears at most once.
     */
    private var interstitialAd: InterstitialAd? = null

    companion object {
        private const val TAG = "ViewActivity"
    }

    //region Init
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.activity_view)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Both titles are blanked so that only tvTitle, filled by updateTitle, shows text.
        findViewById<CollapsingToolbarLayout>(R.id.toolbarLayout).title = ""
        title = ""

        //Firebase
        rDataBase = Firebase.database.reference
        db = FavoriteStore(applicationContext)
        // Must be open before bindDetails queries favorites.
        db.open()

        val bundle = intent.extras
        if (bundle != null) {
            // The map to show. A value that is not a BaseMap is ignored, which leaves currentMap
            // null and sends the screen down the dynamic-link path.
            val getObj = bundle.getSerializable("arg_obj")
            if (getObj != null) {
                try {
                    currentMap = getObj as BaseMap
                } catch (e: Exception) {
                }
            }
            // The list the map came from. When present, it feeds the thumbnail strip and is what
            // returnResult sends back.
            val getList = bundle.getParcelableArrayList<BaseMap>("arg_list_obj")
            if (getList != null) {
                itemList.addAll(getList)
                // Every listed map starts as not yet counted for downloads.
                itemList.forEach {
                    downloadCounted[it.id.toString()] = false
                }
                thumbAdapter = ThumbAdapter(itemList)

                findViewById<RecyclerView>(R.id.rvThumb).run {
                    setHasFixedSize(true)
                    adapter = thumbAdapter
                }
            }

            AppLogger.logDebug(
                TAG,
                "ARG_OBJ: " + currentMap?.file + ", " + currentMap?.tName
            )

            // A map from the intent is shown at once and both ads are loaded; without one, the map
            // has to come from a dynamic link.
            if (currentMap != null) {
                startedFromMain = true
                loadNativeAd()
                bindDetails()
                loadInterstitialAd()
            } else {
                startedFromMain = false
                loadSharedLink()
            }
        } else {
            startedFromMain = false
            loadSharedLink()
        }
        AppLogger.logDebug(TAG, "isStarFromMain: $startedFromMain")
    }

    /**
     * Preloads the interstitial so onBackPressed can show it. On failure the field stays null and
     * back navigation goes ahead without an ad.
     */
    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            getString(R.string.ads_interstitial),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    AppLogger.logDebug(TAG, "Ad was loaded.")
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    val message = error.message
                    AppLogger.logDebug(TAG, message)
                    interstitialAd = null
                }
            }
        )
    }

    /**
     * Loads one native ad into adsPlaceholder. Both the success and the failure listener hide the
     * loading layout, which is what clears it on the intent path; the dynamic-link path clears it
     * in onDataChange instead.
     */
    private fun loadNativeAd() {
        val adRequest = AdRequest.Builder().build()
        AdLoader.Builder(this, getString(R.string.ads_native_detail))
            .forNativeAd { ad ->
                if (isDestroyed) {
                    ad.destroy()
                    return@forNativeAd
                }
                // Only one native ad is held, and the old one is released before its view is
                // replaced.
                if (nativeAd != null) {
                    nativeAd?.destroy()
                }
                nativeAd = ad
                val nativeAdView = layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView
                NativeAdHelper.populateNativeAdView(ad, nativeAdView)
                // Clearing first keeps a single ad view in the placeholder if the loader delivers
                // again.
                findViewById<FrameLayout>(R.id.adsPlaceholder).removeAllViews()
                findViewById<FrameLayout>(R.id.adsPlaceholder).addView(nativeAdView)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    findViewById<CardView>(R.id.adsNativeLayout)?.visibility = View.GONE
                    hideLoadingLayout()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    hideLoadingLayout()
                    findViewById<CardView>(R.id.adsNativeLayout)?.visibility = View.VISIBLE
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    // Methods in the NativeAdOptions.Builder class can be
                    // used here to specify individual options settings.
                    .setVideoOptions(
                        VideoOptions.Builder()
                            .setStartMuted(true)
                            .build()
                    )
                    .build()
            )
            .build()
            .loadAd(adRequest)
    }

    //endregion

    //region DYNAMIC LINK
    private fun loadSharedLink() {
        // The cvRelative card is hidden because no list was received on this path.
        findViewById<CardView>(R.id.cvRelative)?.run {
            visibility = View.GONE
        }
        // Resolves the dynamic link from the launching intent. Every failure branch below ends at
        // the error dialog: no link data, no URI, a missing tn or id, a cancelled read or a failed
        // lookup.
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData: PendingDynamicLinkData? ->
                if (pendingDynamicLinkData != null) {
                    val deepLink: Uri? = pendingDynamicLinkData.link
                    AppLogger.logDebug(
                        TAG, "getSharedLinkData" +
                                " - tName: " + deepLink?.getQueryParameter("tn") +
                                ", id: " + deepLink?.getQueryParameter("id")
                    )

                    if (deepLink != null) {
                        // The query gives the database path and key. For example, tn=data/t/4 with
                        // id=abc reads the node data/t/4/abc.
                        val tName = deepLink.getQueryParameter("tn")
                        val id = deepLink.getQueryParameter("id")
                        if (!id.isNullOrEmpty() && !tName.isNullOrEmpty()) {
                            val query =
                                rDataBase.child("$tName/$id")
                            // This is a single read, so no listener stays attached after the value
                            // arrives.
                            query.addListenerForSingleValueEvent(object : ValueEventListener {
                                override fun onCancelled(error: DatabaseError) {
                                    showNetworkErrorDialog()
                                    AppLogger.logDebug(TAG, error.details + " ")
                                }

                                @SuppressLint("ClickableViewAccessibility")
                                override fun onDataChange(dataSnapshot: DataSnapshot) {
                                    // If nothing exists at that path, thisObj is null, nothing
                                    // further runs and the loading layout stays visible.
                                    val thisObj = dataSnapshot.getValue(BaseMap::class.java)
                                    if (thisObj != null) {
                                        // The id comes from the snapshot key and tName from the
                                        // link. The download counter path and the favorite calls
                                        // in bindDetails then address this same node.
                                        thisObj.id = dataSnapshot.key
                                        thisObj.tName = tName
                                        currentMap = thisObj
                                        bindDetails()
                                        hideLoadingLayout()
                                    }
                                }
                            })
                        } else {
                            showNetworkErrorDialog()
                        }
                    } else {
                        showNetworkErrorDialog()
                    }
                } else {
                    showNetworkErrorDialog()
                }
            }
            .addOnFailureListener(this@ViewActivity) { exception ->
                showNetworkErrorDialog()
                AppLogger.logDebug(TAG, "getDynamicLink:onFailure, $exception")
            }
    }

    /**
     * Skipped once the activity is finishing. Both ad listeners and the dynamic-link lookup call
     * it.
     */
    private fun hideLoadingLayout() {
        if (!isFinishing) {
            findViewById<RelativeLayout?>(R.id.loading)?.run { visibility = View.GONE }
        }
    }

    //endregion

    //region Private funcs

    private fun returnResult() {
        // A result is set only for a screen opened with a map and a non-empty list; otherwise the
        // caller gets the default cancelled result.
        if (startedFromMain && itemList.size > 0) {
            val resultIntent = Intent()
            // Returns the same objects, now carrying updated downCount and isLiked values, and
            // echoes back the caller's arg_o_index (-1 if none was sent).
            resultIntent.putParcelableArrayListExtra("arg_list_obj", itemList)
            resultIntent.putExtra("arg_o_index", intent.getIntExtra("arg_o_index", -1))
            setResult(Activity.RESULT_OK, resultIntent)
            AppLogger.logDebug(TAG, "Returned ${itemList.size} items to MainActivity")
        }
    }

    /**
     * Does nothing if no ad is loaded. Every callback sets the field to null so the same ad is
     * never shown twice, and onBackPressed finishes the activity right after this call.
     */
    private fun showInterstitialAd() {
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                AppLogger.logDebug(TAG, "Ad was dismissed.")
                interstitialAd = null
            }

            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                // Called when fullscreen content failed to show.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                AppLogger.logDebug(TAG, "Ad failed to show.")
                interstitialAd = null
            }

            override fun onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                AppLogger.logDebug(TAG, "Ad showed fullscreen content.")
                interstitialAd = null
            }
        }
        interstitialAd?.show(this)
    }

    /**
     * Skipped while finishing. Quit is the only visible action and closes both the dialog and the
     * activity; OK is hidden and an outside touch does not dismiss.
     */
    private fun showNetworkErrorDialog() {
        if (isFinishing) {
            return
        }
        val dialog = Dialog(this, R.style.RateDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_network)
        dialog.setCanceledOnTouchOutside(false)

        val btnQuit = dialog.findViewById<Button>(R.id.btnQuit)
        val btnOk = dialog.findViewById<Button>(R.id.btnOk)
        val tvMsg = dialog.findViewById<TextView>(R.id.tvMsg)

        btnQuit.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        btnOk.visibility = View.GONE
        tvMsg.text = getString(R.string.err_get_content_shared_link)

        dialog.show()
    }

    private fun loadTagNames() {
        // Rebuilt from TagRepository as tId to tName. If two tags share a tId, the last one wins.
        tagNames = TagRepository.loadTags().associate { it.tId to it.tName }
    }


    @SuppressLint("SetTextI18n")
    private fun updateTitle(tName: String?, mNo: String?) {
        // Without both values there is nothing to show, so the previous title stays.
        if (tName.isNullOrEmpty() || mNo.isNullOrEmpty()) {
            return
        }
        try {
            // A tName with the town hall segment "/t/" (data/t/4) gets the town hall title and icon.
            // Every other tName gets the builder hall title and icon.
            if (tName.contains("/t/")) {
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.txt_town_hall) + " $mNo"
                findViewById<TextView>(R.id.tvTitle).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_home,
                    0,
                    0,
                    0
                )
            } else {
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.txt_builder_hall) + " $mNo"
                findViewById<TextView>(R.id.tvTitle).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_builder_home,
                    0,
                    0,
                    0
                )
            }
        } catch (e: Exception) {
        }
    }

    //endregion

    //region Bind data to views
    private fun bindDetails() {
        // Runs on start, after the link lookup and after each thumbnail tap. Each run replaces the
        // button listeners so they capture the current map and its image reference.
        if (isFinishing) {
            return
        }
        if (currentMap == null) {
            return
        }
        // Tag names are loaded once, on the first bind.
        if (tagNames.isEmpty()) {
            loadTagNames()
        }
        //Tag
        var tag = ""
        // Each tag key is looked up and followed by a space. For example, keys named War and Farm
        // give "War Farm "; the adapter trims its copy, but this text keeps the trailing space.
        currentMap?.tags?.entries?.forEach {
            tag += "${tagNames[it.key]} "
        }
        findViewById<TextView>(R.id.tvTag).text = tag

        val mNo: Int?
        //Town Hall No
        try {
            // All digits in tName are joined, so data/t/4 gives 4 and a name like b3/12 gives 312.
            // A name with no digits yields an empty string, whose toInt throws and ends in the
            // error dialog.
            val newString =
                (currentMap?.tName?.replace("[^\\d]".toRegex(), ""))
            mNo = newString?.toInt()

        } catch (e: Exception) {
            showNetworkErrorDialog()
            return
        }
        // If tName was null, mNo is null too, and updateTitle returns on the null tName, leaving
        // the title unchanged.
        updateTitle(currentMap?.tName, mNo.toString())

        findViewById<TextView>(R.id.tvDownCount).run {
            text = getString(
                R.string.txt_download,
                NumberFormatter.formatCount(currentMap?.downCount)
            )
        }

        val storageRef = FirebaseStorage.getInstance().reference

        val imgReference: StorageReference =
            storageRef.child("data/$mNo/${currentMap?.file}")
        Glide.with(applicationContext).load(imgReference)
            .error(R.drawable.ic_base_cloud_off)
            .transition(withCrossFade())
            .placeholder(R.drawable.placeholder_b)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(findViewById<PhotoView>(R.id.ivThumb))

        findViewById<Button>(R.id.btnFavorite).run {
            // Button selection mirrors whether this map's id is in the favorites store.
            isSelected = db.exists(currentMap?.id)
            setOnClickListener {
                // Update Like
                if (db.deleteByRid(currentMap?.id)) {
                    isSelected = false
                } else {
                    if (db.insertFavorite(
                            currentMap?.link,
                            currentMap?.file,
                            currentMap?.tags.toString(),
                            currentMap?.tName,
                            currentMap?.id
                        ) > 0
                    ) {
                        isSelected = true
                    }
                }

                // Written onto the shown object, so the flag reaches the returned list when that
                // object is a list entry.
                currentMap?.isLiked = if (isSelected) 1 else 0
            }
        }

        findViewById<Button>(R.id.btnShare).setOnClickListener {
            // Shares the id, the path and the tag text currently on screen.
            ShareLinkHelper.shareBaseLink(
                this@ViewActivity,
                currentMap?.id,
                currentMap?.tName,
                findViewById<TextView>(R.id.tvTag).text.toString()
            )
        }

        findViewById<FloatingActionButton>(R.id.btnDownload).run {
            setOnClickListener {
                val mapId = currentMap?.id
                if (mapId.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                // Only false starts a count. True (already counted) and null (id not in the
                // received list) go straight to opening the map.
                val counted = downloadCounted[mapId]
                if (counted == false) {

                    val downCountReference =
                        rDataBase.child(currentMap?.tName + "/" + currentMap?.id + "/downCount")

                    // Uses a transaction on the single counter node, so increments from other
                    // clients are retried against the latest value instead of overwritten.
                    downCountReference.runTransaction(object : Transaction.Handler {
                        override fun onComplete(
                            dbError: DatabaseError?,
                            committed: Boolean,
                            currentData: DataSnapshot?
                        ) {
                            AppLogger.logDebug(
                                "MainActivity",
                                currentMap?.tName + "/" + currentMap?.id + "/downCount" +
                                        ": isCommit = $committed, dbError?= " + dbError?.details
                            )
                            // The map is marked counted and opened whether or not the transaction
                            // committed, so each listed map gets at most one counting attempt per
                            // screen.
                            downloadCounted[mapId] = true
                            showMap(currentMap)
                        }

                        // May run more than once with different stored values. A missing value
                        // commits unchanged; a number such as 41 becomes 42 and is copied into
                        // currentMap for the label; any other type commits unchanged.
                        override fun doTransaction(currentData: MutableData): Transaction.Result {
                            return try {
                                val p = currentData.value ?: return Transaction.success(currentData)
                                if (p is Number) {
                                    val newCount = p.toLong() + 1L
                                    currentData.value = newCount
                                    currentMap?.downCount = newCount
                                }
                                Transaction.success(currentData)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Transaction.abort()
                            }
                        }
                    })
                } else {
                    showMap(currentMap)
                }
            }
        }

        // Opens a full-screen dialog that loads the image reference from this bind, which belongs
        // to the map shown when bindDetails last ran.
        findViewById<Button>(R.id.btnFullScreen).run {
            setOnClickListener {
                val dialog = Dialog(
                    this@ViewActivity,
                    android.R.style.Theme_Black_NoTitleBar_Fullscreen
                )
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_view)
                dialog.setTitle("")
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setCanceledOnTouchOutside(true)

                dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
                dialog.setOnCancelListener { }

                val photoView: ImageView = dialog.findViewById<ImageView>(R.id.ivThumb)

                Glide.with(applicationContext).load(imgReference)
                    .error(R.drawable.ic_base_cloud_off)
                    .transition(withCrossFade())
                    .placeholder(R.drawable.placeholder_b)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .useAnimationPool(true)
                    .into(photoView)
                dialog.show()
            }
        }
    }

    /**
     * Refreshes the download label on the UI thread and redraws the thumbnails so their counts
     * match. It then opens the map's link through ClanOpener.
     */
    private fun showMap(map: BaseMap?) {
        runOnUiThread {
            findViewById<TextView>(R.id.tvDownCount).text = getString(
                R.string.txt_download,
                NumberFormatter.formatCount(map?.downCount)
            )
        }
        try {
            thumbAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
        }

        ClanOpener.openClan(applicationContext, map?.link)
    }

    //endregion

    //region Adapters
    @Suppress("DEPRECATION")
    inner class ThumbAdapter(items: List<BaseMap>) :
        RecyclerView.Adapter<ThumbAdapter.ThumbHolder>() {

        private val storageRef: StorageReference = FirebaseStorage.getInstance().reference
        private val items: List<BaseMap> = items
        /**
         * Shared request options for every thumbnail: centre crop, a placeholder while loading and
         * a cloud-off image on error.
         */
        private val noAvailableImg: RequestOptions =
            RequestOptions().centerCrop()
                .placeholder(R.drawable.placeholder_b)
                .error(R.drawable.ic_base_cloud_off)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_thumb, parent, false)
            return ThumbHolder(v)
        }

        override fun onBindViewHolder(holder: ThumbHolder, position: Int) {
            // The image path is derived as in bindDetails, but a name with no digits sets mNo to
            // null instead of showing the error dialog.
            val items: BaseMap? = items[position]
            var mNo: Int?
            var tags: String
            try {
                val newString =
                    (items?.tName?.replace("[^\\d]".toRegex(), ""))
                mNo = newString?.toInt()
            } catch (e: Exception) {
                mNo = null
            }
            val imgReference: StorageReference = storageRef.child("data/$mNo/${items?.file}")
            Glide.with(this@ViewActivity.applicationContext).load(imgReference)
                .apply(noAvailableImg)
                .into(holder.thumb)

            tags = ""
            items?.tags?.entries?.forEach {
                tags += "${tagNames[it.key]} "
            }
            holder.tagView.text = tags.trim()

            try {
                holder.downCountView.text = getString(
                    R.string.txt_download,
                    NumberFormatter.formatCount(items?.downCount)
                )
            } catch (e: Exception) {
            }

            // Selection only changes when both ids are known
            val currentId = currentMap?.id
            // When both ids are known, the matching row is highlighted and currentMap is pointed
            // at this list object, so later changes to downCount and isLiked land in the list that
            // returnResult sends. If either id is null, the row keeps whatever selection state its
            // recycled view had.
            val itemId = items?.id
            if (currentId != null && itemId != null) {
                if (itemId == currentId) {
                    holder.outerBg.isSelected = true
                    currentMap = items
                } else {
                    holder.outerBg.isSelected = false
                }
            }

            // A tap makes this map current, redraws every row to move the highlight, then rebinds
            // the detail area.
            holder.itemView.setOnClickListener {
                currentMap = items
                notifyDataSetChanged()
                bindDetails()
            }
        }


        override fun getItemCount(): Int {
            return items.size
        }

        inner class ThumbHolder(v: View) : RecyclerView.ViewHolder(v) {
            val thumb: ImageView = v.findViewById(R.id.ivThumb)
            val tagView: TextView = v.findViewById(R.id.tvTag)
            val downCountView: TextView = v.findViewById(R.id.tvDownCount)
            val outerBg: View = v.findViewById(R.id.outerItemBg)
        }
    }

    //endregion

    //region MENU

    @Suppress("SameReturnValue")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar Up arrow goes through onBackPressed, so it gets the same ad and result
        // handling.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // Releases the held native ad; one that arrives after this is destroyed in its own
        // callback.
        nativeAd?.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // With an ad ready, the ad is shown, the result is set and the activity is finished
        // directly. Otherwise the result is set before the default back handling closes the
        // screen, since setResult must come before finish for the caller to receive it.
        if (startedFromMain && interstitialAd != null) {
            showInterstitialAd()
            returnResult()
            finish()
        } else {
            returnResult()
            super.onBackPressed()
        }
    }

    //endregion
}
