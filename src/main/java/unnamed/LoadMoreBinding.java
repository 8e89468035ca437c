package unnamed;

import android.widget.RelativeLayout;

/**
 * The load-more row of layout activity_map (id loadMoreLayout).
 */
public final class LoadMoreBinding {
    public final RelativeLayout rootView;

    public LoadMoreBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }
}
