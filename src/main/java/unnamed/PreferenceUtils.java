package unnamed;

import android.content.Context;

// Name of the shared preferences file the settings screen writes (PreferenceManager's default file).
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static String getPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }
}
