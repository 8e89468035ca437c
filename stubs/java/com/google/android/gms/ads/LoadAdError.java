// Stand-in for Google Mobile Ads (not served): the error every load ends with here, as no ad is ever served.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    // Load callbacks arrive later on the main thread, as the real SDK's do.
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
