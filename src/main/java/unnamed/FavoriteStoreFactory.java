package unnamed;

import com.evvivan.mapsofcoc2017.MapActivity;

import kotlin.jvm.functions.Function0;

/**
 * Opens the favourite store MapActivity reads the favourite map ids from, on first use.
 */
public final class FavoriteStoreFactory implements Function0<FavoriteStore> {
    private final MapActivity activity;

    public FavoriteStoreFactory(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public FavoriteStore invoke() {
        return new FavoriteStore(activity.getApplicationContext()).open();
    }
}
