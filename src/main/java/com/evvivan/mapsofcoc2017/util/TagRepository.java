/*
 * Supplies tag lists: loadTags reads a JSON array under the remote config key tags and falls back
 * to DefaultTags when the value is empty or fails to parse. The town hall list adds icons to those
 * tags, while the builder hall and capital lists are fixed and built from string resources.
 */
package com.evvivan.mapsofcoc2017.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.evvivan.mapsofcoc2017.model.Tag;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import com.evvivan.mapsofcoc2017.R;
import java.util.ArrayList;

public final class TagRepository {
    public static final TagRepository INSTANCE = new TagRepository();
    private TagRepository() {
    }

    public static List<Tag> loadTags() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(remoteConfig,"getInstance()");
        String cloudJson = remoteConfig.getString("tags");
        Intrinsics.checkNotNullExpressionValue(cloudJson,"remoteConfig.getString(\"tags\")");
        List<Tag> list;
        // Empty JSON text skips parsing and uses the built-in tags.
        if (cloudJson.length() == 0) {
            list = DefaultTags.INSTANCE.defaultTags();
        } else {
            try {
                Type listType = new TagListType().getType();
                Intrinsics.checkNotNullExpressionValue(listType, "object : TypeToken<ArrayList<Tag>?>() {}.type");
                Gson gson = new Gson();
                // Malformed JSON throws and lands in the catch. A JSON null gives null, which the
                // check below turns into an exception that the same catch handles, so both paths
                // return the defaults.
                Object parsed = gson.fromJson(cloudJson, listType);
                Intrinsics.checkNotNullExpressionValue(parsed, "{\n                    val listType: Type = object : TypeToken<ArrayList<Tag>?>() {}.type\n                    Gson().fromJson(cloudJson, listType)\n                }");
                // Gson built the list with the element type from TagListType, so its entries are
                // Tag objects.
                list = (List) parsed;
            } catch (Exception exc) {
                exc.printStackTrace();
                list = DefaultTags.INSTANCE.defaultTags();
            }
        }
        return list;
    }

    /**
     * MapActivity's town hall tags: the tags of loadTags, each with a chip icon (the builder
     * tags' icons for their ids, the windmill for the others).
     */
    public static ArrayList<Tag> getTownHallTags(Context context) {
        ArrayList<Tag> list = new ArrayList<>();
        for (Tag tag : loadTags()) {
            // Tag c4 gets the celebration icon, c6 the hammer, and every other id, c1 for
            // instance, the windmill.
            int icon = "c4".equals(tag.getTId()) ? R.drawable.tag_celebration_24
                    : "c6".equals(tag.getTId()) ? R.drawable.tag_iron_hammer : R.drawable.tag_windmill;
            list.add(new Tag(tag.getTId(), tag.getTName(), icon));
        }
        return list;
    }

    /**
     * MapActivity's builder hall tags: farming, fun and progress, as its builder chips are.
     */
    public static ArrayList<Tag> getBuilderHallTags(Context context) {
        ArrayList<Tag> list = new ArrayList<>();
        // Names come from string resources, not from remote config, while the ids match the
        // defaults c3, c4 and c6.
        list.add(new Tag("c3", context.getString(R.string.tag_farming), R.drawable.tag_windmill));
        list.add(new Tag("c4", context.getString(R.string.tag_fun), R.drawable.tag_celebration_24));
        list.add(new Tag("c6", context.getString(R.string.tag_progress), R.drawable.tag_iron_hammer));
        return list;
    }

    /**
     * MapActivity's clan capital tags: levels 1 to 10, the widest district range.
     */
    public static ArrayList<Tag> getCapitalTags(Context context) {
        ArrayList<Tag> list = new ArrayList<>();
        for (int level = 1; level <= 10; level++) {
            // The level number fills the txt_level format, so level 3 is that string with 3 in its
            // place; the ids are the plain numbers 1 to 10.
            list.add(new Tag(String.valueOf(level), context.getString(R.string.txt_level, String.valueOf(level)),
                    R.drawable.tag_windmill));
        }
        return list;
    }
}
