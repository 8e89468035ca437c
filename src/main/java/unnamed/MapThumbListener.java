package unnamed;

import com.evvivan.mapsofcoc2017.MapActivity;

/**
 * MapActivity's thumbnail listener for BaseMapAdapter; ThumbListener has no members to answer.
 */
public final class MapThumbListener implements ThumbListener {
    public MapThumbListener(MapActivity activity) {
    }
}
