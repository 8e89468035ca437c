/*
 * Both logging methods reject a null tag or message and produce no output.
 */
package com.evvivan.mapsofcoc2017.util;

import kotlin.jvm.internal.Intrinsics;

public final class AppLogger {
    private static final boolean DEBUG = false;
    public static final AppLogger INSTANCE = new AppLogger();
    private static final String TAG = "com.appmaker";

    private AppLogger() {
    }

    /**
     * Passing null throws from the Kotlin null check, even though nothing is logged.
     */
    public static void logDebug(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        // logging is switched off
        boolean debug = DEBUG;
    }

    public static void logInfo(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        // logging is switched off
        boolean debug = DEBUG;
    }
}
