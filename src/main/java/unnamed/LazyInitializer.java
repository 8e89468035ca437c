package unnamed;

import kotlin.jvm.functions.Function0;

import com.evvivan.mapsofcoc2017.BookmarkActivity;

/**
 * Produces BookmarkActivity's view model on first access: the opened bookmark store.
 */
public final class LazyInitializer implements Function0<FavoriteStore> {
    private final BookmarkActivity activity;

    public LazyInitializer(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public FavoriteStore invoke() {
        return new FavoriteStore(activity).open();
    }
}
