/*
 * Robolectric tests of ShareLinkHelper.shareBaseLink, which builds a short Firebase Dynamic Link
 * for a map and offers it through a send chooser. The shared text is the hall title and tag names
 * on one line, then the short link. Resolving that link through FirebaseDynamicLinks must give a
 * deep link whose id and tn query parameters name the map and its table. An empty id starts
 * nothing.
 */
package com.evvivan.mapsofcoc2017.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class ShareLinkHelperTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void sharesShortLinkLeadingBackToTheMap() {
        ShareLinkHelper.shareBaseLink(activity, "-N4a1", "data/t/4", "#War");
        // Lets callbacks posted to the main looper run before the started chooser is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Town Hall 4 #War\n"));

        // The short link at the end opens the map: its deep link names id and hall table.
        Uri shortLink = Uri.parse(text.substring(text.indexOf('\n') + 1));
        Uri deepLink = FirebaseDynamicLinks.getInstance()
                .getDynamicLink(new Intent(Intent.ACTION_VIEW, shortLink)).getResult().getLink();
        assertEquals("-N4a1", deepLink.getQueryParameter("id"));
        assertEquals("data/t/4", deepLink.getQueryParameter("tn"));
    }

    @Test
    public void sharesNothingWithoutId() {
        ShareLinkHelper.shareBaseLink(activity, "", "data/t/4", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
