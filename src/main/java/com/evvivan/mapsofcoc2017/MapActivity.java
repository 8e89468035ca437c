/*
 * Shows a grid of base maps for one hall category (town hall, builder hall or clan capital),
 * reading them from the remote database node named by currentHallPath. onCreate first binds every
 * layout view and stops if any is missing. It then reads the map type from the intent, restores
 * the saved hall path from SharedPreferences, builds the hall-level list and one filter chip per
 * tag, wires the listeners, and on a fresh start calls loadMaps. loadMaps clears baseMapList and
 * issues one query, chosen from the selected tags or else the sort chip, whose results go to a
 * MapsResultListener; the isLoading flag blocks overlapping loads. clearFilters and
 * refreshFilterCount change selectedTags and then feed back into loadMaps, so every filter change
 * ends in a reload.
 */
package com.evvivan.mapsofcoc2017;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.circularreveal.CircularRevealFrameLayout;
import com.google.android.material.divider.MaterialDivider;
import com.evvivan.mapsofcoc2017.model.HallLevel;
import com.evvivan.mapsofcoc2017.model.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.RowCallback;
import unnamed.ActivityMapBinding;
import unnamed.BackPressedCallback;
import unnamed.BaseMapAdapter;
import kotlin.collections.CollectionsKt;
import unnamed.Checks;
import unnamed.ClickListener;
import unnamed.Defaults;
import unnamed.DialogDismissListener;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBarDrawerToggle;
import unnamed.HallLevelAdapter;
import com.evvivan.mapsofcoc2017.util.HallLevelProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.LoadMoreBinding;
import unnamed.MapActionListener;
import unnamed.FavoriteStore;
import unnamed.FavoriteStoreFactory;
import unnamed.MapType;
import unnamed.MapsResultListener;
import unnamed.NetworkUtils;
import androidx.preference.PreferenceManager;
import com.google.firebase.database.FirebaseDatabase;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.HideLoadingTask;
import unnamed.MapThumbListener;
import unnamed.MapSpanSizeLookup;
import unnamed.TagPredicate;
import com.evvivan.mapsofcoc2017.util.TagRepository;
import unnamed.ViewLookup;
import unnamed.Errors;

public final class MapActivity extends BaseActivity {
    /**
     * Fixed at 0; refreshBaseMaps uses it both to read the first collection
     * entry and as the insertion position at the head of baseMapList.
     */
    public static final int INITIAL_INDEX = 0;
    /**
     * Filled once in onCreate with the town, builder and capital tags, in that order, and handed
     * to BaseMapAdapter together with baseMapList.
     */
    public ArrayList allTagsList;
    /**
     * Backing list of baseMapAdapter; null until onCreate, so any method that reads it first
     * reports an uninitialized field. loadMaps empties it before each query.
     */
    public ArrayList baseMapList;
    public BaseMapAdapter baseMapAdapter;
    public ArrayList capitalTags;
    public ActivityMapBinding binding;
    /**
     * Replaced on every loadMaps call with the favourite map ids the FavoriteStore currently
     * holds.
     */
    public ArrayList favoriteIds;
    /**
     * Database path of the selected hall level. It is the root of every query in loadMaps and the
     * key findHallLevel matches against. The default here is overwritten in onCreate by the stored
     * preference for the active map type.
     */
    public String currentHallPath;
    public ActionBarDrawerToggle drawerToggle;
    public HallLevelAdapter hallLevelAdapter;
    public ArrayList hallLevelList;
    public ArrayList builderTags;
    /**
     * Set just before a query is issued; while it is true, loadMaps returns at once. Inside
     * loadMaps it is cleared only when setting up the query throws.
     */
    public boolean isLoading;
    public Drawable arrowIcon;
    /**
     * Only its first entry is used: refreshBaseMaps puts it at the front of baseMapList once.
     */
    public final ArrayList mapCollectionList;
    public MapType mapType;
    /**
     * Wraps FavoriteStoreFactory so the FavoriteStore is opened on the first getValue call, which happens
     * the first time loadMaps passes its isLoading check.
     */
    public final Lazy favoriteStore;
    /**
     * Registered in the constructor, so the registration exists before the activity is created.
     */
    public final ActivityResultLauncher resultLauncher;
    public SharedPreferences prefs;
    public FirebaseDatabase rDataBase;
    /**
     * Extra filter tags beyond the checked tag chip. It starts as the shared empty list, and its
     * size is what tvFilterCount displays.
     */
    public List selectedTags;

    public MapActivity() {
        mapCollectionList = new ArrayList();
        // Used as the town hall default until onCreate reads the stored path.
        currentHallPath = "datastorage/t/10";
        favoriteIds = new ArrayList();
        mapType = MapType.TOWN_HALL;
        builderTags = new ArrayList();
        capitalTags = new ArrayList();
        selectedTags = CollectionsKt.emptyList();
        FavoriteStoreFactory cacheFactory = new FavoriteStoreFactory(this);
        favoriteStore = LazyKt.lazy(cacheFactory);
        StartActivityForResult contract = new StartActivityForResult();
        resultLauncher = registerForActivityResult(contract, new MapActionListener(this));
    }

