package unnamed;

import android.widget.RelativeLayout;

/**
 * The load-more row of layout activity_map (id loadMoreLayout). The byte is the kind number the
 * caller passes; this class has one kind, so it is not kept.
 */
public final class LoadMoreBinding {
    public final RelativeLayout rootView;

    public LoadMoreBinding(RelativeLayout rootView, byte kind) {
        this.rootView = rootView;
    }
}
