/*
 * Pins how DateParser behaves: which feed date forms read to the same instant, that unreadable or
 * partial text gives null, that the stored form sorts in time order and reads back unchanged, and
 * what the relative text says.
 */
package com.ixlerel.dev631029.app789861;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateParserTest {

    @Test
    public void readsTheStoredFormAndTheDatesFeedsCarry() {
        Date expected = DateParser.parseDate("2026-12-01T08:30:00.000Z");
        assertEquals(1796113800000L, expected.getTime());
        assertEquals(expected, DateParser.parseDate("Tue, 01 Dec 2026 08:30:00 GMT"));
        // 09:30 at +0100 is 08:30 UTC, so the offset is applied; the next line also shows that
        // surrounding spaces are trimmed.
        assertEquals(expected, DateParser.parseDate("Tue, 1 Dec 2026 09:30:00 +0100"));
        assertEquals(expected, DateParser.parseDate(" 2026-12-01T09:30:00+01:00 "));
        assertEquals(expected, DateParser.parseDate("2026-12-01T08:30Z"));
        assertEquals(DateParser.parseDate("2026-12-01T00:00:00Z"), DateParser.parseDate("2026-12-01"));
        assertNull(DateParser.parseDate("yesterday"));
        // Text after a valid date makes the whole string unreadable rather than letting its prefix
        // be read.
        assertNull(DateParser.parseDate("2026-12-01 and more"));
        assertNull(DateParser.parseDate(null));
    }

    @Test
    public void storedFormSortsAsTimeAndReadsBack() {
        Date earlier = new Date(1796113800000L);
        Date later = new Date(1796113800000L + 1);
        assertTrue(DateParser.format(earlier).compareTo(DateParser.format(later)) < 0);
        // As plain digit strings, "999999999999" would sort after "1000000000000", so the stored
        // form must keep instants in order across that extra digit.
        assertTrue(DateParser.format(new Date(999999999999L)).compareTo(DateParser.format(new Date(1000000000000L))) < 0);
        String now = DateParser.formatNow();
        assertEquals(now, DateParser.format(DateParser.parseDate(now)));
    }

    @Test
    public void relativeTextCountsBackFromNow() {
        Date now = new Date(1796113800000L);
        assertEquals("5 minutes ago", DateParser.formatRelative(new Date(now.getTime() - 5 * 60 * 1000), now));
        assertEquals("2 hours ago", DateParser.formatRelative(new Date(now.getTime() - 2 * 60 * 60 * 1000), now));
    }
}
