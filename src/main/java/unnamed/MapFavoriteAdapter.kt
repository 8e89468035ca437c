/*
 * Lists favorite maps, each row with a thumbnail loaded by Glide from Firebase Storage, a numbered
 * tag line, and favorite, share and download buttons. Thumbnail and favorite clicks both reach
 * listener with the item's index in itemsList at click time, while share and download go to
 * ShareLinkHelper and ClanOpener.
 */
package unnamed

import android.annotation.SuppressLint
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.storage.FirebaseStorage
import com.evvivan.mapsofcoc2017.R
import com.evvivan.mapsofcoc2017.model.BaseMap
import com.evvivan.mapsofcoc2017.util.ClanOpener
import com.evvivan.mapsofcoc2017.util.ShareLinkHelper

class MapFavoriteAdapter(
    val context: Context, private val itemsList: List<BaseMap>,
    private val hashTags: Map<String, String>, val listener: (View, BaseMap, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MapViewHolder (view: View): RecyclerView.ViewHolder(view) {
        var thumbnail: ImageView = view.findViewById(R.id.ivThumb)
        val tagView: TextView = view.findViewById(R.id.tvTag)
        val favoriteButton: Button = view.findViewById(R.id.btnFavorite)
        val downloadButton: Button = view.findViewById(R.id.btnDownload)
        val shareButton: Button = view.findViewById(R.id.btnShare)
    }

    private var store = FavoriteStore(context).open()
    private val storageRef = FirebaseStorage.getInstance().reference
    private val requestOptions = RequestOptions()
        .centerCrop()
        .placeholder(R.drawable.placeholder_b)
        .error(R.drawable.ic_base_cloud_off)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

    @SuppressLint("SetTextI18n")
    private fun bindHolder(holder: MapViewHolder, item: BaseMap, position: Int) {
        // the level is made of the digits in tName; null when there are none
        val thNum = try {
            // Example: a tName of "th12" gives 12, while a null tName, or one with no digits or
            // too many, gives null, and null appears as the text "null" in the storage path.
            item.tName?.replace("[^\\d]".toRegex(), "")?.toInt()
        } catch (e: Exception) {
            null
        }
        val imageRef = storageRef.child("data" + "/" + thNum + "/" + item.file)
        Glide.with(context)
            .load(imageRef)
            .apply(requestOptions)
            .transition(withCrossFade())
            .into(holder.thumbnail)
        var tagTemp = ""
        // Only the tag keys are used, each mapped through hashTags; a key missing from hashTags
        // adds the word "null".
        item.tags?.entries?.forEach { (k, _) ->
            tagTemp += hashTags[k].toString() + " "
        }
        // Example: the third row with tags mapped to "#war" and "#farm" shows "3 • #war #farm".
        holder.tagView.text = "${position + 1} • ${tagTemp.trim()}"
        // Only an isLiked of 1 selects the button; any other value clears state left over from a
        // recycled row.
        if (item.isLiked != null) holder.favoriteButton.isSelected = item.isLiked == 1 else holder.favoriteButton.isSelected = false
        with(holder) {
            favoriteButton.setOnClickListener { onFavoriteClick(item, it) }
            // indexOf is taken at click time, so it follows removals since the bind, and it gives
            // -1 if the item is gone.
            thumbnail.setOnClickListener { listener(it, item, itemsList.indexOf(item)) }
            shareButton.setOnClickListener { onShareLinkClick(item, tagTemp, it) }
            downloadButton.setOnClickListener { onDownloadClick(item, it) }
        }
    }

    /**
     * Only a successful delete by map id sets isLiked to 0, but listener is called either way.
     */
    private fun onFavoriteClick(item: BaseMap, v: View) {
        val deleted: Boolean = store.deleteByRid(item.id)
        if (deleted) {
            item.isLiked = 0
        }
        listener(v, item, itemsList.indexOf(item))
    }

    private fun onShareLinkClick(item: BaseMap, tagTemp: String, v: View) {
        ShareLinkHelper.shareBaseLink(context, item.id, item.tName, tagTemp)
    }

    private fun onDownloadClick(item: BaseMap, v: View) {
        ClanOpener.openClan(context, item.link)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_map_favorite, parent, false)
        return MapViewHolder(view)
    }

    fun refreshItems() {
        notifyDataSetChanged()
    }

    /**
     * The item is already gone from the shared list; the rows after it are rebound so their
     * numbers follow.
     */
    fun removeItem(position: Int) {
        notifyItemRemoved(position)
        // Example: with five items left and position 2, rows 2 through 4 are rebound.
        notifyItemRangeChanged(position, itemsList.size - position)
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    /**
     * All rows share one view type, which the MapViewHolder cast in onBindViewHolder relies on.
     */
    override fun getItemViewType(position: Int) = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemsList[position]
        bindHolder(holder as MapViewHolder, item, position)
    }
}
