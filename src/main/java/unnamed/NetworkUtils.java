/*
 * Reports whether the active network is connected. A missing ConnectivityManager counts as
 * offline, and so does having no active network.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Whether the device has a connected network.
 */
public final class NetworkUtils {
    public static final Lazy instance = LazyKt.lazy(NetworkUtils::new);

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and that falls through to
        // false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
