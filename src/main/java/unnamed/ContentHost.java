/*
 * Turns a content lambda into an activity's view and fills the map-detail layout. mapView inflates
 * content_map_detail without a parent and passes it to showMap. showMap always sets the title; for
 * a non-null map it also loads the image from Firebase Storage and writes the tags, download count
 * and link into the detail text.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.evvivan.mapsofcoc2017.R;
import com.evvivan.mapsofcoc2017.model.BaseMap;
import com.evvivan.mapsofcoc2017.model.Tag;
import com.evvivan.mapsofcoc2017.util.TagRepository;

/**
 * Sets a screen's content from its content lambda (plain views: this build has no Compose).
 */
public final class ContentHost {
    public static void setContent(ComponentActivity activity, ContentLambda content) {
        // The lambda's function runs here, once per call, and the view it returns becomes the
        // whole content.
        activity.setContentView(content.content.invoke());
    }

    /** Layout content_map_detail with the title given; the map's image and details when there is one. */
    static View mapView(Activity activity, CharSequence title, BaseMap map) {
        View view = activity.getLayoutInflater().inflate(R.layout.content_map_detail, null, false);
        showMap(view, title, map);
        return view;
    }

    static void showMap(View view, CharSequence title, BaseMap map) {
        ((TextView) view.findViewById(R.id.tvMapTitle)).setText(title);
        if (map == null) {
            return;
        }
        // The image lies under data/<hall number>/<file>, the number being the digits of tName.
        String hallNum = map.getTName() == null ? "" : map.getTName().replaceAll("[^\\d]", "");
        ImageView image = view.findViewById(R.id.ivMap);
        Glide.with(image)
                .load(FirebaseStorage.getInstance().getReference().child("data/" + hallNum + "/" + map.getFile()))
                .apply(new RequestOptions().fitCenter().placeholder(R.drawable.placeholder_b).error(R.drawable.ic_base_cloud_off))
                .into(image);
        StringBuilder tags = new StringBuilder();
        if (map.getTags() != null) {
            // Each id is looked up by scanning TagRepository.loadTags() afresh. The last tag with
            // that id wins, and an id with no match is shown as it is, so ids c1 and c3 with only
            // c1 named Queen give "Queen c3" once the trailing space is trimmed.
            for (String id : map.getTags().keySet()) {
                String name = id;
                for (Tag tag : TagRepository.loadTags()) {
                    if (id.equals(tag.getTId())) {
                        name = tag.getTName();
                    }
                }
                tags.append(name).append(' ');
            }
        }
        ((TextView) view.findViewById(R.id.tvMapDetail)).setText(view.getContext().getString(R.string.txt_map_detail,
                tags.toString().trim(), String.valueOf(map.getDownCount()), String.valueOf(map.getLink())));
    }
}
