/*
 * Sets up edge-to-edge drawing with styles for the status and navigation bars, choosing the
 * implementation by SDK level, and then sets the screen's composed content from a DetailContent
 * wrapped in a ContentLambda.
 */
package com.evvivan.mapsofcoc2017;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import unnamed.DetailContent;
import unnamed.BarStyle;
import androidx.activity.ComponentActivity;
import unnamed.ContentHost;
import unnamed.ContentLambda;
import unnamed.DarkThemeCheck;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeImpl;
import unnamed.EdgeToEdgeLegacy;

public final class DetailActivity extends ComponentActivity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdgeImpl edgeToEdgeImpl;
        DarkThemeCheck darkCheck = DarkThemeCheck.INSTANCE;
        // The status bar style is transparent in both modes, while the navigation bar uses two
        // fixed colors; both take darkCheck to decide between them.
        BarStyle statusBarStyle = new BarStyle(Color.TRANSPARENT, Color.TRANSPARENT, darkCheck);
        BarStyle navigationBarStyle = new BarStyle(-419430401, -2145707237, darkCheck);

        Window window = this.getWindow();
        View decorView = window.getDecorView();
        Resources statusResources = decorView.getResources();

        // Each bar's dark flag comes from running the same check on the decor view's resources,
        // and both flags are passed to setUp.
        boolean statusBarDark = (Boolean)darkCheck.invoke(statusResources);
        Resources navigationResources = decorView.getResources();

        boolean navigationBarDark = (Boolean)darkCheck.invoke(navigationResources);
        // Devices at API level 29 or newer use EdgeToEdgeApi29; older ones use EdgeToEdgeLegacy.
        edgeToEdgeImpl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new EdgeToEdgeApi29() : new EdgeToEdgeLegacy();
        window = this.getWindow();
        edgeToEdgeImpl.setUp(statusBarStyle, navigationBarStyle, window, decorView, statusBarDark, navigationBarDark);
        DetailContent content = new DetailContent(this);
        ContentHost.setContent(this, new ContentLambda(1157723821, true, content));
    }
}
