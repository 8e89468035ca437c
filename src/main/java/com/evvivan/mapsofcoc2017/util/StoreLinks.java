/*
 * Each method builds a view or send intent from the held context and starts it at once.
 * useGooglePlay picks between the Play store addresses and a second store's addresses. The
 * store-page methods first try the store app's own scheme or package and fall back to a web
 * address if that launch throws.
 */
package com.evvivan.mapsofcoc2017.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.evvivan.mapsofcoc2017.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the store pages of the app and its developer, and shares the app.
 */

public final class StoreLinks {
    /**
     * Used for strings, the package name and every startActivity call, so it must stay usable
     * while these methods run.
     */
    private Context context;
    /**
     * Set to true in the constructor; it decides which store branch the page methods take.
     */
    private boolean useGooglePlay;
    private final String developerPageUrl;
    private final String privacyPolicyUrl;

    /**
     * Call and set context to open store pages.
     * @param context The context of the caller activity for opening intents.
     */
    public StoreLinks(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        useGooglePlay = true;
        developerPageUrl = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
        privacyPolicyUrl = "https://appmaker.example/privacy/";
    }


    /**
     * Share app
     */

    public final void shareApp() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            // The text is the share message followed, on a new line, by a web link to this app's
            // store listing.
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.txt_share_text) +
                    " \nhttp://play.google.com/store/apps/details?id=" + context.getPackageName());
            intent.setType("text/plain");
            // Opens a chooser with an empty title; any launch failure shows its message as a toast
            // instead.
            context.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Open the developer-page, based on what we're using and if related store is installed on
     * device.
     */

    public final void openDeveloperPage()  {
        Intent marketIntent;

        if (useGooglePlay) {
            try {
                marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(developerPageUrl));
                // Limits the intent to the Play store app; if that app is missing, the launch
                // throws and the catch below retries with no package, so a browser or another
                // handler opens the same page.
                marketIntent.setPackage("com.android.vending");
                context.startActivity(marketIntent);
            } catch (Exception exp) {
                marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(developerPageUrl));
                context.startActivity(marketIntent);
            }
        } else {
            String productURI = "samsungapps://SellerDetail/SELLER_ID";
            String fallbackURI = "http://www.samsungapps.com/appquery/sellerProductList.as?SellerID=SELLER_ID";
            try {
                // The store's own scheme needs its app; ActivityNotFoundException sends the same
                // seller page to the web address instead.
                marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(productURI));
                context.startActivity(marketIntent);
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackURI)));
            }
        }
    }

    /**
     * Open the application-page, based on what we're using and if related store is installed on
     * device.
     */

    public final void openAppPage() {
        Intent marketIntent;
        if(useGooglePlay) {
            String productURI = "market://details?id=";
            String fallbackURI = "http://play.google.com/store/apps/details?id=";
            try {
                // The market scheme with the package name is tried first; if no activity handles
                // it, the web listing for the same package opens.
                marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(productURI + context.getPackageName()));
                context.startActivity(marketIntent);
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackURI + context.getPackageName())));
            }
        } else {
            String productURI = "samsungapps://ProductDetail/";
            String fallbackURI = "http://www.samsungapps.com/appquery/appDetail.as?appId=";
            try {
                // The same two-step order for the second store, keyed by package name.
                marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(productURI + context.getPackageName()));
                context.startActivity(marketIntent);
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackURI + context.getPackageName())));
            }
        }
    }

}
