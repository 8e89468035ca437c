/*
 * Sets up the app process: MultiDex is installed as the base context attaches, then onCreate reads
 * the saved "key_theme" preference (default "default"), passes it to ThemeHelper and logs it.
 */
package com.evvivan.mapsofcoc2017;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.preference.PreferenceManager;

import com.evvivan.mapsofcoc2017.util.AppLogger;

import unnamed.ThemeHelper;

public final class BaseApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after super so later class loads can reach secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String theme = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("key_theme", "default");
        if (theme != null) {
            ThemeHelper.INSTANCE.applyTheme(theme);
            AppLogger.INSTANCE.logDebug("BaseApplication", "theme: " + theme);
        }
    }
}
