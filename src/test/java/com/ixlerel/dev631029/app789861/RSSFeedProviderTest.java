/*
 * Exercises the content provider behind RssContract through the application's ContentResolver:
 * inserting channels and entries, querying them back, and watching change notifications. Channels
 * are unique by link, entries are unique by link within their channel, and entry queries with no
 * sort order come back with the newest pubdate first.
 */
package com.ixlerel.dev631029.app789861;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RSSFeedProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Inserts a channel whose title and link are both the given link and returns the id parsed
     * from the returned URI; a link already stored gives back the existing channel's id.
     */
    private long channel(String link) {
        ContentValues values = new ContentValues();
        values.put("title", link);
        values.put("link", link);
        return ContentUris.parseId(resolver.insert(RssContract.ChannelContract.channelsUri, values));
    }

    /**
     * Inserts one entry whose title equals its link.
     */
    private void entry(long channelId, String link, String pubdate) {
        ContentValues values = new ContentValues();
        values.put("channel_id", channelId);
        values.put("title", link);
        values.put("link", link);
        values.put("pubdate", pubdate);
        resolver.insert(RssContract.EntryContract.entriesUri, values);
    }

    /**
     * Returns the channel's links in the provider's default order, since the query passes no sort
     * order.
     */
    private List<String> links(long channelId) {
        List<String> links = new ArrayList<>();
        try (Cursor c = resolver.query(RssContract.EntryContract.entriesUri, new String[] {"link"},
                "channel_id = ?", new String[] {Long.toString(channelId)}, null)) {
            while (c.moveToNext()) {
                links.add(c.getString(0));
            }
        }
        return links;
    }

    @Test
    public void storesChannelsOnceAndEntriesNewestFirstPerChannel() {
        long first = channel("http://a/feed");
        // A second insert of the same link returns the same id, so only two rows exist after three
        // inserts.
        assertEquals(first, channel("http://a/feed"));
        long other = channel("http://b/feed");
        try (Cursor c = resolver.query(RssContract.ChannelContract.channelsUri, null, null, null, null)) {
            assertEquals(2, c.getCount());
        }
        try (Cursor c = resolver.query(ContentUris.withAppendedId(RssContract.ChannelContract.channelsUri, first),
                null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // A new channel starts with an empty last_update, read back as an empty string rather
            // than null.
            assertEquals("", c.getString(c.getColumnIndexOrThrow("last_update")));
        }

        entry(first, "http://a/1", "2026-12-01T10:00:00.000Z");
        entry(first, "http://a/2", "2026-12-03T10:00:00.000Z");
        entry(first, "http://a/3", "2026-12-02T10:00:00.000Z");
        entry(other, "http://b/1", "2026-12-04T10:00:00.000Z");
        // The same link again in its channel updates that entry.
        entry(first, "http://a/1", "2026-12-05T10:00:00.000Z");

        // Sorted by pubdate descending: the repeated insert moved a/1 to the newest date, followed
        // by a/2 and then a/3, while channel b's entry stays in its own channel.
        assertEquals(java.util.Arrays.asList("http://a/1", "http://a/2", "http://a/3"), links(first));
        assertEquals(java.util.Arrays.asList("http://b/1"), links(other));
    }

    @Test
    public void updatesAndDeletesNotifyTheEntriesUri() {
        long channelId = channel("http://c/feed");
        entry(channelId, "http://c/1", "2026-12-01T10:00:00.000Z");
        final List<Uri> changes = new ArrayList<>();
        // Registered with descendants set to true, so a notification on the entries URI or on any
        // path under it is recorded.
        resolver.registerContentObserver(RssContract.EntryContract.entriesUri, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });

        ContentValues values = new ContentValues();
        values.put("title", "changed");
        // update returns the number of rows changed, and exactly one notification must follow it.
        assertEquals(1, resolver.update(RssContract.EntryContract.entriesUri, values, "link = ?",
                new String[] {"http://c/1"}));
        assertEquals(1, changes.size());
        // delete notifies as well, and it passes the entries URI itself rather than a row URI.
        assertEquals(1, resolver.delete(RssContract.EntryContract.entriesUri, "channel_id = ?",
                new String[] {Long.toString(channelId)}));
        assertEquals(2, changes.size());
        assertEquals(RssContract.EntryContract.entriesUri, changes.get(1));
    }
}
