package com.feeds.parsing.steps;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/**
 * Recognises one feed format's elements for XmlFeedReader and hands the channel and each entry it
 * read to the target.
 *
 * @param <T> what receives the channel and the entries
 */
public abstract class ParserStep<T> {

    /**
     * True when the element at the parser starts the feed's channel in this format.
     */
    public abstract boolean startsChannel(XmlPullParser parser);

    /**
     * True when the element at the parser starts one entry in this format.
     */
    public abstract boolean startsEntry(XmlPullParser parser);

    /**
     * Reads the element at the parser, a child of the channel or of an entry, into the fields when
     * it is one of this format's; it may move the parser to the element's end.
     */
    public abstract void readField(XmlPullParser parser, Map<String, String> fields)
            throws XmlPullParserException, IOException;

    public abstract void onChannel(Map<String, String> fields, T target);

    public abstract void onEntry(Map<String, String> fields, T target);

    /**
     * The text of the element at the parser, markup inside it left out; the parser ends on the
     * element's end tag.
     */
    protected static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        StringBuilder text = new StringBuilder();
        int depth = parser.getDepth();
        while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
            if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return text.toString().trim();
    }
}
