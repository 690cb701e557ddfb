/*
 * Runs RssService against the local FeedServer and checks what lands in the provider and what the
 * app broadcasts or shows in a toast. runService stores a channel, builds the intent the way the
 * feed screens do and calls onHandleIntent directly; entries reads the stored rows back and is
 * also used by FeedParsersTest. Cases cover RSS, Atom and gzip-compressed RDF, updates and
 * removals across runs, a malformed feed, an unknown host and media turned off.
 */
package com.ixlerel.dev631029.app789861;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RssServiceTest {

    /**
     * A fresh server for each test; closing it in tearDown frees the port for the next test.
     */
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Stores the channel as RSSActivityBase.refreshFeed does and runs the service on its intent.
     */
    static long runService(String url, boolean media, boolean removeMissing) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues channel = new ContentValues();
        channel.put("title", url);
        channel.put("link", url);
        // Inserting the same URL again returns the existing channel id, so repeated runs with one
        // URL all write to the same channel.
        long channelId = ContentUris.parseId(resolver.insert(RssContract.ChannelContract.channelsUri, channel));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RssService.class);
        // URL, CHANNEL_ID, MEDIA_SUPPORT and REMOVE_ITEMS_NOT_IN_FEED are the extras the service
        // reads from the intent.
        intent.putExtra("URL", url);
        intent.putExtra("CHANNEL_ID", channelId);
        intent.putExtra("MEDIA_SUPPORT", media);
        intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", removeMissing);
        RssService service = Robolectric.buildService(RssService.class, intent).create().get();
        // The work runs synchronously on the test thread, so the rows are stored when this
        // returns.
        service.onHandleIntent(intent);
        // Toasts and broadcasts the service posted are delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        return channelId;
    }

    /**
     * The channel's entries, newest first: title, link, pubdate, summary, content, media_link, thumb.
     */
    static List<String[]> entries(long channelId) {
        List<String[]> rows = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(RssContract.EntryContract.entriesUri,
                new String[] {"title", "link", "pubdate", "summary", "content", "media_link", "thumb"},
                "channel_id = ?", new String[] {Long.toString(channelId)}, null)) {
            while (c.moveToNext()) {
                String[] row = new String[7];
                // The seven indexes match the projection's order, so callers use 0 for title
                // through 6 for thumb.
                for (int i = 0; i < 7; i++) {
                    row[i] = c.getString(i);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    @Test
    public void fetchesParsesAndStoresEachFormatAndBroadcasts() {
        long rss = runService(FeedServer.BASE + "/rss.xml", true, false);
        List<String[]> rows = entries(rss);
        assertEquals(3, rows.size());
        // Newest first: Dec 2 17:00 +0100, Dec 1, Nov 30.
        assertEquals("Library extends its hours", rows.get(0)[0]);
        // The item's time, given with a +0100 offset, is stored in UTC with milliseconds, so 17:00
        // becomes 16:00.
        assertEquals("2026-12-02T16:00:00.000Z", rows.get(0)[2]);
        // Index 5 is media_link; the second entry's thumbnail is checked at index 6, the thumb
        // column.
        assertEquals("http://127.0.0.1:8789/thumb.png", rows.get(0)[5]);
        assertEquals("Harbour bridge reopens", rows.get(1)[0]);
        assertEquals("http://127.0.0.1:8789/items/bridge.html", rows.get(1)[1]);
        assertEquals("The harbour bridge reopened this morning.", rows.get(1)[3]);
        // The content column holds the whole article body, so only a phrase from it is checked.
        assertTrue(rows.get(1)[4].contains("two weeks of repairs"));
        assertEquals("http://127.0.0.1:8789/thumb.png", rows.get(1)[6]);

        // The first broadcast must be FEED_STARTING and the last FEED_PROCESSED, each carrying the
        // feed URL.
        List<Intent> broadcasts = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.ixlerel.dev631029.app789861.intent.action.FEED_STARTING", broadcasts.get(0).getAction());
        assertEquals(FeedServer.BASE + "/rss.xml", broadcasts.get(0).getStringExtra("URL"));
        Intent processed = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.ixlerel.dev631029.app789861.intent.action.FEED_PROCESSED", processed.getAction());
        assertEquals(FeedServer.BASE + "/rss.xml", processed.getStringExtra("URL"));

        List<String[]> atom = entries(runService(FeedServer.BASE + "/atom.xml", true, false));
        assertEquals("Rivers rise after the rain", atom.get(0)[0]);
        assertEquals("http://127.0.0.1:8789/items/rivers.html", atom.get(0)[1]);
        assertEquals("2026-12-01T08:30:00.000Z", atom.get(1)[2]);

        // The /gzip/ path makes the server compress the body, so this run also checks that the
        // service reads a gzip-encoded response.
        List<String[]> rdf = entries(runService(FeedServer.BASE + "/gzip/rdf.xml", true, false));
        assertEquals(2, rdf.size());
        assertEquals("A faster chip for small boards", rdf.get(0)[0]);
        assertEquals("The new chip runs at twice the speed.", rdf.get(0)[3]);
    }

    @Test
    public void secondRunUpdatesAndRemovesEntriesNoLongerInTheFeed() {
        String url = FeedServer.BASE + "/changing.xml";
        // The body lives in the server's map, so replacing it between runs changes what the next
        // run fetches.
        server.bodies.put("/changing.xml", "<rss><channel><title>T</title>"
                + "<item><title>One</title><link>http://h/1</link></item>"
                + "<item><title>Two</title><link>http://h/2</link></item></channel></rss>");
        long channelId = runService(url, true, false);
        assertEquals(2, entries(channelId).size());

        server.bodies.put("/changing.xml", "<rss><channel><item><title>One again</title><link>http://h/1</link></item>"
                + "</channel></rss>");
        // Without removal the entry that left the feed stays, and the other is updated in place.
        runService(url, true, false);
        assertEquals(2, entries(channelId).size());
        // With removal on, Two is dropped and One keeps its row with the new title.
        runService(url, true, true);
        List<String[]> rows = entries(channelId);
        assertEquals(1, rows.size());
        assertEquals("One again", rows.get(0)[0]);

        // A refresh that fails to read the feed removes nothing.
        server.bodies.put("/changing.xml", "<rss><channel><item><title>Cut off</title></channel>");
        runService(url, true, true);
        assertEquals(1, entries(channelId).size());
    }

    @Test
    public void malformedFeedShowsTheParseErrorAndStillBroadcastsProcessed() {
        server.bodies.put("/broken.xml", "<rss><channel><item><title>Cut off</title></channel>");
        runService(FeedServer.BASE + "/broken.xml", true, false);
        // The expected text is read from the string resource, so the test does not depend on the
        // wording.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_parsing_xml),
                ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.ixlerel.dev631029.app789861.intent.action.FEED_PROCESSED",
                broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void unknownHostShowsItsToast() {
        // A host under the .invalid top-level domain never resolves, so the lookup fails and the
        // unable_to_resolve_host toast is shown.
        runService("http://no-such-host.invalid/feed.xml", true, false);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_resolve_host),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mediaOffStoresNoMediaLinks() {
        List<String[]> rows = entries(runService(FeedServer.BASE + "/rss.xml", false, false));
        for (String[] row : rows) {
            // With MEDIA_SUPPORT false, both media_link and thumb are stored as empty strings.
            assertEquals("", row[5]);
            assertEquals("", row[6]);
        }
    }
}
