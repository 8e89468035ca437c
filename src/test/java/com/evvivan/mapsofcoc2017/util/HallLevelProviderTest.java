/*
 * Checks the fixed order of HallLevelProvider's list. It holds eleven Town Hall levels from 14
 * down to 4 (indices 0 to 10), then six Builder Hall levels from 9 down to 4 (indices 11 to 16).
 * Each level has its data/t or data/b table path, title and home icon.
 */
package com.evvivan.mapsofcoc2017.util;

import static org.junit.Assert.assertEquals;

import com.evvivan.mapsofcoc2017.R;
import com.evvivan.mapsofcoc2017.model.HallLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HallLevelProviderTest {
    @Test
    public void townHallsThenBuilderHallsFromHighest() {
        List<HallLevel> levels = new HallLevelProvider(RuntimeEnvironment.getApplication()).allHallLevels();
        assertEquals(17, levels.size());
        assertEquals("data/t/14", levels.get(0).getTName());
        assertEquals("data/t/4", levels.get(10).getTName());
        assertEquals("Town Hall 4", levels.get(10).getTitle());
        assertEquals(R.drawable.ic_home, levels.get(10).getIcon());
        assertEquals("data/b/9", levels.get(11).getTName());
        assertEquals("Builder Hall 4", levels.get(16).getTitle());
        assertEquals(R.drawable.ic_builder_home, levels.get(16).getIcon());
    }
}
