package com.ixlerel.dev631029.app789861;

import com.feeds.parsing.steps.ParserStep;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The parser steps of the feed formats the service reads: RSS 2.0, Atom, RDF (RSS 1.0) and its
 * older 0.9 variant. Each reads the fields under the names of the entries table.
 */
public final class FeedParsers {

    static final String CONTENT_NS = "http://purl.org/rss/1.0/modules/content/";
    static final String DC_NS = "http://purl.org/dc/elements/1.1/";
    static final String MEDIA_NS = "http://search.yahoo.com/mrss/";

    /**
     * Adds the step to the list; append keeps the order the service adds them in, otherwise the
     * step is tried first. The media setting applies to every format's step.
     */
    public void addParser(List list, ParserStep step, boolean mediaSupport, boolean append) {
        ((FeedStep) step).mediaSupport = mediaSupport;
        if (append) {
            list.add(step);
        } else {
            list.add(0, step);
        }
    }

    /**
     * A format's step: its namespace and element names, the fields all formats share (content,
     * Dublin Core date, Media RSS) and handing what it read to the FeedStore.
     */
    abstract static class FeedStep extends ParserStep<FeedStore> {
        final String namespace;
        final String channelName;
        final String entryName;
        boolean mediaSupport;

        FeedStep(String namespace, String channelName, String entryName) {
            this.namespace = namespace;
            this.channelName = channelName;
            this.entryName = entryName;
        }

        @Override
        public boolean startsChannel(XmlPullParser parser) {
            return namespace.equals(parser.getNamespace()) && channelName.equals(parser.getName());
        }

        @Override
        public boolean startsEntry(XmlPullParser parser) {
            return namespace.equals(parser.getNamespace()) && entryName.equals(parser.getName());
        }

        @Override
        public void readField(XmlPullParser parser, Map<String, String> fields)
                throws XmlPullParserException, IOException {
            String ns = parser.getNamespace();
            String name = parser.getName();
            if (namespace.equals(ns)) {
                readOwnField(parser, name, fields);
            } else if (CONTENT_NS.equals(ns) && name.equals("encoded")) {
                fields.put("content", readText(parser));
            } else if (DC_NS.equals(ns) && name.equals("date")) {
                putFirst(fields, "pubdate", readText(parser));
            } else if (mediaSupport && MEDIA_NS.equals(ns) && name.equals("content")) {
                putFirst(fields, "media_link", parser.getAttributeValue(null, "url"));
            } else if (mediaSupport && MEDIA_NS.equals(ns) && name.equals("thumbnail")) {
                putFirst(fields, "thumb", parser.getAttributeValue(null, "url"));
            }
        }

        /**
         * Reads an element of the format's own namespace; title and link are the same in all.
         */
        void readOwnField(XmlPullParser parser, String name, Map<String, String> fields)
                throws XmlPullParserException, IOException {
            if (name.equals("title") || name.equals("link") || name.equals("description")) {
                fields.put(name, readText(parser));
            }
        }

        static void putFirst(Map<String, String> fields, String key, String value) {
            if (value != null && !fields.containsKey(key)) {
                fields.put(key, value);
            }
        }

        @Override
        public void onChannel(Map<String, String> fields, FeedStore store) {
            store.storeChannel(fields);
        }

        @Override
        public void onEntry(Map<String, String> fields, FeedStore store) {
            store.storeEntry(fields);
        }
    }

    /**
     * RSS 2.0: item, with pubDate and, with media on, the enclosure.
     */
    public static class RssParser extends FeedStep {

        public RssParser(boolean mediaSupport) {
            super("", "channel", "item");
            this.mediaSupport = mediaSupport;
        }

        @Override
        void readOwnField(XmlPullParser parser, String name, Map<String, String> fields)
                throws XmlPullParserException, IOException {
            if (name.equals("pubDate")) {
                putFirst(fields, "pubdate", readText(parser));
            } else if (name.equals("enclosure") && mediaSupport) {
                putFirst(fields, "media_link", parser.getAttributeValue(null, "url"));
            } else {
                super.readOwnField(parser, name, fields);
            }
        }
    }

    /**
     * RDF Site Summary 1.0: channel and items side by side under rdf:RDF, dated with dc:date.
     */
    public static class RdfParser extends FeedStep {

        public RdfParser() {
            this("http://purl.org/rss/1.0/");
        }

        RdfParser(String namespace) {
            super(namespace, "channel", "item");
        }
    }

    /**
     * The older RDF Site Summary 0.9, which is RDF with its own namespace.
     */
    public static class RdfCompatParser extends RdfParser {

        public RdfCompatParser() {
            super("http://my.netscape.com/rdf/simple/0.9/");
        }
    }

    /**
     * Atom 1.0: entry, its link's href, summary, content, and updated or published.
     */
    public static class AtomParser extends FeedStep {

        public AtomParser() {
            super("http://www.w3.org/2005/Atom", "feed", "entry");
        }

        @Override
        void readOwnField(XmlPullParser parser, String name, Map<String, String> fields)
                throws XmlPullParserException, IOException {
            if (name.equals("link")) {
                String rel = parser.getAttributeValue(null, "rel");
                if (rel == null || rel.equals("alternate")) {
                    putFirst(fields, "link", parser.getAttributeValue(null, "href"));
                } else if (rel.equals("enclosure") && mediaSupport) {
                    putFirst(fields, "media_link", parser.getAttributeValue(null, "href"));
                }
            } else if (name.equals("updated") || name.equals("published")) {
                putFirst(fields, "pubdate", readText(parser));
            } else if (name.equals("title") || name.equals("summary") || name.equals("content")) {
                fields.put(name, readText(parser));
            }
        }
    }
}
