/*
 * Holds one row's values, which the builder sets and the item binding reads; a field that is never
 * set stays null or 0.
 */
package com.ixlerel.dev631029.app789861;

import android.content.Context;

import com.bumptech.glide.load.Key;

import java.util.Date;

/**
 * One list row's content, made by EntryItemBuilder.Builder.
 */
public final class EntryItem {
    CharSequence title;
    String summary;
    Date date;
    String thumbnailUrl;
    Key thumbnailKey;
    int placeholderResId;
    String imageUrl;
    Key imageKey;
    int errorResId;
    int displayMode;
    int displayStyle;
    int layoutResId;
    Context context;
    int position;
    OnItemClickHandler clickHandler;
    OnItemLongClickHandler longClickHandler;
    /**
     * The colour int that DefaultItemBinding gives the date text.
     */
    int color;

    EntryItem() {
    }
}
