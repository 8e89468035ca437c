package unnamed;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import com.evvivan.mapsofcoc2017.BookmarkActivity;

/**
 * Loads BookmarkActivity's banner once, sized to the width of its container; it does nothing when
 * the screen has no banner or the banner was already loaded.
 */
public final class BannerLoader implements Runnable {
    private final BookmarkActivity activity;

    public BannerLoader(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adView == null || activity.adLoaded || activity.isFinishing()) {
            return;
        }
        activity.adLoaded = true;
        float density = activity.getResources().getDisplayMetrics().density;
        int widthPx = activity.binding.adViewContainer.getWidth();
        if (widthPx == 0) {
            widthPx = activity.getResources().getDisplayMetrics().widthPixels;
        }
        activity.adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (widthPx / density)));
        activity.adView.loadAd(new AdRequest.Builder().build());
    }
}
