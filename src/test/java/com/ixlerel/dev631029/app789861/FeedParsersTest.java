/*
 * Runs XML strings through XmlFeedReader with chosen ParserStep instances from FeedParsers and
 * reads the stored rows back through the content provider. Each parse writes to a new channel id,
 * so rows from earlier parses in the same test never mix into a result. Cases cover the Atom link
 * and date choice, which step reads which format, Pinterest pictures, how addParser orders steps
 * and sets media support, and stopping a read midway.
 */
package com.ixlerel.dev631029.app789861;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;

import com.feeds.parsing.XmlFeedReader;
import com.feeds.parsing.steps.ParserStep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedParsersTest {

    /**
     * One Atom entry with self, enclosure and alternate links, both a published and an updated
     * date, and XHTML content whose markup should be flattened to plain text.
     */
    private static final String ATOM = "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Feed title</title><entry>"
            + "<title>E</title><link rel=\"self\" href=\"http://h/self\"/><link rel=\"enclosure\" href=\"http://h/e.jpg\"/>"
            + "<link rel=\"alternate\" href=\"http://h/e\"/><published>2026-12-01T00:00:00Z</published>"
            + "<updated>2026-12-02T00:00:00Z</updated>"
            + "<content type=\"xhtml\"><div xmlns=\"http://www.w3.org/1999/xhtml\">Some <b>bold</b> text</div></content>"
            + "</entry></feed>";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * Starts at 100 and is incremented before each parse, so every parse writes to its own
     * channel.
     */
    private long channelId = 100;

    /**
     * The store is opened before parsing and closed afterwards; rows come back through
     * RssServiceTest.entries, whose columns are title, link, pubdate, summary, content, media_link
     * and thumb, in that order.
     */
    private List<String[]> parse(String xml, boolean media, boolean pinterest, ParserStep... steps) throws Exception {
        channelId++;
        FeedStore store = new FeedStore(resolver, channelId, media, pinterest);
        store.open();
        new XmlFeedReader<FeedStore>(steps).parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), store);
        store.close();
        return RssServiceTest.entries(channelId);
    }

    @Test
    public void atomTakesTheAlternateLinkTheFirstDateAndTextOfXhtmlContent() throws Exception {
        FeedParsers.AtomParser atom = new FeedParsers.AtomParser();
        // addParser is called here for its side effect of setting media support on the step; the
        // list it fills is thrown away.
        new FeedParsers().addParser(new ArrayList(), atom, true, true);
        String[] row = parse(ATOM, true, false, atom).get(0);
        // Index 1 is the link: the alternate link is kept over the self and enclosure links.
        assertEquals("http://h/e", row[1]);
        // Index 2 is pubdate: the published date is kept over the later updated date and is stored
        // with milliseconds.
        assertEquals("2026-12-01T00:00:00.000Z", row[2]);
        assertEquals("Some bold text", row[4]);
        assertEquals("Some bold text", row[3]);
        // The enclosure link becomes media_link.
        assertEquals("http://h/e.jpg", row[5]);
    }

    @Test
    public void onlyTheStepsGivenReadTheirFormat() throws Exception {
        String rdf09 = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
                + " xmlns=\"http://my.netscape.com/rdf/simple/0.9/\"><item><title>Old</title><link>http://h/old</link>"
                + "</item></rdf:RDF>";
        // The plain RDF step ignores the 0.9 namespace, the compat step reads it, and the RSS step
        // finds no entries in Atom, so a format is read only by a step that knows it.
        assertEquals(0, parse(rdf09, true, false, new FeedParsers.RdfParser()).size());
        assertEquals("Old", parse(rdf09, true, false, new FeedParsers.RdfCompatParser()).get(0)[0]);
        assertEquals(0, parse(ATOM, true, false, new FeedParsers.RssParser(true)).size());
    }

    @Test
    public void pinterestPinsTakeTheirPictureFromTheDescription() throws Exception {
        // The description holds escaped HTML; the pin's picture comes from its img src, and the
        // text left over becomes the summary.
        String rss = "<rss><channel><item><title>Pin</title><link>http://h/pin</link>"
                + "<description>&lt;a href=\"x\"&gt;&lt;img src=\"http://h/pin.jpg\"&gt;&lt;/a&gt;A pin</description>"
                + "</item></channel></rss>";
        String[] pin = parse(rss, true, true, new FeedParsers.RssParser(true)).get(0);
        assertEquals("http://h/pin.jpg", pin[6]);
        assertEquals("A pin", pin[3]);
        // With the Pinterest switch off, the same description gives an empty thumb.
        assertEquals("", parse(rss, true, false, new FeedParsers.RssParser(true)).get(0)[6]);
    }

    @Test
    public void addParserSetsMediaOnEveryStepAndAppendsOrPutsFirst() {
        List list = new ArrayList();
        FeedParsers parsers = new FeedParsers();
        FeedParsers.RssParser rss = new FeedParsers.RssParser(true);
        FeedParsers.AtomParser atom = new FeedParsers.AtomParser();
        // The third argument sets mediaSupport on the step; a fourth argument of false puts atom
        // at index 0, ahead of rss, which is already in the list.
        parsers.addParser(list, rss, false, true);
        parsers.addParser(list, atom, true, false);
        assertEquals(atom, list.get(0));
        assertTrue(atom.mediaSupport);
        assertTrue(!rss.mediaSupport);
    }

    @Test
    public void clearingRunningStopsTheReading() throws Exception {
        // A one-element array lets the anonymous step reach the reader, which is created after it.
        final XmlFeedReader<FeedStore>[] reader = new XmlFeedReader[1];
        FeedParsers.RssParser step = new FeedParsers.RssParser(false) {
            @Override
            public void onEntry(java.util.Map<String, String> fields, FeedStore store) {
                super.onEntry(fields, store);
                // Clearing running after the first entry stops the reader before the second item,
                // so exactly one row is stored.
                reader[0].running = false;
            }
        };
        channelId++;
        FeedStore store = new FeedStore(resolver, channelId, false, false);
        store.open();
        reader[0] = new XmlFeedReader<FeedStore>(new ParserStep[] {step});
        reader[0].parse(new ByteArrayInputStream(("<rss><channel><item><link>http://h/1</link></item>"
                + "<item><link>http://h/2</link></item></channel></rss>").getBytes("UTF-8")), store);
        store.close();
        // Counts the channel's rows directly through the provider: only the first item may be
        // there.
        try (Cursor c = resolver.query(RssContract.EntryContract.entriesUri, null, "channel_id = ?",
                new String[] {Long.toString(channelId)}, null)) {
            assertEquals(1, c.getCount());
        }
    }
}
