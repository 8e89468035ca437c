package com.evvivan.mapsofcoc2017.util;

import unnamed.Intrinsics;

public final class AppLogger {
    private static final boolean DEBUG = false;
    public static final AppLogger INSTANCE = new AppLogger();
    private static final String TAG = "com.appmaker";

    private AppLogger() {
    }

    /**
     * Both methods only check their arguments. DEBUG is false and nothing is written, so calls
     * produce no output.
     */
    public final void logDebug(String tag, String msg) {
        Intrinsics.e(tag, "tag");
        Intrinsics.e(msg, "msg");
        // logging is switched off
        boolean debug = DEBUG;
    }

    public final void logInfo(String tag, String msg) {
        Intrinsics.e(tag, "tag");
        Intrinsics.e(msg, "msg");
        // logging is switched off
        boolean debug = DEBUG;
    }
}
