package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * Opens the favourite store a screen (MapActivity, BookmarkActivity) reads, on first use; the
 * application context is taken then, as the screen is not yet attached when it builds this.
 */
public final class FavoriteStoreFactory implements Function0<FavoriteStore> {
    private final Context context;

    public FavoriteStoreFactory(Context context) {
        this.context = context;
    }

    @Override
    public FavoriteStore invoke() {
        return new FavoriteStore(context.getApplicationContext()).open();
    }
}
