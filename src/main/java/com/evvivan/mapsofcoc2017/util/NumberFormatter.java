/*
 * Shortens a count for display: values under 1000 stay as they are, larger ones get one decimal
 * and a metric suffix, and null gives an empty string.
 */
package com.evvivan.mapsofcoc2017.util;

import kotlin.jvm.internal.Intrinsics;

/**
 * A minor formatter
 */
public final class NumberFormatter {
    public static final NumberFormatter INSTANCE = new NumberFormatter();
    private NumberFormatter() {
    }

    public static String formatCount(Long value) {
        if (value == null) return "";
        if (value < 1000) {
            return Intrinsics.stringPlus("", value);
        }
        // exp counts thousands: 1500 gives 1 and 1.5k, and 2500000 gives 2 and 2.5M.
        int exp = (int) (Math.log(value) / Math.log(1000D));
        return String.format("%.1f%c", value / Math.pow(1000.0, exp), "kMGTPE".charAt(exp - 1));
    }
}
