package unnamed;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.evvivan.mapsofcoc2017.MapActivity;

/**
 * Back in MapActivity: closes the hall-level sheet when it is open, else leaves the screen.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    private final MapActivity activity;

    public BackPressedCallback(MapActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        ActivityMapBinding binding = activity.binding;
        if (binding.sheetHallLevel.getVisibility() == View.VISIBLE) {
            activity.hideView(binding.sheetHallLevel);
            activity.hideView(binding.scrim);
        } else {
            activity.finish();
        }
    }
}
