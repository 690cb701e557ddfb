/*
 * Content URIs for the RSS feed provider's channel and entry tables. BaseColumns supplies the
 * standard _ID and _COUNT column names.
 */
package com.ixlerel.dev631029.app789861;

import android.net.Uri;
import android.provider.BaseColumns;

public final class RssContract {

    public static final class ChannelContract implements BaseColumns {

        public static final Uri channelsUri = Uri.parse("content://com.ixlerel.dev631029.app789861.provider.RSSFeed/channels");
    }

    public static final class EntryContract implements BaseColumns {

        public static final Uri entriesUri = Uri.parse("content://com.ixlerel.dev631029.app789861.provider.RSSFeed/entries");
        /**
         * A separate path from entriesUri under the same authority, used for list queries of
         * entries.
         */
        public static final Uri entriesListUri = Uri.parse("content://com.ixlerel.dev631029.app789861.provider.RSSFeed/entrieslist");
    }

}
