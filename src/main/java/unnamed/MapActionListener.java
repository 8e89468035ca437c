package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.evvivan.mapsofcoc2017.MapActivity;
import com.evvivan.mapsofcoc2017.model.BaseMap;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * MapActivity's chip and result listener: for the sort chips and the tag chips each change
 * reloads the maps; it also takes the result of the map screen opened from a row.
 */
public final class MapActionListener implements ChipGroup.OnCheckedStateChangeListener,
        ActivityResultCallback<ActivityResult> {
    private final MapActivity activity;

    public MapActionListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        activity.loadMaps();
    }

    /**
     * The map screen returns the maps it was given, changed (liked, downloaded), under
     * "arg_list_obj"; each replaces the entry of the same id in baseMapList.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<BaseMap> changed = data.getParcelableArrayListExtra("arg_list_obj");
        if (changed == null) {
            return;
        }
        ArrayList list = activity.baseMapList;
        for (BaseMap map : changed) {
            for (int i = 0; i < list.size(); i++) {
                Object old = list.get(i);
                if (old instanceof BaseMap && Checks.areEqual(((BaseMap) old).getId(), map.getId())) {
                    list.set(i, map);
                }
            }
        }
        activity.baseMapAdapter.notifyDataSetChanged();
    }
}
