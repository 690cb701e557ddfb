/*
 * Fills a single EntryItem through chained setters that each return the builder. build hands out
 * that same instance, not a copy.
 */
package com.ixlerel.dev631029.app789861;

import android.content.Context;

import com.bumptech.glide.load.Key;

import java.util.Date;

/**
 * Builds EntryItems.
 */
public final class EntryItemBuilder {

    private EntryItemBuilder() {
    }

    public static final class Builder {
        /**
         * Use one builder per item, because setters called after build change the item already
         * returned.
         */
        private final EntryItem item = new EntryItem();

        public Builder setTitle(CharSequence title) {
            item.title = title;
            return this;
        }

        public Builder setSummary(String summary) {
            item.summary = summary;
            return this;
        }

        public Builder setDate(Date date) {
            item.date = date;
            return this;
        }

        /**
         * DefaultItemBinding shows the placeholder while the thumbnail loads and when its url is
         * null or empty. The key serves as the load's signature.
         */
        public Builder setThumbnail(String url, Key key, int placeholderResId) {
            item.thumbnailUrl = url;
            item.thumbnailKey = key;
            item.placeholderResId = placeholderResId;
            return this;
        }

        /**
         * DefaultItemBinding also shows errorResId when the thumbnail fails to load, so it matters
         * even for rows without a large image.
         */
        public Builder setImage(String url, Key key, int errorResId) {
            item.imageUrl = url;
            item.imageKey = key;
            item.errorResId = errorResId;
            return this;
        }

        public Builder setDisplayMode(int displayMode) {
            item.displayMode = displayMode;
            return this;
        }

        public Builder setDisplayStyle(int displayStyle) {
            item.displayStyle = displayStyle;
            return this;
        }

        public Builder setLayout(int layoutResId) {
            item.layoutResId = layoutResId;
            return this;
        }

        public Builder setContext(Context context) {
            item.context = context;
            return this;
        }

        public Builder setPosition(int position) {
            item.position = position;
            return this;
        }

        public Builder setOnItemClickHandler(OnItemClickHandler handler) {
            item.clickHandler = handler;
            return this;
        }

        public Builder setOnItemLongClickHandler(OnItemLongClickHandler handler) {
            item.longClickHandler = handler;
            return this;
        }

        /**
         * DefaultItemBinding colours the date with this value; if it is never set it stays 0,
         * which as a colour int is fully transparent.
         */
        public Builder setColor(int color) {
            item.color = color;
            return this;
        }

        public EntryItem build() {
            return item;
        }
    }
}
