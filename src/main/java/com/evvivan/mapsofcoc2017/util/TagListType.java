/*
 * Captures the generic type ArrayList<Tag> for Gson, so TagRepository parses the remote JSON into
 * Tag elements.
 */
package com.evvivan.mapsofcoc2017.util;

import com.evvivan.mapsofcoc2017.model.Tag;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class TagListType extends TypeToken<ArrayList<Tag>> {
    TagListType() {
    }
}
