package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's navigation (up) button: closes the screen that set it.
 */
public final class NavigationClickListener implements View.OnClickListener {
    private final Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
