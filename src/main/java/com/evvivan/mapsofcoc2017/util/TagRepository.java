package com.evvivan.mapsofcoc2017.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.evvivan.mapsofcoc2017.model.Tag;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.Gson;
import unnamed.Intrinsics;

public final class TagRepository {
    public static final TagRepository INSTANCE = new TagRepository();
    private TagRepository() {
    }

    /**
     * Tags come from the remote config key "tags" as a JSON list. An empty value or any parse
     * failure falls back to DefaultTags.
     */
    public final List<Tag> loadTags() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Intrinsics.d(remoteConfig,"getInstance()");
        String cloudJson = remoteConfig.f("tags");
        Intrinsics.d(cloudJson,"remoteConfig.getString(\"tags\")");
        List<Tag> list;
        if (cloudJson.length() == 0) {
            list = DefaultTags.INSTANCE.defaultTags();
        } else {
            try {
                // A TypeToken subclass keeps the generic element type, so Gson builds Tag objects.
                Type listType = new TagListType().e();
                Intrinsics.d(listType, "object : TypeToken<ArrayList<Tag>?>() {}.type");
                Gson gson = new Gson();
                Object parsed = gson.fromJson(cloudJson, listType);
                Intrinsics.d(parsed, "{\n                    val listType: Type = object : TypeToken<ArrayList<Tag>?>() {}.type\n                    Gson().fromJson(cloudJson, listType)\n                }");
                list = (List) parsed;
            } catch (Exception exc) {
                exc.printStackTrace();
                list = DefaultTags.INSTANCE.defaultTags();
            }
        }
        return list;
    }
}
