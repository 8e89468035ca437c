package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evvivan.mapsofcoc2017.MapActivity;
import com.evvivan.mapsofcoc2017.model.BaseMap;

/**
 * A map takes one column of MapActivity's grid; any other row (an ad) the full width.
 */
public final class MapSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final MapActivity activity;
    private final GridLayoutManager manager;

    public MapSpanSizeLookup(MapActivity activity, GridLayoutManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.baseMapList.get(position) instanceof BaseMap ? 1 : manager.getSpanCount();
    }
}
