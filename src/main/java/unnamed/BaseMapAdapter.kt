/*
 * Adapts a mixed list to a RecyclerView. getItemViewType marks NativeAd entries 1 and all others
 * 0, onCreateViewHolder inflates the matching row layout, and onBindViewHolder hands ads to
 * NativeAdHelper and maps to bindMap. Map rows share one Glide option set and one storage root.
 * Favourite clicks go through a FavoriteStore opened when the adapter is built, so a favourite's
 * state lives both in the store and in the map's isLiked field.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.storage.FirebaseStorage
import com.evvivan.mapsofcoc2017.R
import com.evvivan.mapsofcoc2017.model.BaseMap
import com.evvivan.mapsofcoc2017.util.ClanOpener
import com.evvivan.mapsofcoc2017.util.NumberFormatter

/**
 * Rows of BaseMap and NativeAd entries. The favourite, thumbnail and download buttons call the
 * listener with the view, the map and its position.
 */
class BaseMapAdapter(
    val context: Context, private val itemsList: List<Any>,
    private val hashTags: Map<String, String>, val thumbListener: ThumbListener,
    val listener: (View, BaseMap, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // MapActivity's form: its tag list, read for each row's tag names (it fills the list after this).
    constructor(context: Context, itemsList: List<Any>, tags: List<com.evvivan.mapsofcoc2017.model.Tag>, thumbListener: ThumbListener, listener: (View, BaseMap, Int) -> Unit) : this(context, itemsList, object : AbstractMap<String, String>() { override val entries get() = tags.associate { it.tId to it.tName }.entries }, thumbListener, listener)

    class MapViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.ivThumb)
        val tagView: TextView = view.findViewById(R.id.tvMapTag)
        val downCountView: TextView = view.findViewById(R.id.tvDownCount)
        val favoriteButton: Button = view.findViewById(R.id.btnFavorite)
        val downloadButton: Button = view.findViewById(R.id.btnDownload)
    }

    private val store = FavoriteStore(context).open()
    private val storageRef = FirebaseStorage.getInstance().reference
    /**
     * Shared by every row: crop to fill, placeholder_b while loading, the cloud-off icon on
     * failure, and Glide's automatic disk caching.
     */
    private val requestOptions = RequestOptions()
        .centerCrop()
        .placeholder(R.drawable.placeholder_b)
        .error(R.drawable.ic_base_cloud_off)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

    /**
     * Anything that is not a NativeAd is taken as a map and cast to BaseMap in onBindViewHolder,
     * so the list may hold only these two types.
     */
    override fun getItemViewType(position: Int) = if (itemsList[position] is NativeAd) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) NativeAdViewHolder(inflater.inflate(R.layout.item_native_ad, parent, false))
        else MapViewHolder(inflater.inflate(R.layout.item_base_map, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemsList[position]
        if (item is NativeAd) NativeAdHelper.populateNativeAdView(item, (holder as NativeAdViewHolder).adView)
        else bindMap(holder as MapViewHolder, item as BaseMap, position)
    }

    override fun getItemCount() = itemsList.size

    private fun bindMap(holder: MapViewHolder, item: BaseMap, position: Int) {
        // The image lies under data/<hall number>/<file>, the number being the digits of tName.
        val hallNum = item.tName?.replace("[^\\d]".toRegex(), "")
        Glide.with(context)
            .load(storageRef.child("data/$hallNum/${item.file}"))
            .apply(requestOptions)
            .into(holder.thumbnail)
        // Keys map to names through hashTags, and unknown ids stay as they are: keys c1 and c9
        // with only c1 named Queen give "Queen c9". With the tag-list constructor each lookup
        // rebuilds the pairs from the list, so tags added later still resolve.
        holder.tagView.text = item.tags?.keys?.joinToString(" ") { hashTags[it] ?: it } ?: ""
        holder.downCountView.text = context.getString(R.string.txt_download, NumberFormatter.formatCount(item.downCount))
        holder.favoriteButton.isSelected = item.isLiked == 1
        // Listeners are set again on every bind because holders are recycled; each closure keeps
        // the item and position of this bind.
        holder.favoriteButton.setOnClickListener { onFavoriteClick(item, position, it) }
        holder.thumbnail.setOnClickListener { listener(it, item, position) }
        holder.downloadButton.setOnClickListener {
            ClanOpener.openClan(context, item.link)
            listener(it, item, position)
        }
    }

    /**
     * Adds the map to the favourite store or removes it, and sets isLiked to match. The tag column
     * takes the form ViewActivity stores and FavoriteActivity reads back: "{c1=true, c3=true}".
     */
    private fun onFavoriteClick(item: BaseMap, position: Int, v: View) {
        // The store, not isLiked, decides which way the toggle goes. isLiked changes only when the
        // delete or insert succeeds, and the listener runs either way so the caller can redraw the
        // row.
        if (store.exists(item.id)) {
            if (store.deleteByRid(item.id)) item.isLiked = 0
        } else {
            val tag = item.tags?.toString() ?: ""
            if (store.insertFavorite(item.link, item.file, tag, item.tName, item.id) >= 0) item.isLiked = 1
        }
        listener(v, item, position)
    }
}
