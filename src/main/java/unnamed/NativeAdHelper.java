/*
 * Binds a loaded native ad into the views of an inflated ad_unified layout. The four asset views
 * are found by id and registered with the NativeAdView first, then filled from the ad. setNativeAd
 * is called last, once the views already show the ad's assets. A missing icon is removed with
 * GONE.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivan.mapsofcoc2017.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Fills the views of an inflated ad_unified layout from a loaded native ad and registers them
 * with the NativeAdView. An asset the ad lacks hides its view.
 */
public final class NativeAdHelper {
    /**
     * No instances are made; only the static method is called.
     */
    private NativeAdHelper() {
    }

    public static void populateNativeAdView(NativeAd ad, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        setText(adView.getBodyView(), ad.getBody());
        setText(adView.getCallToActionView(), ad.getCallToAction());
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(ad);
    }

    /**
     * Missing text goes INVISIBLE rather than GONE, so the view keeps its space in the layout.
     */
    private static void setText(View view, String text) {
        if (text == null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) view).setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
