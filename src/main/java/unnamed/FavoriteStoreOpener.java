package unnamed;

import kotlin.jvm.functions.Function0;

import com.evvivan.mapsofcoc2017.BookmarkActivity;

/**
 * Produces BookmarkActivity's lazily opened bookmark store on first access.
 */
public final class FavoriteStoreOpener implements Function0<FavoriteStore> {
    private final BookmarkActivity activity;

    public FavoriteStoreOpener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public FavoriteStore invoke() {
        return new FavoriteStore(activity).open();
    }
}
