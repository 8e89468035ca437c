/*
 * Stores the six views as given, with no lookups of its own; getRoot returns the root layout typed
 * as a plain View.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * The views of layout activity_bookmark that BookmarkActivity uses.
 */
public final class BookmarkBinding {
    public final RelativeLayout root;
    /**
     * BannerLoader reads its width to size the banner and falls back to the screen width while it
     * is 0.
     */
    public final FrameLayout adViewContainer;
    public final TextView emptyLayout;
    /**
     * CompletionCallback hides this and shows emptyLayout when no bookmarks were loaded.
     */
    public final FrameLayout loading;
    public final RecyclerView rvThumb;
    public final MaterialToolbar toolbar;

    public BookmarkBinding(RelativeLayout root, FrameLayout adViewContainer, TextView emptyLayout, FrameLayout loading,
                           RecyclerView rvThumb, MaterialToolbar toolbar) {
        this.root = root;
        this.adViewContainer = adViewContainer;
        this.emptyLayout = emptyLayout;
        this.loading = loading;
        this.rvThumb = rvThumb;
        this.toolbar = toolbar;
    }

    public View getRoot() {
        return root;
    }
}
