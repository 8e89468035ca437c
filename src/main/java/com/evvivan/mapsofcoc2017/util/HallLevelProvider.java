/*
 * Builds lists of hall levels, each with an icon, a path and a label read from the context's
 * resources. allHallLevels joins town halls 14 down to 4 and builder halls 9 down to 4 under data/
 * paths, using the three-value HallLevel. getTownHalls and getBuilderHalls go through
 * numberedHalls, which also records the level and a short label and uses datastorage/ paths.
 */
package com.evvivan.mapsofcoc2017.util;

import android.content.Context;
import android.content.res.Resources;

import com.evvivan.mapsofcoc2017.R;
import com.evvivan.mapsofcoc2017.model.HallLevel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HallLevelProvider {

    private final Context context;
    /**
     * Kept from the constructor so every label lookup reuses one Resources object.
     */
    private final Resources resources;

    public HallLevelProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        this.resources = resources;
    }

    public final List<HallLevel> allHallLevels() {
        List<HallLevel> list = new ArrayList<>();
        // Town halls come first, so index 0 is town hall 14 and index 11 is builder hall 9; there
        // are 17 entries in all.
        list.addAll(townHallLevels());
        list.addAll(builderHallLevels());
        return list;
    }

    private final List<HallLevel> builderHallLevels() {
        List<HallLevel> list = new ArrayList<>();
        int i = 0;
        int i2 = 9;
        while (true) {
            i = i2 - 1;
            String format = String.format("data/b/%s", Integer.valueOf(i2));
            String str2 = resources.getString(R.string.txt_builder_hall) + " " + i2;
            list.add(new HallLevel(R.drawable.ic_builder_home, format, str2));
            // The loop stops after adding the level whose successor falls below 4: with i2 at 4, i
            // becomes 3 and the list returns, so 9 down to 4 gives six entries.
            if (4 > i) {
                return list;
            } else {
                i2 = i;
            }
        }
    }

    private final List<HallLevel> townHallLevels() {
        List<HallLevel> list = new ArrayList<>();
        int i = 0;
        int i2 = 14;
        while (true) {
            i = i2 - 1;
            String format = String.format("data/t/%s", Integer.valueOf(i2));
            String str2 = resources.getString(R.string.txt_town_hall) + " " + i2;
            list.add(new HallLevel(R.drawable.ic_home, format, str2));
            // The same stopping rule as the builder list gives 14 down to 4, eleven entries.
            if (4 > i) {
                return list;
            } else {
                i2 = i;
            }
        }
    }

    /**
     * The town halls of MapActivity, 14 down to 4, under the "datastorage/t/<n>" paths it reads.
     */
    public final ArrayList<HallLevel> getTownHalls() {
        return numberedHalls("datastorage/t/%s", 14, R.drawable.ic_home, R.string.txt_town_hall, R.string.txt_town_hall_short);
    }

    /**
     * The builder halls of MapActivity, 10 down to 4, under "datastorage/b/<n>".
     */
    public final ArrayList<HallLevel> getBuilderHalls() {
        return numberedHalls("datastorage/b/%s", 10, R.drawable.ic_builder_home, R.string.txt_builder_hall, R.string.txt_builder_hall_short);
    }

    private ArrayList<HallLevel> numberedHalls(String pathFormat, int top, int icon, int name, int shortName) {
        ArrayList<HallLevel> list = new ArrayList<>();
        // Both ends are included, and a top below 4 yields an empty list; for top 10 the paths run
        // from datastorage/b/10 to datastorage/b/4.
        for (int level = top; level >= 4; level--) {
            list.add(new HallLevel(level, icon, String.format(pathFormat, level),
                    resources.getString(name) + " " + level, resources.getString(shortName) + " " + level));
        }
        return list;
    }
}
