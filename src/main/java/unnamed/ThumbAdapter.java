/*
 * Adapts BookmarkActivity's list of bookmarked maps to item_thumb rows. Each bind loads the map's
 * image from Firebase Storage through Glide and builds a label of the hall path followed by each
 * tag's name. It also wires the image click to the callback. The tag list passed in turns tag ids
 * into names; an id with no match is shown as the id itself.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.evvivan.mapsofcoc2017.R;
import com.evvivan.mapsofcoc2017.model.BaseMap;
import com.evvivan.mapsofcoc2017.model.Tag;

import java.util.ArrayList;

/**
 * BookmarkActivity's grid: each bookmarked map's image, hall level and tag names; a click on the
 * image goes to the callback with the view, the map and its position.
 */
public final class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbHolder> {
    private final Context context;
    private final ArrayList<BaseMap> items;
    private final ArrayList<Tag> tags;
    private final ThumbClickCallback callback;

    public ThumbAdapter(Context context, ArrayList items, ArrayList tags, ThumbClickCallback callback) {
        this.context = context;
        this.items = items;
        this.tags = tags;
        this.callback = callback;
    }

    static final class ThumbHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView tagView;

        ThumbHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.ivThumb);
            tagView = view.findViewById(R.id.tvTag);
            // The download count view is hidden once, when the holder is made, not at each bind.
            view.findViewById(R.id.tvDownCount).setVisibility(View.GONE);
        }
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        BaseMap item = items.get(position);
        // The image lies under data/<hall number>/<file>, the number being the digits of tName.
        String hallNum = item.getTName() == null ? "" : item.getTName().replaceAll("[^\\d]", "");
        Glide.with(context)
                .load(FirebaseStorage.getInstance().getReference().child("data/" + hallNum + "/" + item.getFile()))
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.placeholder_b).error(R.drawable.ic_base_cloud_off))
                .into(holder.thumbnail);
        StringBuilder text = new StringBuilder(item.getTName() == null ? "" : item.getTName());
        if (item.getTags() != null) {
            for (String id : item.getTags().keySet()) {
                String name = id;
                // Every tag is checked with no break, so if two tags share an id, the last match's
                // name wins.
                for (Tag tag : tags) {
                    if (id.equals(tag.getTId())) {
                        name = tag.getTName();
                    }
                }
                // Each name gets a leading space, so tName "data/t/4" with one tag named "#Legend"
                // reads "data/t/4 #Legend"; a null tName leaves the label starting with a space.
                text.append(' ').append(name);
            }
        }
        holder.tagView.setText(text);
        // The position is read at click time, so it stays current after the list shifts; it is
        // NO_POSITION (-1) if the holder is no longer bound.
        holder.thumbnail.setOnClickListener(v -> callback.invoke(v, item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
