/*
 * Opens a base layout in the game through its custom URL scheme and reports whether the launch
 * worked. A missing id and a launch that throws both end in a short toast and a false result;
 * success shows nothing.
 */
package com.evvivan.mapsofcoc2017.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.Toast;

import com.evvivan.mapsofcoc2017.R;

import kotlin.jvm.internal.Intrinsics;

public final class ClanOpener {
    public static final ClanOpener INSTANCE = new ClanOpener();
    private ClanOpener() {
    }

    public static boolean openClan(Context c, String city) {
        Intrinsics.checkNotNullParameter(c, "c");
        Resources r = c.getResources();
        Intrinsics.checkNotNullExpressionValue(r, "c.resources");
        int toast_mesage_res;
        boolean result;

        // Null or empty input never builds an intent and shows the general error instead.
        if (city == null || city.length() == 0) {
            toast_mesage_res = R.string.err_general;
            result = false;
        } else {
            String uri = Intrinsics.stringPlus("clashofclans://action=OpenLayout&id=", city);
            Uri uri2 = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri2);
            // Lets the launch work from a context that is not an activity, which would otherwise
            // throw.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Set before the launch so that a failure inside the try shows the game-not-found
            // message.
            toast_mesage_res = R.string.txt_game_not_found;
            try {
                c.startActivity(intent);
                result = true;
            } catch (Exception ignored) {
                result = false;
            }
        }

        if (!result) {
            Toast.makeText(c, r.getString(toast_mesage_res), Toast.LENGTH_SHORT).show();
        }

        return result;
    }
}
