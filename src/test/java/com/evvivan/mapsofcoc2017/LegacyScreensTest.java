/*
 * Robolectric tests of MapActivity, BookmarkActivity, LicenseActivity, DetailActivity and
 * ViewShareMapActivity. Each is built from an explicit intent once its data is in place: a saved
 * hall level, a favourite in FavoriteStore, a map extra or a share link. Asynchronous loads are
 * awaited by idling the main looper; for bookmarks, the test also polls until the loading view
 * hides.
 */
package com.evvivan.mapsofcoc2017;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvivan.mapsofcoc2017.model.BaseMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import unnamed.FavoriteStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens of other versions, each opened from its explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

    @Test
    public void mapsOfTheSavedLevelAreSortedByTheCheckedChip() {
        // The level is saved before the activity is built, because MapActivity reads this key for
        // the town hall type; commit writes it at once.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("pref_town_hall_level", "data/t/4").commit();
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The default order gives the counts [0, 40, 5, 12]. Checking chip_sort_top makes the chip
        // listener reload, and the reversal in MapsResultListener puts the highest count first:
        // [40, 12, 5, 0].
        assertEquals("[0, 40, 5, 12]", downCounts(activity));
        activity.binding.chipGroupSort.check(R.id.chip_sort_top);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[40, 12, 5, 0]", downCounts(activity));
    }

    /**
     * Rows that are not BaseMap are skipped, so only map counts are compared.
     */
    private static String downCounts(MapActivity activity) {
        java.util.List<Long> counts = new java.util.ArrayList<>();
        for (Object obj : activity.baseMapList) {
            if (obj instanceof BaseMap) counts.add(((BaseMap) obj).getDownCount());
        }
        return counts.toString();
    }

    private BookmarkActivity openBookmarks() throws InterruptedException {
        return awaitBookmarks(Robolectric.buildActivity(BookmarkActivity.class).setup().get());
    }

    /**
     * Polls up to 300 times at 10 ms, about 3 seconds, idling the looper each time. It returns as
     * soon as loading is no longer VISIBLE, whether or not the load succeeded.
     */
    private static BookmarkActivity awaitBookmarks(BookmarkActivity activity) throws InterruptedException {
        // The bookmarks are read on a background dispatcher, then shown on the main looper.
        for (int i = 0; i < 300 && activity.binding.loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void bookmarksListTheBookmarkedMaps() throws Exception {
        // The row is written before the activity opens, so the first read finds it.
        new FavoriteStore(RuntimeEnvironment.getApplication()).open()
                .insertFavorite("TH4%3AWB%3AAAAAAQAAAAF1", "n4a1.png", "{c1=true, c3=true}", "data/t/4", "-N4a1");
        BookmarkActivity activity = openBookmarks();
        assertEquals(View.GONE, activity.binding.loading.getVisibility());
        assertEquals(View.GONE, activity.binding.emptyLayout.getVisibility());
        RecyclerView list = activity.binding.rvThumb;
        // Layout makes the RecyclerView create its children, so getChildAt(0) is the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        String tags = ((TextView) list.getChildAt(0).findViewById(R.id.tvTag)).getText().toString();
        // The assertion message is the label itself, so a failure shows what was rendered.
        assertTrue(tags, tags.contains("#War") && tags.contains("#Farm"));
    }

    @Test
    public void bookmarksStillLoadAfterAPauseBeforeTheyArrive() throws Exception {
        new FavoriteStore(RuntimeEnvironment.getApplication()).open()
                .insertFavorite("TH4%3AWB%3AAAAAAQAAAAF1", "n4a1.png", "{c1=true}", "data/t/4", "-N4a1");
        // Pausing and resuming before the load arrives must still deliver the bookmark to
        // thumbList.
        BookmarkActivity activity = awaitBookmarks(Robolectric.buildActivity(BookmarkActivity.class)
                .create().start().resume().pause().resume().get());
        assertEquals(1, activity.thumbList.size());
    }

    @Test
    public void bookmarksWithoutAnyShowTheEmptyText() throws Exception {
        // With an empty store, the polling ends once loading hides, and the empty view is then
        // visible.
        BookmarkActivity activity = openBookmarks();
        assertEquals(View.VISIBLE, activity.binding.emptyLayout.getVisibility());
    }

    @Test
    public void licenceShowsTheLicenceText() {
        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        String text = ((TextView) activity.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(text.startsWith("Open source licences") && text.contains("Apache License, Version 2.0"));
    }

    @Test
    public void detailShowsTheMapItIsGiven() {
        HashMap<String, Boolean> tags = new HashMap<>();
        tags.put("c2", true);
        BaseMap map = new BaseMap("-N4a2", "TH4%3AHV%3AAAAAAQAAAAF2", "n4a2.png", 5L, 3, new HashMap<>(), tags, "", 0, "data/t/4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("arg_obj", (java.io.Serializable) map);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The title is expected to be the map's tName, and the detail to hold its tag name,
        // download count 5 and link.
        assertEquals("data/t/4", ((TextView) activity.findViewById(R.id.tvMapTitle)).getText().toString());
        String detail = ((TextView) activity.findViewById(R.id.tvMapDetail)).getText().toString();
        assertTrue(detail, detail.contains("#Legend") && detail.contains("5") && detail.contains("TH4%3AHV%3AAAAAAQAAAAF2"));
    }

    private ViewShareMapActivity openShared(String uri) {
        // The link is passed as the intent data, and idling lets the single database read complete
        // before the views are checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewShareMapActivity.class).setData(Uri.parse(uri));
        ViewShareMapActivity activity = Robolectric.buildActivity(ViewShareMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void sharedLinkShowsThatMap() {
        ViewShareMapActivity activity = openShared("https://layouts.example/layout/4/-N4a1");
        // A link with the path layout/<section>/<id> yields section "4" and id "-N4a1", hence this
        // title from SharedMapContent.
        assertEquals("4 · -N4a1", ((TextView) activity.findViewById(R.id.tvMapTitle)).getText().toString());
        String detail = ((TextView) activity.findViewById(R.id.tvMapDetail)).getText().toString();
        assertTrue(detail, detail.contains("TH4%3AWB%3AAAAAAQAAAAF1") && detail.contains("12"));
    }

    @Test
    public void linkOfAnotherHostOrPathOpensNoMap() {
        String invalid = RuntimeEnvironment.getApplication().getString(R.string.txt_map_link_invalid);
        // Each of these must be rejected: plain http, another host, a path not starting with
        // layout, and a path without an id. Each gives a null SharedLayout and so the invalid-link
        // text as the title.
        for (String uri : new String[]{"http://layouts.example/layout/4/-N4a1", "https://other.example/layout/4/-N4a1",
                "https://layouts.example/map/4/-N4a1", "https://layouts.example/layout/4"}) {
            assertEquals(uri, invalid, ((TextView) openShared(uri).findViewById(R.id.tvMapTitle)).getText().toString());
        }
    }
}
