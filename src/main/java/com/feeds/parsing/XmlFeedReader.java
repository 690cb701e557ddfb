/*
 * Reads one feed document event by event and turns it into calls on a target. parse sets up a
 * namespace-aware pull parser and runs read, which tracks at most one open channel and one open
 * entry. read asks find which step claims a start tag and offers that element's direct children to
 * the step's readField. At the matching end tag it hands the collected fields to onChannel or
 * onEntry. The static lock serialises parse calls across every reader.
 */
package com.feeds.parsing;

import android.util.Xml;

import com.feeds.parsing.steps.ParserStep;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a feed with Android's pull parser; the first step that recognises the channel or an
 * entry reads it and hands it to the target.
 *
 * @param <T> what receives the channel and the entries
 */
public class XmlFeedReader<T> {

    /**
     * Held while a feed is read, so that two feeds' entries are not stored interleaved.
     */
    public static final Object lock = new Object();

    /**
     * Cleared to stop the reading between two elements.
     */
    public volatile boolean running = true;

    /**
     * Tried in array order by find, and the first match wins, so the order decides which format
     * claims an element.
     */
    private final ParserStep<T>[] steps;

    public XmlFeedReader(ParserStep<T>[] steps) {
        this.steps = steps;
    }

    public void parse(InputStream in, T target) throws ParseException, IOException {
        synchronized (lock) {
            try {
                XmlPullParser parser = Xml.newPullParser();
                // Namespaces must be on, because the steps compare getNamespace with their
                // format's URI.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                parser.setInput(in, null);
                read(parser, target);
            } catch (XmlPullParserException e) {
                throw new ParseException(e.getMessage(), e);
            }
        }
    }

    private void read(XmlPullParser parser, T target) throws XmlPullParserException, IOException {
        ParserStep<T> channel = null;
        ParserStep<T> entry = null;
        int channelDepth = 0;
        int entryDepth = 0;
        Map<String, String> channelFields = null;
        Map<String, String> entryFields = null;

        int event = parser.getEventType();
        // Clearing running drops any entry or channel still open, so its fields never reach the
        // target.
        while (running && event != XmlPullParser.END_DOCUMENT) {
            int depth = parser.getDepth();
            if (event == XmlPullParser.START_TAG) {
                ParserStep<T> step;
                // An open entry takes every start tag below it, but only its direct children go to
                // readField, and nested entries are not looked for.
                if (entry != null) {
                    if (depth == entryDepth + 1) {
                        entry.readField(parser, entryFields);
                    }
                } else if ((step = find(parser, true)) != null) {
                    // Entries are checked before channel fields, so an RSS item inside channel
                    // opens an entry instead of being read as a channel field.
                    entry = step;
                    entryDepth = depth;
                    entryFields = new HashMap<>();
                } else if (channel == null && (step = find(parser, false)) != null) {
                    channel = step;
                    channelDepth = depth;
                    channelFields = new HashMap<>();
                } else if (channel != null && depth == channelDepth + 1) {
                    channel.readField(parser, channelFields);
                }
            } else if (event == XmlPullParser.END_TAG) {
                // XmlPullParser reports an end tag at the same depth as its start tag, so an equal
                // depth means the open element itself is closing. Where entries sit inside the
                // channel, each entry is stored before the channel.
                if (entry != null && depth == entryDepth) {
                    entry.onEntry(entryFields, target);
                    entry = null;
                } else if (channel != null && depth == channelDepth) {
                    channel.onChannel(channelFields, target);
                    channel = null;
                }
            }
            event = parser.next();
        }
    }

    private ParserStep<T> find(XmlPullParser parser, boolean entry) {
        for (ParserStep<T> step : steps) {
            if (entry ? step.startsEntry(parser) : step.startsChannel(parser)) {
                return step;
            }
        }
        return null;
    }
}
