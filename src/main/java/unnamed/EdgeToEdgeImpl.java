package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Lets a window draw behind its status and navigation bars with the given bar styles.
 */
public interface EdgeToEdgeImpl {
    void setUp(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view,
               boolean statusBarIsDark, boolean navigationBarIsDark);
}
