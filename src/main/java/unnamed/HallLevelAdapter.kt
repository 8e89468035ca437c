/*
 * Shows a list of hall levels and marks as selected each row whose tName equals the saved level. A
 * click saves that item's tName, rebinds every row so that only matching rows stay selected, then
 * passes the view, item and position to listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvivan.mapsofcoc2017.R
import com.evvivan.mapsofcoc2017.model.HallLevel

class HallLevelAdapter(
    private val itemList: List<HallLevel>, private var savedHallLevel: String,
    val listener: (View, HallLevel, Int) -> Unit
    ) : RecyclerView.Adapter<HallLevelAdapter.HallLevelViewHolder>() {

    class HallLevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView = itemView.findViewById(R.id.iv_town_hall_icon) as ImageView
        val nameView = itemView.findViewById(R.id.tv_town_hall_name) as TextView
    }

    private fun onItemClick(holder: HallLevelViewHolder, item: HallLevel, position: Int, v: View) {
        holder.itemView.isSelected = true
        savedHallLevel = item.tName
        // Rebinds all rows so the row that was selected before loses its mark.
        notifyDataSetChanged()
        listener(v, item, position)
    }

    override fun onBindViewHolder(holder: HallLevelViewHolder, position: Int) {
        val item = itemList[position]
        // Set on every bind because holders are recycled between rows.
        holder.itemView.isSelected = (savedHallLevel == item.tName)
        holder.nameView.text = item.title
        holder.iconView.setImageResource(item.icon)
        // The position is captured at bind time and passed to listener unchanged.
        holder.itemView.setOnClickListener { onItemClick(holder, item, position, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HallLevelViewHolder =
        HallLevelViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_level, parent, false
            )
        )


    override fun getItemCount(): Int = itemList.size
}
