/*
 * Checks NumberFormatter.formatCount. Null gives an empty string and values below 1000 print as
 * they are. Larger values shrink to one decimal with k or M, so 1000 gives 1.0k and 1500000 gives
 * 1.5M.
 */
package com.evvivan.mapsofcoc2017.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberFormatterTest {
    @Test
    public void shortensCountsFromAThousand() {
        assertEquals("", NumberFormatter.formatCount(null));
        assertEquals("999", NumberFormatter.formatCount(999L));
        assertEquals("1.0k", NumberFormatter.formatCount(1000L));
        assertEquals("1.5M", NumberFormatter.formatCount(1_500_000L));
    }
}
