package unnamed;

import com.evvivan.mapsofcoc2017.MapActivity;

/**
 * Run by MapActivity shortly after the maps are shown: hides the loading view.
 */
public final class HideLoadingTask implements Runnable {
    private final MapActivity activity;

    public HideLoadingTask(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideView(activity.binding.loadingLayout);
    }
}
