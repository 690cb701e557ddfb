package com.ixlerel.dev631029.app789861;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.text.Html;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stores what the parser steps read into one channel of the content provider. Entries are
 * collected between open() and close() and written together.
 */
public final class FeedStore {

    private static final Pattern IMAGE_SOURCE = Pattern.compile("<img[^>]*\\ssrc=[\"']([^\"']+)[\"']");
    private static final String[] COLUMNS = {
            "title", "summary", "description", "content", "link", "media_link", "thumb"
    };

    private final ContentResolver resolver;
    private final long channelId;
    private final boolean mediaSupport;
    private final boolean isPinterest;
    private List<ContentValues> entries;
    private String lastUpdate;

    public FeedStore(ContentResolver resolver, long channelId, boolean mediaSupport, boolean isPinterest) {
        this.resolver = resolver;
        this.channelId = channelId;
        this.mediaSupport = mediaSupport;
        this.isPinterest = isPinterest;
    }

    /**
     * Starts a refresh: the entries stored by it are stamped with this moment.
     */
    public void open() {
        entries = new ArrayList<>();
        lastUpdate = DateParser.formatNow();
    }

    void storeChannel(Map<String, String> fields) {
        String title = fields.get("title");
        if (title != null && !title.equals("")) {
            ContentValues values = new ContentValues();
            values.put("title", title);
            resolver.update(RssContract.ChannelContract.channelsUri, values, "_id = ?",
                    new String[] {Long.toString(channelId)});
        }
    }

    void storeEntry(Map<String, String> fields) {
        ContentValues values = new ContentValues();
        for (String column : COLUMNS) {
            String value = fields.get(column);
            values.put(column, value == null ? "" : value);
        }
        // Pinterest puts a pin's picture only in its description's HTML.
        Matcher image = IMAGE_SOURCE.matcher(values.getAsString("description"));
        if (isPinterest && values.getAsString("thumb").equals("") && image.find()) {
            values.put("media_link", image.group(1));
            values.put("thumb", image.group(1));
        }
        if (!mediaSupport) {
            values.put("media_link", "");
            values.put("thumb", "");
        }
        // The list shows the summary as plain text; RSS and RDF give only HTML descriptions.
        if (values.getAsString("summary").equals("")) {
            String html = values.getAsString("description").equals("")
                    ? values.getAsString("content") : values.getAsString("description");
            values.put("summary", Html.fromHtml(html).toString().replace("\uFFFC", "").trim());
        }
        // Dates are stored in one sortable form; one that can't be read is left out.
        Date date = DateParser.parseDate(fields.get("pubdate"));
        values.put("pubdate", date == null ? "" : DateParser.format(date));
        values.put("channel_id", channelId);
        values.put("last_update", lastUpdate);
        entries.add(values);
    }

    /**
     * Writes the entries read since open().
     */
    public void close() {
        if (entries != null && !entries.isEmpty()) {
            resolver.bulkInsert(RssContract.EntryContract.entriesUri, entries.toArray(new ContentValues[0]));
        }
        entries = null;
    }
}
