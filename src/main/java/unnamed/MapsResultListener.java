package unnamed;

import android.view.View;

import com.evvivan.mapsofcoc2017.MapActivity;
import com.evvivan.mapsofcoc2017.model.BaseMap;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Receives one query of MapActivity.loadMaps and fills baseMapList with the maps that carry every
 * selected tag (the query itself matched only the first).
 */
public final class MapsResultListener implements ValueEventListener {
    private final MapActivity activity;
    private final List selectedTags;

    public MapsResultListener(MapActivity activity, List selectedTags) {
        this.activity = activity;
        this.selectedTags = selectedTags;
    }

    /**
     * A map is marked liked when its id is among the favourite ids read before the query. The
     * query keeps the end of an ascending order, so the list is reversed: the most downloaded or
     * latest map comes first.
     */
    @Override
    public void onDataChange(DataSnapshot snapshot) {
        ArrayList<BaseMap> maps = new ArrayList<>();
        for (DataSnapshot child : snapshot.getChildren()) {
            BaseMap map = child.getValue(BaseMap.class);
            if (map == null || !hasAllTags(map.getTags())) {
                continue;
            }
            map.setId(child.getKey());
            map.setTName(activity.currentHallPath);
            if (activity.favoriteIds.contains(map.getId())) {
                map.setLiked(1);
            }
            maps.add(map);
        }
        Collections.reverse(maps);
        activity.baseMapList.addAll(maps);
        activity.isLoading = false;
        activity.binding.emptyLayout.setVisibility(maps.isEmpty() ? View.VISIBLE : View.GONE);
        activity.refreshBaseMaps();
    }

    private boolean hasAllTags(Map<String, Boolean> tags) {
        for (Object tag : selectedTags) {
            if (tags == null || !Boolean.TRUE.equals(tags.get(tag))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        activity.isLoading = false;
        activity.binding.emptyLayout.setVisibility(View.VISIBLE);
        activity.hideView(activity.binding.loadingLayout);
    }
}
