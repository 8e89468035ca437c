/*
 * Holds references only: the constructor copies each argument into its final field and does no
 * lookup or null check, so the caller decides what every field holds. BackPressedCallback and
 * ClickListener read it through activity.binding; they check sheetHallLevel's visibility and show
 * or hide it together with scrim.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.circularreveal.CircularRevealFrameLayout;

/**
 * The views of layout activity_map that MapActivity uses, looked up once in its onCreate. The
 * grid of maps has the id rvThumb and is held here as rvBaseMaps.
 */
public final class ActivityMapBinding {
    public final DrawerLayout rootView;
    public final Button btnBack;
    public final Button btnCleanFilters;
    public final Button btnFilter;
    public final ChipGroup chipGroupSort;
    public final ChipGroup chipGroupTags;
    public final LinearLayout emptyLayout;
    public final LoadMoreBinding loadMoreLayout;
    public final FrameLayout loadingLayout;
    public final RecyclerView rvHallList;
    public final RecyclerView rvBaseMaps;
    public final View scrim;
    /**
     * Its visibility is what the back callback checks: VISIBLE means back closes it and the scrim
     * instead of finishing the screen.
     */
    public final CircularRevealFrameLayout sheetHallLevel;
    public final TextView tvFilterCount;
    public final TextView tvTownHall;

    /**
     * Three Button, two ChipGroup and two RecyclerView parameters sit side by side, so passing two
     * of the same type in the wrong order still compiles and wires the wrong view to a field.
     */
    public ActivityMapBinding(DrawerLayout rootView, Button btnBack, Button btnCleanFilters, Button btnFilter,
            ChipGroup chipGroupSort, ChipGroup chipGroupTags, LinearLayout emptyLayout,
            LoadMoreBinding loadMoreLayout, FrameLayout loadingLayout, RecyclerView rvHallList,
            RecyclerView rvBaseMaps, View scrim, CircularRevealFrameLayout sheetHallLevel,
            TextView tvFilterCount, TextView tvTownHall) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCleanFilters = btnCleanFilters;
        this.btnFilter = btnFilter;
        this.chipGroupSort = chipGroupSort;
        this.chipGroupTags = chipGroupTags;
        this.emptyLayout = emptyLayout;
        this.loadMoreLayout = loadMoreLayout;
        this.loadingLayout = loadingLayout;
        this.rvHallList = rvHallList;
        this.rvBaseMaps = rvBaseMaps;
        this.scrim = scrim;
        this.sheetHallLevel = sheetHallLevel;
        this.tvFilterCount = tvFilterCount;
        this.tvTownHall = tvTownHall;
    }
}
