/*
 * Checks that TagRepository.loadTags() returns exactly the tags whose tId values appear in the
 * Remote Config tags string, in the same order, each with a non-empty name.
 */
package com.evvivan.mapsofcoc2017.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvivan.mapsofcoc2017.R;
import com.evvivan.mapsofcoc2017.model.Tag;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class TagRepositoryTest {
    @Test
    public void readsTagsFromRemoteConfig() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaultsAsync(R.xml.remote_config_defaults);
        config.fetchAndActivate();
        List<String> expected = new ArrayList<>();
        // Collects every tId value from the tags JSON text with a regex, in document order, to
        // form the expected list.
        Matcher m = Pattern.compile("\"tId\"\\s*:\\s*\"([^\"]+)\"").matcher(config.getString("tags"));
        while (m.find()) expected.add(m.group(1));

        List<String> ids = new ArrayList<>();
        for (Tag tag : TagRepository.loadTags()) {
            assertTrue(tag.getTName().length() > 0);
            ids.add(tag.getTId());
        }
        // Guards against both lists being empty, which would let the equality below pass
        // trivially.
        assertTrue(ids.size() > 0);
        assertEquals(expected, ids);
    }
}
