/*
 * Shares one base through a short dynamic link. shareBaseLink builds the long link with
 * DynamicLinkConfig and asks Firebase to shorten it with ShortLinkConfig. Then, in the
 * asynchronous callbacks, it either opens the share sheet through sendShareIntent or shows an
 * error toast through showShareError. Nothing is shared when the id or hall code is empty, and the
 * context is held until a callback runs.
 */
package com.evvivan.mapsofcoc2017.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.firebase.dynamiclinks.ktx.FirebaseDynamicLinksKt;
import com.google.firebase.ktx.Firebase;
import com.evvivan.mapsofcoc2017.R;

import com.google.firebase.dynamiclinks.DynamicLink;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import kotlin.text.StringsKt;

public final class ShareLinkHelper {
    public static final ShareLinkHelper INSTANCE = new ShareLinkHelper();
    private ShareLinkHelper() {
    }

    /**
     * Share a link to the FIREBASE DYNAMIC LINK
     */
    public static void shareBaseLink(final Context context, String id, final String hallCode, final String description) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null or empty id or hall code returns silently, with no toast and no link request.
        if (id == null || id.length() == 0) return;
        if (hallCode == null || hallCode.length() == 0) return;

        Firebase firebase = Firebase.INSTANCE;
        // The long link is built here; only the shortening below goes to the service and can fail,
        // which decides which listener runs.
        DynamicLink dynamicLink = FirebaseDynamicLinksKt.dynamicLink(FirebaseDynamicLinksKt.getDynamicLinks(firebase),
                new DynamicLinkConfig(id, hallCode, context));

        // Then, create a short Dynamic Link
        FirebaseDynamicLinksKt.shortLinkAsync(FirebaseDynamicLinksKt.getDynamicLinks(firebase), new ShortLinkConfig(dynamicLink))
            .addOnSuccessListener(shortLink -> sendShareIntent(hallCode, context, description, (ShortDynamicLink) shortLink))
            .addOnFailureListener(it -> showShareError(context, it));
    }

    private static final void sendShareIntent(String hallCode, Context $context, String description, ShortDynamicLink shortLink) {
        Intrinsics.checkNotNullParameter($context, "$context");
        Uri flowchartLink = shortLink.getShortLink();
        Integer townHallLevel = null;

        try {
            // Strips every non-digit, so t12 gives 12; if no digits are left, the parse throws and
            // the level stays null.
            townHallLevel = Integer.parseInt(new Regex("[^\\d]")
                    .replace(hallCode, ""));
        } catch (Exception ignore) {}

        int htmlLabelRes = R.string.txt_town_hall;
        // Any code without a lowercase t gets the builder hall label, so b9 reads as builder hall
        // 9.
        if (!StringsKt.contains(hallCode, "t", false)) {
            htmlLabelRes = R.string.txt_builder_hall;
        }

        String htmlText = $context.getString(htmlLabelRes) + ' ' + townHallLevel;
        String subject = $context.getString(R.string.app_name) + " - " + $context.getString(R.string.share_suffix);

        if (description == null || description.length() == 0) {
            // Either way the text ends in a newline, so the link starts on its own line.
            htmlText = Intrinsics.stringPlus(htmlText, "\n");
        } else {
            // append the description after the hall label
            htmlText = htmlText + " " + description + "\n";
        }

        // finally, share it
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // For t12 with the description Farm, the text is the town hall label, 12, Farm and a
            // newline, followed by the short link.
            intent.putExtra(Intent.EXTRA_TEXT, Intrinsics.stringPlus(htmlText, flowchartLink));
            intent.setType("text/plain");
            $context.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            Toast.makeText($context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Display error toast
     */
    private static final void showShareError(Context $context, Exception it) {
        Intrinsics.checkNotNullParameter($context, "$context");
        Intrinsics.checkNotNullParameter(it, "it");
        try {
            // Guarded so that a failing toast still lets the stack trace print.
            Toast.makeText($context, $context.getString(R.string.err_get_share_link), Toast.LENGTH_LONG).show();
        } catch (Exception ignored) {}
        it.printStackTrace();
    }
}
