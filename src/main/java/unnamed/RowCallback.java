package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.evvivan.mapsofcoc2017.MapActivity;
import com.evvivan.mapsofcoc2017.R;
import com.evvivan.mapsofcoc2017.ViewActivity;
import com.evvivan.mapsofcoc2017.model.BaseMap;
import com.evvivan.mapsofcoc2017.model.HallLevel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * MapActivity's row callbacks, one per kind: 0 a map row of BaseMapAdapter (view, map, index),
 * 1 a level of HallLevelAdapter (view, level, index).
 */
public final class RowCallback implements Function3 {
    private final MapActivity activity;
    private final byte kind;

    public RowCallback(MapActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object view, Object item, Object index) {
        if (kind == 0) {
            onMap((View) view, (BaseMap) item, (Integer) index);
        } else {
            onHallLevel((HallLevel) item);
        }
        return Unit.INSTANCE;
    }

    /**
     * The thumbnail opens the map screen with the map and the maps of the list, its result coming
     * back through resultLauncher; the other buttons have changed the map, so its row is redrawn.
     */
    private void onMap(View view, BaseMap map, int index) {
        if (view.getId() == R.id.ivThumb) {
            ArrayList<BaseMap> maps = new ArrayList<>();
            for (Object obj : activity.baseMapList) {
                if (obj instanceof BaseMap) {
                    maps.add((BaseMap) obj);
                }
            }
            Intent intent = new Intent(activity, ViewActivity.class);
            intent.putExtra("arg_obj", (java.io.Serializable) map);
            intent.putParcelableArrayListExtra("arg_list_obj", maps);
            activity.resultLauncher.launch(intent);
        } else {
            activity.baseMapAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Stores the picked level under the key MapActivity reads for its map type, shows it, closes
     * the sheet and reloads.
     */
    private void onHallLevel(HallLevel level) {
        String key;
        switch (activity.mapType) {
            case TOWN_HALL:
                key = "pref_town_hall_level";
                break;
            case BUILDER_HALL:
                key = "pref_builder_hall_level";
                break;
            default:
                key = "pref_capital_hall";
                break;
        }
        activity.currentHallPath = level.getTName();
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putString(key, level.getTName()).apply();
        activity.showHallLevel(level);
        activity.hideView(activity.binding.sheetHallLevel);
        activity.hideView(activity.binding.scrim);
        activity.loadMaps();
    }
}
