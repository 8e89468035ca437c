package com.evvivan.mapsofcoc2017.util;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

/**
 * A minor formatter
 */
public final class NumberFormatter {
    public static final NumberFormatter INSTANCE = new NumberFormatter();
    private NumberFormatter() {
    }

    public static String formatCount(Long value) {
        if (value == null) return "";
        // Values under 1000, negatives included, are returned as plain digits; null gives "".
        if (value < 1000) {
            return Intrinsics.stringPlus("", value);
        }
        // exp is the whole power of 1000 within value. E.g. 1,500,000 gives exp 2, so the result
        // is 1.5 with suffix 'M', "1.5M". Long.MAX_VALUE gives exp 6, 'E', the last suffix.
        int exp = (int) (Math.log(value) / Math.log(1000D));
        StringCompanionObject p = StringCompanionObject.INSTANCE;
        Object[] args = new Object[2];
        args[0] = value / Math.pow(1000.0, exp);
        args[1] = "kMGTPE".charAt(exp - 1);
        // No locale is passed, so the decimal separator follows the default locale.
        String format = String.format("%.1f%c", Arrays.copyOf(args, 2));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        return format;
    }
}
