package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Edge to edge from API 29: as below it, and the system keeps the navigation bar readable while
 * the status bar stays clear.
 */
public final class EdgeToEdgeApi29 extends EdgeToEdgeLegacy {
    @Override
    public void setUp(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view,
                      boolean statusBarIsDark, boolean navigationBarIsDark) {
        super.setUp(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(true);
    }
}