    /**
     * Returns "top" or "new" only when the checked sort chip's tag is exactly that string. In
     * every other case the result is "hot": no binding check failure aside, that covers no chip
     * checked, an unknown tag, and the "hot" tag itself.
     */
    public final String getSortOrder() {
        ActivityMapBinding binding = this.binding;
        if (binding != null) {
            ChipGroup sortGroup = binding.chipGroupSort;
            View view = (Chip) sortGroup.findViewById(sortGroup.getCheckedChipId());
            if (view != null) {
                String s = view.getTag().toString();
                if (s.equals("top")) {
                    return "top";
                }
                if (s.equals("new")) {
                    return "new";
                }
            }
            return "hot";
        }
        // binding stays null until onCreate finishes binding the layout; calling this earlier
        // takes this path instead of reading views.
        Checks.uninitialized("binding");
        throw null;
    }

    /**
     * Builds a new list each call, so callers can keep it. The checked tag chip's tag comes first,
     * then every entry of selectedTags. For example, a checked chip tagged "c3" plus selectedTags
     * ["c4"] gives ["c3", "c4"]. With nothing checked and no extra tags, the list is empty.
     */
    public final ArrayList getSelectedTags() {
        ArrayList list = new ArrayList();
        ActivityMapBinding binding = this.binding;
        if (binding != null) {
            ChipGroup tagGroup = binding.chipGroupTags;
            View view = (Chip) tagGroup.findViewById(tagGroup.getCheckedChipId());
            if (view != null) {
                list.add(view.getTag().toString());
            }
            return (ArrayList) CollectionsKt.plus(list, selectedTags);
        }
        Checks.uninitialized("binding");
        throw null;
    }

