/*
 * Holds a native ad row, and on creation registers each child view of the ad layout with its
 * NativeAdView, so the ads library knows which view shows the media, headline, body, action
 * button, icon, price, stars, store and advertiser.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.evvivan.mapsofcoc2017.R

class NativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val adView = view.findViewById(R.id.ad_view) as NativeAdView

    init {
        adView.apply {
            // Only the media slot needs a cast to MediaView; the other slots accept a plain View.
            mediaView = findViewById(R.id.ad_media) as MediaView
            headlineView = findViewById(R.id.ad_headline)
            bodyView = findViewById(R.id.ad_body)
            callToActionView = findViewById(R.id.ad_call_to_action)
            iconView = findViewById(R.id.ad_app_icon)
            priceView = findViewById(R.id.ad_price)
            starRatingView = findViewById(R.id.ad_stars)
            storeView = findViewById(R.id.ad_store)
            advertiserView = findViewById(R.id.ad_advertiser)
        }
    }
}
