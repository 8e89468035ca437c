/*
 * Masks uiMode down to its night bits and compares them with UI_MODE_NIGHT_YES, so both NO and
 * UNDEFINED count as light.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

/**
 * Whether the resources are in night (dark) mode.
 */
public final class DarkThemeCheck implements Function1<Resources, Boolean> {
    public static final DarkThemeCheck INSTANCE = new DarkThemeCheck();

    @Override
    public Boolean invoke(Resources resources) {
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