    /**
     * Acts only on a view that is currently VISIBLE (0) while the activity is not finishing. It
     * sets the view to GONE (8) and plays the fade_out animation, so a second call on the same
     * view does nothing.
     */
    public final void hideView(View view) {
        if (!isFinishing() && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    com.evvivan.mapsofcoc2017.R.anim.fade_out));
        }
    }

    /**
     * Makes sure the first entry of mapCollectionList sits at the head of baseMapList, then
     * schedules the delayed task and notifies the adapter.
     */
    public final void refreshBaseMaps() {
        ArrayList collectionList = mapCollectionList;
        if (!collectionList.isEmpty()) {
            ArrayList list = baseMapList;
            if (list != null) {
                // If that entry is already present, the method returns here and neither schedules
                // the task nor notifies the adapter. This stops repeated calls from inserting
                // duplicates.
                if (list.contains(collectionList.get(INITIAL_INDEX))) {
                    return;
                }
                ArrayList list2 = baseMapList;
                if (list2 != null) {
                    // Insertion at index 0 shifts the existing maps down one place. For example,
                    // [A, B] with collection entry C becomes [C, A, B].
                    list2.add(INITIAL_INDEX, collectionList.get(INITIAL_INDEX));
                } else {
                    Checks.uninitialized("baseMapList");
                    throw null;
                }
            } else {
                Checks.uninitialized("baseMapList");
                throw null;
            }
        }
        // An empty mapCollectionList skips the insertion but still reaches this step and the
        // adapter notification.
        scheduleDelayedTask();
        BaseMapAdapter adapter = baseMapAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            Checks.uninitialized("baseMapAdapter");
            throw null;
        }
    }

    /**
     * Issues at most one query per call and does nothing while isLoading is true. Results come
     * back through the MapsResultListener rather than as a return value.
     */
    public final void loadMaps() {
        if (!isLoading) {
            Lazy networkState = NetworkUtils.instance;
            Context ctx = getApplicationContext();
            // When offline, a dialog that cannot be cancelled is shown; only its OK button's
            // listener dismisses it. Execution does not return here, so the loading view and query
            // setup below still run.
            if (!NetworkUtils.isOnline(ctx) && !isFinishing()) {
                Dialog dialog = new Dialog(this, com.evvivan.mapsofcoc2017.R.style.DialogStyle);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(com.evvivan.mapsofcoc2017.R.layout.dialog_network);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                ((Button) dialog.findViewById(com.evvivan.mapsofcoc2017.R.id.btnOk))
                        .setOnClickListener(new DialogDismissListener(dialog, this));
                dialog.show();
            }
            ActivityMapBinding binding = this.binding;
            if (binding == null) {
                Checks.uninitialized("binding");
                throw null;
            }
            // Hides the empty-state view and shows the loading view before any data arrives.
            binding.emptyLayout.setVisibility(View.GONE);
            ActivityMapBinding b = this.binding;
            if (b == null) {
                Checks.uninitialized("binding");
                throw null;
            }
            b.loadingLayout.setVisibility(View.VISIBLE);
            // The tags are captured before the list is cleared. The same list picks the query
            // branch below and is passed to the result listener.
            ArrayList selected = getSelectedTags();
            try {
                ActivityMapBinding b2 = this.binding;
                if (b2 == null) {
                    Checks.uninitialized("binding");
                    throw null;
                }
                // Any exception from this call is swallowed so that the load still proceeds.
                b2.rvBaseMaps.stopScroll();
            } catch (Exception e) {
            }
            try {
                isLoading = true;
                FavoriteStore repo = (FavoriteStore) favoriteStore.getValue();
                favoriteIds = repo.getRids();
                ArrayList base = baseMapList;
                if (base == null) {
                    Checks.uninitialized("baseMapList");
                    throw null;
                }
                // Clearing the list and then notifying the adapter removes the previous results
                // from the screen before the new query runs.
                if (!base.isEmpty()) {
                    ArrayList base2 = baseMapList;
                    if (base2 == null) {
                        Checks.uninitialized("baseMapList");
                        throw null;
                    }
                    base2.clear();
                }
                BaseMapAdapter adapter = baseMapAdapter;
                if (adapter == null) {
                    Checks.uninitialized("baseMapAdapter");
                    throw null;
                }
                adapter.notifyDataSetChanged();
                MapsResultListener listener = new MapsResultListener(this, selected);
                // When any tag is selected, the tags override the sort chip. The query orders the
                // hall node by the child "tags/<tag>", using the first selected tag accepted by
                // TagPredicate, and has no result limit.
                if (!selected.isEmpty()) {
                    String s = (String) CollectionsKt.first(
                            CollectionsKt.filter(selected, new TagPredicate()));
                    FirebaseDatabase database = rDataBase;
                    if (database == null) {
                        Checks.uninitialized("rDataBase");
                        throw null;
                    }
                    database.getReference(currentHallPath).orderByChild("tags/" + s).equalTo(true).addListenerForSingleValueEvent(listener);
                } else {
                    String sortOrder = getSortOrder();
                    // "new" takes the last 20 children of the hall node in the database's default
                    // order.
                    if (sortOrder.equals("new")) {
                        FirebaseDatabase database = rDataBase;
                        if (database == null) {
                            Checks.uninitialized("rDataBase");
                            throw null;
                        }
                        database.getReference(currentHallPath).limitToLast(20).addListenerForSingleValueEvent(listener);
                    } else {
                        boolean top = sortOrder.equals("top");
                        FirebaseDatabase database = rDataBase;
                        if (top) {
                            if (database == null) {
                                Checks.uninitialized("rDataBase");
                                throw null;
                            }
                            // "top" orders by downCount and "hot" (the fallback) by lastDown; both
                            // keep the 20 entries at the end of that ordering.
                            database.getReference(currentHallPath).orderByChild("downCount").limitToLast(20)
                                    .addListenerForSingleValueEvent(listener);
                        } else {
                            if (database == null) {
                                Checks.uninitialized("rDataBase");
                                throw null;
                            }
                            database.getReference(currentHallPath).orderByChild("lastDown").limitToLast(20)
                                    .addListenerForSingleValueEvent(listener);
                        }
                    }
                }
            } catch (Exception e) {
                // Clearing the flag on failure lets a later call start a new load; otherwise every
                // future loadMaps call would return early.
                e.printStackTrace();
                isLoading = false;
            }
        }
    }

    /**
     * Removes all tag filters and triggers a single reload through refreshFilterCount.
     */
    public final void clearFilters() {
        ActivityMapBinding binding = this.binding;
        if (binding != null) {
            ChipGroup tagGroup = binding.chipGroupTags;
            // The checked-state listener is removed before the selection is cleared, so clearing
            // does not fire the listener, and a new one is attached afterwards.
            tagGroup.setOnCheckedStateChangeListener(null);
            tagGroup.clearCheck();
            tagGroup.setOnCheckedStateChangeListener(new MapActionListener(this));
            // Reset after the chips are cleared, so that refreshFilterCount hides the counter and
            // the reload it starts uses no tags.
            selectedTags = CollectionsKt.emptyList();
            refreshFilterCount();
            return;
        }
        Checks.uninitialized("binding");
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        View root = getLayoutInflater().inflate(com.evvivan.mapsofcoc2017.R.layout.activity_map, null, false);
        // Holds the id being looked up when a break leaves the bind block, so the error message
        // can name the view that is missing.
        int missingId;
        // Binds the layout views; stops at the first one that is missing.
        bind:
        {
            missingId = com.evvivan.mapsofcoc2017.R.id.btn_back;
            Button btnBack = (Button) ViewLookup.findChildViewById(root, missingId);
            if (btnBack == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.btn_clean_filters;
            Button btnCleanFilters = (Button) ViewLookup.findChildViewById(root, missingId);
            if (btnCleanFilters == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.btn_filter;
            Button btnFilter = (Button) ViewLookup.findChildViewById(root, missingId);
            if (btnFilter == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.chip_group_sort;
            ChipGroup chipGroupSort = (ChipGroup) ViewLookup.findChildViewById(root, missingId);
            if (chipGroupSort == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.chip_group_tags;
            ChipGroup chipGroupTags = (ChipGroup) ViewLookup.findChildViewById(root, missingId);
            if (chipGroupTags == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.chip_sort_hot;
            if ((Chip) ViewLookup.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.chip_sort_new;
            if ((Chip) ViewLookup.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.chip_sort_top;
            if ((Chip) ViewLookup.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.divider;
            if ((MaterialDivider) ViewLookup.findChildViewById(root, missingId) == null) {
                break bind;
            }
            // The inflated root itself is the DrawerLayout, so this cast needs no lookup.
            DrawerLayout drawerLayout = (DrawerLayout) root;
            missingId = com.evvivan.mapsofcoc2017.R.id.emptyLayout;
            LinearLayout emptyLayout = (LinearLayout) ViewLookup.findChildViewById(root, missingId);
            if (emptyLayout == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.horizontal_sort_tags;
            if ((HorizontalScrollView) ViewLookup.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.loadMoreLayout;
            View loadMoreView = ViewLookup.findChildViewById(root, missingId);
            if (loadMoreView == null) {
                break bind;
            }
            // The load-more view is wrapped in its own binding object before being passed to
            // ActivityMapBinding.
            LoadMoreBinding loadMoreLayout = new LoadMoreBinding((RelativeLayout) loadMoreView);
            missingId = com.evvivan.mapsofcoc2017.R.id.loadingLayout;
            FrameLayout loadingLayout = (FrameLayout) ViewLookup.findChildViewById(root, missingId);
            if (loadingLayout == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.rvHallList;
            RecyclerView rvHallList = (RecyclerView) ViewLookup.findChildViewById(root, missingId);
            if (rvHallList == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.rvThumb;
            RecyclerView rvThumb = (RecyclerView) ViewLookup.findChildViewById(root, missingId);
            if (rvThumb == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.scrim;
            View scrim = ViewLookup.findChildViewById(root, missingId);
            if (scrim == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.sheetHallLevel;
            CircularRevealFrameLayout sheetHallLevel = (CircularRevealFrameLayout) ViewLookup.findChildViewById(root,
                    missingId);
            if (sheetHallLevel == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.topLayout;
            if ((AppBarLayout) ViewLookup.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.tv_filter_count;
            TextView tvFilterCount = (TextView) ViewLookup.findChildViewById(root, missingId);
            if (tvFilterCount == null) {
                break bind;
            }
            missingId = com.evvivan.mapsofcoc2017.R.id.tvTownHall;
            TextView tvTownHall = (TextView) ViewLookup.findChildViewById(root, missingId);
            if (tvTownHall == null) {
                break bind;
            }
            // Reached only when every lookup above found its view; any break leaves binding null.
            binding = new ActivityMapBinding(drawerLayout, btnBack, btnCleanFilters, btnFilter, chipGroupSort,
                    chipGroupTags, emptyLayout, loadMoreLayout, loadingLayout, rvHallList, rvThumb, scrim,
                    sheetHallLevel, tvFilterCount, tvTownHall);
        }
        // A missing view is reported by its resource name, and the method returns before
        // setContentView, so the rest of setup never runs.
        if (binding == null) {
            Errors.nullPointer("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
            return;
        }
        setContentView(root);

        // Preferences are stored in the app's default preferences file. The
        // hall-level paths below are read from them.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.prefs = prefs;
        rDataBase = FirebaseDatabase.getInstance();

        arrowIcon = ContextCompat.getDrawable(this, com.evvivan.mapsofcoc2017.R.drawable.ic_arrow_down);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras the constructor's TOWN_HALL stays. With extras, the stored name goes
            // through Enum.valueOf, which throws IllegalArgumentException for a name that is not a
            // MapType constant.
            String mapTypeName = extras.getString("arg_map_type", MapType.TOWN_HALL.name());
            this.mapType = MapType.valueOf(mapTypeName);
        }

        // Both lists are created here, before the adapter, because BaseMapAdapter receives these
        // same instances.
        baseMapList = new ArrayList();
        allTagsList = new ArrayList();

        ArrayList baseList = baseMapList;
        if (baseList == null) {
            Checks.uninitialized("baseMapList");
            throw null;
        }
        baseMapAdapter = new BaseMapAdapter(this, baseList, allTagsList,
                new MapThumbListener(this),
                new RowCallback(this, (byte) 0));

        // Column count is the screen width in dp divided by the minimum card width in dp plus 24.
        // For example, at density 2 with a 320 px minimum width (160 dp) on a 1080 px screen (540
        // dp), 540 / 184 ≈ 2.93, which truncates to 2 columns. A result below 1 is raised to 1.
        float density = getResources().getDisplayMetrics().density;
        float minWidthDp = getResources().getDimension(com.evvivan.mapsofcoc2017.R.dimen.minimum_base_card_width)
                / density;
        int columns = (int) (getResources().getDisplayMetrics().widthPixels / density / (minWidthDp + 24.0F));
        int spanCount = columns < 1 ? 1 : columns;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        // A MapSpanSizeLookup built from this activity and the same manager is assigned to the
        // manager as its span size lookup.
        gridLayoutManager.setSpanSizeLookup(new MapSpanSizeLookup(this, gridLayoutManager));

        ActivityMapBinding activityMapBinding = binding;
        RecyclerView rvBaseMaps = activityMapBinding.rvBaseMaps;
        rvBaseMaps.setHasFixedSize(false);
        rvBaseMaps.setLayoutManager(gridLayoutManager);
        BaseMapAdapter baseMapAdapterRef = baseMapAdapter;
        if (baseMapAdapterRef == null) {
            Checks.uninitialized("baseMapAdapter");
            throw null;
        }
        rvBaseMaps.setAdapter(baseMapAdapterRef);

        // Ordinal 0 loads the town hall list and its stored path, ordinal 1 the builder hall ones;
        // any other ordinal builds the clan capital districts inline. Each branch falls back to
        // its own default path when no preference is stored.
        int ordinal = mapType.ordinal();
        switch (ordinal) {
            case 0:
                HallLevelProvider townHallProvider = new HallLevelProvider(this);
                hallLevelList = townHallProvider.getTownHalls();

                String townHallPref = prefs.getString("pref_town_hall_level", "datastorage/t/10");
                this.currentHallPath = townHallPref;
                break;
            case 1:
                HallLevelProvider builderHallProvider = new HallLevelProvider(this);
                hallLevelList = builderHallProvider.getBuilderHalls();

                String builderHallPref = prefs.getString("pref_builder_hall_level", "datastorage/b/10");
                this.currentHallPath = builderHallPref;
                break;
            default:
                HallLevelProvider capitalHallProvider = new HallLevelProvider(this);
                ArrayList capitalList = new ArrayList();
                Resources resources = getResources();

                // Each district uses the path "datastorage/clan_capital/<key>". The same string
                // resource is used for both text arguments. Only the final number differs between
                // districts: 10, 5, 4, 3, 5, 5, 5, 4, 4.
                String capitalPeakPath = String.format("datastorage/clan_capital/%s", Arrays.copyOf(new Object[]{"capital_peak"}, 1));
                String capitalPeakPos = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_capital_peak);
                String capitalPeakName = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_capital_peak);
                HallLevel capitalPeakLevel = new HallLevel(-1, com.evvivan.mapsofcoc2017.R.drawable.ic_capital_v2, capitalPeakPath, capitalPeakPos, capitalPeakName, 1, 10);
                capitalList.add(capitalPeakLevel);

                String barbarianCampPath = String.format("datastorage/clan_capital/%s", Arrays.copyOf(new Object[]{"barbarian_camp"}, 1));
                String barbarianCampPos = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_barbarian_camp);
                String barbarianCampName = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_barbarian_camp);
                HallLevel barbarianCampLevel = new HallLevel(-1, com.evvivan.mapsofcoc2017.R.drawable.ic_capital_v2, barbarianCampPath, barbarianCampPos, barbarianCampName, 1, 5);
                capitalList.add(barbarianCampLevel);

                String wizardValleyPath = String.format("datastorage/clan_capital/%s", Arrays.copyOf(new Object[]{"wizard_valley"}, 1));
                String wizardValleyPos = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_wizard_valley);
                String wizardValleyName = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_wizard_valley);
                HallLevel wizardValleyLevel = new HallLevel(-1, com.evvivan.mapsofcoc2017.R.drawable.ic_capital_v2, wizardValleyPath, wizardValleyPos, wizardValleyName, 1, 4);
                capitalList.add(wizardValleyLevel);

                String balloonLagoonPath = String.format("datastorage/clan_capital/%s", Arrays.copyOf(new Object[]{"balloon_lagoon"}, 1));
                String balloonLagoonPos = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_balloon_lagoon);
                String balloonLagoonName = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_balloon_lagoon);
                HallLevel balloonLagoonLevel = new HallLevel(-1, com.evvivan.mapsofcoc2017.R.drawable.ic_capital_v2, balloonLagoonPath, balloonLagoonPos, balloonLagoonName, 1, 3);
                capitalList.add(balloonLagoonLevel);

                String builderWorkshopPath = String.format("datastorage/clan_capital/%s", Arrays.copyOf(new Object[]{"builder_workshop"}, 1));
                String builderWorkshopPos = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_builder_workshop);
                String builderWorkshopName = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_builder_workshop);
                HallLevel builderWorkshopLevel = new HallLevel(-1, com.evvivan.mapsofcoc2017.R.drawable.ic_capital_v2, builderWorkshopPath, builderWorkshopPos, builderWorkshopName, 1, 5);
                capitalList.add(builderWorkshopLevel);

                String dragonCliffsPath = String.format("datastorage/clan_capital/%s", Arrays.copyOf(new Object[]{"dragon_cliffs"}, 1));
                String dragonCliffsPos = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_dragon_cliffs);
                String dragonCliffsName = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_dragon_cliffs);
                HallLevel dragonCliffsLevel = new HallLevel(-1, com.evvivan.mapsofcoc2017.R.drawable.ic_capital_v2, dragonCliffsPath, dragonCliffsPos, dragonCliffsName, 1, 5);
                capitalList.add(dragonCliffsLevel);

                String golemQuarryPath = String.format("datastorage/clan_capital/%s", Arrays.copyOf(new Object[]{"golem_quarry"}, 1));
                String golemQuarryPos = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_golem_quarry);
                String golemQuarryName = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_golem_quarry);
                HallLevel golemQuarryLevel = new HallLevel(-1, com.evvivan.mapsofcoc2017.R.drawable.ic_capital_v2, golemQuarryPath, golemQuarryPos, golemQuarryName, 1, 5);
                capitalList.add(golemQuarryLevel);

                String skeletonParkPath = String.format("datastorage/clan_capital/%s", Arrays.copyOf(new Object[]{"skeleton_park"}, 1));
                String skeletonParkPos = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_skeleton_park);
                String skeletonParkName = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_skeleton_park);
                HallLevel skeletonParkLevel = new HallLevel(-1, com.evvivan.mapsofcoc2017.R.drawable.ic_capital_v2, skeletonParkPath, skeletonParkPos, skeletonParkName, 1, 4);
                capitalList.add(skeletonParkLevel);

                String goblinMinesPath = String.format("datastorage/clan_capital/%s", Arrays.copyOf(new Object[]{"goblin_mines"}, 1));
                String goblinMinesPos = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_goblin_mines);
                String goblinMinesName = resources.getString(com.evvivan.mapsofcoc2017.R.string.txt_goblin_mines);
                HallLevel goblinMinesLevel = new HallLevel(-1, com.evvivan.mapsofcoc2017.R.drawable.ic_capital_v2, goblinMinesPath, goblinMinesPos, goblinMinesName, 1, 4);
                capitalList.add(goblinMinesLevel);

                hallLevelList = capitalList;

                // The stored capital path defaults to Defaults.CAPITAL_HALL.
                String capitalPref = prefs.getString("pref_capital_hall", Defaults.CAPITAL_HALL);
                this.currentHallPath = capitalPref;
                break;
        }

        ArrayList hallLevels = hallLevelList;
        if (hallLevels == null) {
            Checks.uninitialized("hallLevelList");
            throw null;
        }
        // The adapter receives the current path alongside the list and a callback to this
        // activity.
        hallLevelAdapter = new HallLevelAdapter(hallLevels, currentHallPath, new RowCallback(this, (byte) 1));
        activityMapBinding = binding;
        RecyclerView hallRecyclerView = activityMapBinding.rvHallList;
        hallRecyclerView.setHasFixedSize(true);
        HallLevelAdapter hallAdapter = hallLevelAdapter;
        if (hallAdapter == null) {
            Checks.uninitialized("hallLevelAdapter");
            throw null;
        }
        hallRecyclerView.setAdapter(hallAdapter);

        activityMapBinding = binding;
        TextView townHallButton = activityMapBinding.tvTownHall;
        townHallButton.setOnClickListener(new ClickListener(this, (byte) 0));
        activityMapBinding = binding;
        View hallLevelScrim = activityMapBinding.scrim;
        hallLevelScrim.setOnClickListener(new ClickListener(this, (byte) 1));

        // findHallLevel always returns a HallLevel, building a default one when the stored path is
        // not in the list, so the header always gets something to show.
        HallLevel selectedLevel = findHallLevel(currentHallPath);
        showHallLevel(selectedLevel);

        activityMapBinding = binding;
        ChipGroup sortGroup = activityMapBinding.chipGroupSort;
        // On a fresh start the sort group's check of the hot chip runs, which acts only when that chip is
        // registered and selectable. On recreation the restored chip state is left alone.
        if (savedState == null) {
            sortGroup.check(com.evvivan.mapsofcoc2017.R.id.chip_sort_hot);
        }
        // The sort listener is attached after the default selection, so that selection is not
        // reported to it; the first load comes from the explicit loadMaps call further down.
        sortGroup.setOnCheckedStateChangeListener(new MapActionListener(this));

        // The tag chips depend on the map type: ordinal 0 uses the town hall tags, and ordinal 1
        // uses three fixed tags with ids c3, c4 and c6.
        ArrayList levelPool;
        switch (mapType.ordinal()) {
            case 0:
                Context townContext = getApplicationContext();
                levelPool = TagRepository.getTownHallTags(townContext);
                break;
            case 1:
                Context builderContext = getApplicationContext();
                Resources builderResources = builderContext.getResources();
                levelPool = new ArrayList();
                String capitalTagId = "c3";
                String capitalTagName = builderResources.getString(com.evvivan.mapsofcoc2017.R.string.tag_farming);
                Tag capitalTag = new Tag(capitalTagId, capitalTagName, com.evvivan.mapsofcoc2017.R.drawable.tag_windmill);
                levelPool.add(capitalTag);

                String funTagId = "c4";
                String funTagName = builderResources.getString(com.evvivan.mapsofcoc2017.R.string.tag_fun);
                Tag funTag = new Tag(funTagId, funTagName, com.evvivan.mapsofcoc2017.R.drawable.tag_celebration_24);
                levelPool.add(funTag);

                String progressTagId = "c6";
                String progressTagName = builderResources.getString(com.evvivan.mapsofcoc2017.R.string.tag_progress);
                Tag progressTag = new Tag(progressTagId, progressTagName, com.evvivan.mapsofcoc2017.R.drawable.tag_iron_hammer);
                levelPool.add(progressTag);
                break;
            // Any other type gets one tag per level, from getLevelMin to getLevelMax of the
            // current hall. For example, min 1 and max 4 give tags with ids "1" through "4". When
            // min is greater than max there are no tags. The loop checks for equality before
            // incrementing, so it never increments past max.
            default:
                HallLevel hallLevel = findHallLevel(currentHallPath);
                Context levelContext = getApplicationContext();
                int levelMin = hallLevel.getLevelMin();
                int levelMax = hallLevel.getLevelMax();
                levelPool = new ArrayList();
                Resources levelResources = levelContext.getResources();
                if (levelMin <= levelMax) {
                    while (true) {
                        String levelTagId = String.valueOf(levelMin);
                        String levelTagName = levelResources.getString(com.evvivan.mapsofcoc2017.R.string.txt_level,
                                String.valueOf(levelMin));
                        levelPool.add(new Tag(levelTagId, levelTagName, com.evvivan.mapsofcoc2017.R.drawable.tag_windmill));
                        if (levelMin == levelMax) {
                            break;
                        }
                        levelMin++;
                    }
                }
                break;
        }

        int poolSize = levelPool.size();
        int index = 0;
        // Each tag becomes an inflated chip. The chip's text is the tag name and its view tag is
        // the tag id, which getSelectedTags later reads back.
        while (index < poolSize) {
            Tag tag = (Tag) levelPool.get(index);
            index++;
            View tagView = getLayoutInflater().inflate(com.evvivan.mapsofcoc2017.R.layout.item_chip_tag, null, false);
            Chip newTag = (Chip) tagView;
            newTag.setText(tag.getTName());
            newTag.setTag(tag.getTId());
            Drawable tagIcon = ContextCompat.getDrawable(getApplicationContext(), tag.getIcon());
            newTag.setChipIcon(tagIcon);
            activityMapBinding = binding;
            ChipGroup tagGroup = activityMapBinding.chipGroupTags;
            tagGroup.addView(newTag);
        }
        // Filled only while empty, so allTagsList never holds duplicate copies of the tags. The
        // order is town tags, then builder tags, then capital tags.
        if (allTagsList.isEmpty()) {
            ArrayList allTags = allTagsList;
            Context tagsContext = getApplicationContext();
            ArrayList townTags = TagRepository.getTownHallTags(tagsContext);
            ArrayList builderTags = TagRepository.getBuilderHallTags(tagsContext);
            ArrayList capitalTags = TagRepository.getCapitalTags(tagsContext);
            allTags.addAll(CollectionsKt.plus(CollectionsKt.plus(townTags, builderTags), capitalTags));
        }
        activityMapBinding = binding;
        ChipGroup chipGroupTags = activityMapBinding.chipGroupTags;
        // The tag listener is attached only after all chips are added, so building the chips does
        // not fire it.
        chipGroupTags.setOnCheckedStateChangeListener(new MapActionListener(this));
        // Restored instances skip the initial load here.
        if (savedState == null) {
            loadMaps();
        }
        activityMapBinding = binding;
        Button backButton = activityMapBinding.btnBack;
        ClickListener backListener = new ClickListener(this, (byte) 2);
        backButton.setOnClickListener(backListener);

        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this));

        ArrayList townTags = TagRepository.getTownHallTags(getApplicationContext());
        new ArrayList(townTags);

        ArrayList builderTags = TagRepository.getBuilderHallTags(getApplicationContext());
        // builderTags receives a copy of the builder hall tags, and capitalTags a copy of the capital
        // tags.
        this.builderTags = new ArrayList(builderTags);
        ArrayList capitalTags = TagRepository.getCapitalTags(getApplicationContext());
        this.capitalTags = new ArrayList(capitalTags);
        // INVISIBLE (4) hides the counter but keeps its layout space.
        if (selectedTags.isEmpty()) {
            activityMapBinding = binding;
            activityMapBinding.tvFilterCount.setVisibility(View.INVISIBLE);
        }
        activityMapBinding = binding;
        Button clearFiltersButton = activityMapBinding.btnCleanFilters;
        ClickListener clearFiltersListener = new ClickListener(this, (byte) 3);
        clearFiltersButton.setOnClickListener(clearFiltersListener);
        MapType mapType = this.mapType;
        // The filter button is wired only for TOWN_HALL; for any other type it is set to GONE (8).
        if (mapType == MapType.TOWN_HALL) {
            activityMapBinding = binding;
            Button filterButton = activityMapBinding.btnFilter;
            ClickListener filterListener = new ClickListener(this, (byte) 4);
            filterButton.setOnClickListener(filterListener);
        } else {
            activityMapBinding = binding;
            Button filterButton = activityMapBinding.btnFilter;
            filterButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the number of entries in selectedTags. The badge is INVISIBLE (4) when the count is 0
     * and VISIBLE (0) otherwise. The method always ends by calling loadMaps, which does nothing
     * while a load is already in progress.
     */
    public final void refreshFilterCount() {
        int n = selectedTags.size();
        ActivityMapBinding binding = this.binding;
        if (binding != null) {
            binding.tvFilterCount.setText(String.valueOf(n));
            if (selectedTags.isEmpty()) {
                binding = this.binding;
                if (binding != null) {
                    binding.tvFilterCount.setVisibility(View.INVISIBLE);
                } else {
                    Checks.uninitialized("binding");
                    throw null;
                }
            } else {
                binding = this.binding;
                if (binding != null) {
                    binding.tvFilterCount.setVisibility(View.VISIBLE);
                } else {
                    Checks.uninitialized("binding");
                    throw null;
                }
            }
            loadMaps();
            return;
        }
        Checks.uninitialized("binding");
        throw null;
    }

    /**
     * Writes the level number into tvTownHall, with the hall icon drawn at the left and the arrow
     * at the right.
     */
    public final void showHallLevel(HallLevel hallLevel) {
        ActivityMapBinding binding = this.binding;
        if (binding != null) {
            binding.tvTownHall.setText(String.valueOf(hallLevel.getLevel()));
            Drawable iconDrawable = ContextCompat.getDrawable(getApplicationContext(), hallLevel.getIcon());
            if (iconDrawable != null) {
                Context context = getApplicationContext();
                float density = context.getResources().getDisplayMetrics().density;
                // setCompoundDrawables draws using each drawable's own bounds, so the bounds are
                // set first. The icon is a 28 dp square; at density 3 that is 84 px. A null icon
                // leaves only the arrow showing.
                int size = (int) (28.0f * density);
                iconDrawable.setBounds(0, 0, size, size);
            } else {
                iconDrawable = null;
            }
            Drawable arrowDrawable = arrowIcon;
            int arrowWidth = arrowDrawable.getIntrinsicWidth();
            Drawable arrowDrawable2 = arrowIcon;
            arrowDrawable2.getClass();
            int arrowHeight = arrowDrawable2.getIntrinsicHeight();
            // The arrow keeps its intrinsic size. arrowIcon is loaded in onCreate, so it must
            // exist before this method is first called.
            arrowDrawable.setBounds(0, 0, arrowWidth, arrowHeight);
            binding = this.binding;
            if (binding != null) {
                binding.tvTownHall.setCompoundDrawables(iconDrawable, null, arrowIcon, null);
            } else {
                Checks.uninitialized("binding");
                throw null;
            }
        } else {
            Checks.uninitialized("binding");
            throw null;
        }
    }

    /**
     * Runs HideLoadingTask on the main thread after 200 ms. Each call creates a new Handler and
     * posts a new task, so repeated calls queue repeated runs. Failures are only printed.
     */
    public final void scheduleDelayedTask() {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new HideLoadingTask(this), 200L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans hallLevelList in order and returns the first entry whose getTName equals the path. If
     * none matches, it builds a new default level that is not added to the list.
     */
    public final HallLevel findHallLevel(String path) {
        ArrayList hallLevelList = this.hallLevelList;
        if (hallLevelList != null) {
            int size = hallLevelList.size();
            int index = 0;
            while (index < size) {
                Object obj = hallLevelList.get(index);
                index++;
                HallLevel hallLevel = (HallLevel) obj;
                boolean equal = Checks.equal(hallLevel.getTName(), path);
                if (equal) {
                    return hallLevel;
                }
            }
            // The default depends on the map type: town hall 10 ("datastorage/t/10") for ordinal
            // 0, builder hall 10 ("datastorage/b/10") for ordinal 1, and capital peak for any
            // other. For example, a stored path "datastorage/t/99" that is missing from the town
            // list yields the town hall 10 level.
            int mapTypeOrdinal = mapType.ordinal();
            if (mapTypeOrdinal != 0) {
                if (mapTypeOrdinal != 1) {
                    String format = String.format("datastorage/clan_capital/%s", Arrays.copyOf(new Object[]{"capital_peak"}, 1));
                    String string1 = getString(com.evvivan.mapsofcoc2017.R.string.txt_capital_peak);
                    String string2 = getString(com.evvivan.mapsofcoc2017.R.string.txt_capital_peak);
                    HallLevel fallbackCapital = new HallLevel(-1, com.evvivan.mapsofcoc2017.R.drawable.ic_capital_v2, format, string1, string2, 1, 10);
                    return fallbackCapital;
                }
                String format2 = String.format("datastorage/b/%s", Arrays.copyOf(new Object[]{Integer.valueOf(10)}, 1));
                String string3 = getString(com.evvivan.mapsofcoc2017.R.string.txt_builder_hall);
                String builderName = string3 + " 10";
                String string5 = getString(com.evvivan.mapsofcoc2017.R.string.txt_builder_hall_short);
                String builderShort = string5 + " 10";
                HallLevel fallbackBuilder = new HallLevel(10, com.evvivan.mapsofcoc2017.R.drawable.bh_10, format2, builderName, builderShort);
                return fallbackBuilder;
            }
            String format3 = String.format("datastorage/t/%s", Arrays.copyOf(new Object[]{Integer.valueOf(10)}, 1));
            String string6 = getString(com.evvivan.mapsofcoc2017.R.string.txt_town_hall);
            String townName = string6 + " 10";
            String string8 = getString(com.evvivan.mapsofcoc2017.R.string.txt_town_hall_short);
            String townShort = string8 + " 10";
            HallLevel fallbackTown = new HallLevel(10, com.evvivan.mapsofcoc2017.R.drawable.th_10, format3, townName, townShort);
            return fallbackTown;
        } else {
            Checks.uninitialized("hallLevelList");
            throw null;
        }
    }
}
