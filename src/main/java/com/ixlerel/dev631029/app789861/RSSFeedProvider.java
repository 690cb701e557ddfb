/*
 * Backs the feed URIs with two SQLite tables, channels and entries. Each request URI is matched to
 * pick its table, and a URI ending in a number adds an "_id = ?" condition bound to that number.
 * Inserts look for a row with the same link before adding one, each write passes the table's base
 * URI to addPendingUri, and queries register the requested URI for change notification.
 */
package com.ixlerel.dev631029.app789861;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stores the feeds' channels and entries for the URIs of RssContract.
 */
public class RSSFeedProvider extends SQLiteContentProvider {

    private static final String AUTHORITY = "com.ixlerel.dev631029.app789861.provider.RSSFeed";
    private static final int CHANNELS = 1;
    private static final int CHANNEL = 2;
    private static final int ENTRIES = 3;
    private static final int ENTRY = 4;
    private static final int ENTRIES_LIST = 5;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // "#" matches only a numeric segment, so a path like channels/abc gives NO_MATCH and
        // table() throws for it.
        MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
        MATCHER.addURI(AUTHORITY, "channels/#", CHANNEL);
        MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
        MATCHER.addURI(AUTHORITY, "entries/#", ENTRY);
        // entrieslist is neither a channel pattern nor a row pattern, so it reads the whole
        // entries table the same way entries does.
        MATCHER.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
    }

    @Override
    public SQLiteOpenHelper createDbHelper(Context context) {
        return new SQLiteOpenHelper(context, "rssfeed.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // last_update defaults to an empty string, which a row inserted without that
                // column keeps.
                db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                        + " link TEXT, last_update TEXT DEFAULT '')");
                db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,"
                        + " title TEXT, summary TEXT, description TEXT, content TEXT, link TEXT, media_link TEXT,"
                        + " pubdate TEXT, _data TEXT, thumb TEXT, last_update TEXT DEFAULT '')");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private static boolean isChannels(int match) {
        return match == CHANNELS || match == CHANNEL;
    }

    private static String table(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return isChannels(match) ? "channels" : "entries";
    }

    /**
     * The base URI of the table, which the loaders observe.
     */
    private static Uri tableUri(Uri uri) {
        return isChannels(MATCHER.match(uri))
                ? RssContract.ChannelContract.channelsUri : RssContract.EntryContract.entriesUri;
    }

    private static boolean isRow(Uri uri) {
        int match = MATCHER.match(uri);
        return match == CHANNEL || match == ENTRY;
    }

    /**
     * Narrows the selection to the row an id URI names; args() gives its arguments.
     */
    private static String select(Uri uri, String selection) {
        if (!isRow(uri)) {
            return selection;
        }
        // Example: entries/7 with the selection "channel_id = ?" becomes "_id = ? AND (channel_id
        // = ?)", and args() yields {"7", the caller's argument}. The brackets keep an OR in the
        // caller's selection from widening past the id. The id placeholder comes first, so this
        // method and args() must stay in step.
        return selection == null || selection.isEmpty() ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (!isRow(uri)) {
            return selectionArgs;
        }
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = uri.getLastPathSegment();
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    /**
     * A channel whose link is stored already, and an entry whose link its channel holds already,
     * are that row: the entry is updated, and both give back the stored row's URI.
     */
    @Override
    public Uri insertInternal(Uri uri, ContentValues values) {
        String table = table(uri);
        boolean channels = isChannels(MATCHER.match(uri));
        // A channel is matched by its link alone and an entry by its channel and link, so the same
        // link under two channels gives two entries.
        Cursor existing = channels
                ? database.query(table, new String[] {"_id"}, "link = ?",
                        new String[] {values.getAsString("link")}, null, null, null)
                : database.query(table, new String[] {"_id"}, "channel_id = ? AND link = ?",
                        new String[] {values.getAsString("channel_id"), values.getAsString("link")}, null, null, null);
        long id;
        try {
            // -1 means not found; AUTOINCREMENT ids start at 1, so no stored row has that id.
            id = existing.moveToFirst() ? existing.getLong(0) : -1;
        } finally {
            existing.close();
        }
        // A known channel is left unchanged and no URI is marked, while a known entry has all the
        // new values written over it.
        if (id == -1) {
            id = database.insertOrThrow(table, null, values);
            addPendingUri(tableUri(uri));
        } else if (!channels) {
            database.update(table, values, "_id = ?", new String[] {Long.toString(id)});
            addPendingUri(tableUri(uri));
        }
        // The result is the table's base URI with the stored or new id appended, such as
        // entriesUri plus /12, whatever form the request URI had.
        return ContentUris.withAppendedId(tableUri(uri), id);
    }

    @Override
    public int updateInternal(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = database.update(table(uri), values, select(uri, selection), args(uri, selectionArgs));
        addPendingUri(tableUri(uri));
        return count;
    }

    @Override
    public int deleteInternal(Uri uri, String selection, String[] selectionArgs) {
        int count = database.delete(table(uri), select(uri, selection), args(uri, selectionArgs));
        addPendingUri(tableUri(uri));
        return count;
    }

    /**
     * Entries come newest first unless the caller sorts them.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        // Stored dates sort as text in time order, so DESC puts the newest first; an undated entry
        // holds "", the smallest string, and comes last.
        if (sortOrder == null && table.equals("entries")) {
            sortOrder = "pubdate DESC";
        }
        Cursor cursor = dbHelper.getReadableDatabase()
                .query(table, projection, select(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        // Change notifications are tied to the exact URI the caller asked for.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Example: a row URI of entries gives "vnd.android.cursor.item/" + AUTHORITY + ".entries",
        // and the bare entries URI gives the dir form; an unknown URI throws through table().
        String kind = isRow(uri) ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/";
        return kind + AUTHORITY + "." + table(uri);
    }
}
