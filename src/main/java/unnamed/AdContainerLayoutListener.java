package unnamed;

import android.view.ViewTreeObserver;

import com.evvivan.mapsofcoc2017.BookmarkActivity;

/**
 * On the first layout of the ad container its width is known, so the banner is loaded then.
 */
public final class AdContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BookmarkActivity activity;

    public AdContainerLayoutListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        new BannerLoader(activity).run();
    }
}
