/*
 * Builds ViewShareMapActivity's content view and fills it later. invoke returns at once a view
 * titled "<section> · <id>". A single database read of data/t/<section>/<id> then shows the map in
 * that view if the node exists. Without a shared layout, the view carries only the invalid-link
 * text. The map's id and tName are set from the key and the hall path, as MapsResultListener does.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evvivan.mapsofcoc2017.R;
import com.evvivan.mapsofcoc2017.ViewShareMapActivity;
import com.evvivan.mapsofcoc2017.model.BaseMap;

/**
 * ViewShareMapActivity's content: the shared layout's section and id, then the map read from the
 * database at data/t/<section>/<id> (the town hall path of that level); without a shared layout, a
 * note that the link opens no map.
 */
public final class SharedMapContent implements Function0<View> {
    private final SharedLayout sharedLayout;
    private final ViewShareMapActivity activity;

    public SharedMapContent(SharedLayout sharedLayout, ViewShareMapActivity activity) {
        this.sharedLayout = sharedLayout;
        this.activity = activity;
    }

    @Override
    public View invoke() {
        if (sharedLayout == null) {
            return ContentHost.mapView(activity, activity.getString(R.string.txt_map_link_invalid), null);
        }
        // For example, section "4" and id "-N4a1" give the title "4 · -N4a1", which the
        // shared-link test expects.
        final String title = sharedLayout.section + " · " + sharedLayout.dbId;
        final View view = ContentHost.mapView(activity, title, null);
        final String hallPath = "data/t/" + sharedLayout.section;
        FirebaseDatabase.getInstance().getReference().child(hallPath + "/" + sharedLayout.dbId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        BaseMap map = snapshot.getValue(BaseMap.class);
                        // A missing node reads as null and leaves the view as first built; a
                        // cancelled read does the same.
                        if (map != null) {
                            map.setId(snapshot.getKey());
                            map.setTName(hallPath);
                            ContentHost.showMap(view, title, map);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        // This returns before the read completes; showMap later updates this same view.
        return view;
    }
}
