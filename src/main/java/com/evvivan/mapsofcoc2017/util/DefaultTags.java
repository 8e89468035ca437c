/*
 * Supplies the nine built-in tags, ids c1 to c9, that TagRepository falls back to when remote
 * config has no usable list.
 */
package com.evvivan.mapsofcoc2017.util;

import com.evvivan.mapsofcoc2017.model.Tag;

import java.util.ArrayList;
import java.util.List;

public final class DefaultTags {
    public static final DefaultTags INSTANCE = new DefaultTags();

    private DefaultTags() {
    }

    public final List<Tag> defaultTags() {
        // A new list is built on each call, so a caller that edits its copy leaves later calls
        // unaffected.
        ArrayList<Tag> list = new ArrayList<Tag>();
        list.add(new Tag("c1", "#War"));
        list.add(new Tag("c2", "#Legend"));
        list.add(new Tag("c3", "#Farm"));
        list.add(new Tag("c4", "#Fun"));
        list.add(new Tag("c5", "#Trophy"));
        list.add(new Tag("c6", "#Progress"));
        list.add(new Tag("c7", "#Anti Dragon"));
        list.add(new Tag("c8", "#Anti Hog"));
        list.add(new Tag("c9", "#Anti Air"));
        return list;
    }
}
