/*
 * Fills a reused row from an EntryItem, so the row takes the new item's text, click handlers and
 * image in place of the previous item's.
 */
package com.ixlerel.dev631029.app789861;

import android.view.View;

import com.bumptech.glide.Glide;

import java.util.Date;

/**
 * Shows an entry's title, summary, relative date and thumbnail in a list row.
 */
public class DefaultItemBinding implements ItemBinding {

    @Override
    public void bind(EntryItem item, EntryViewHolder holder) {
        // The handlers are copied onto the holder, whose own listeners call them.
        holder.clickHandler = item.clickHandler;
        holder.longClickHandler = item.longClickHandler;

        holder.title.setText(item.title);
        holder.summary.setText(item.summary);
        holder.summary.setVisibility(item.summary == null ? View.GONE : View.VISIBLE);
        // The date is relative to the moment of binding, so its text changes only when the row is
        // bound again.
        holder.date.setText(item.date == null ? "" : DateParser.formatRelative(item.date, new Date()));
        holder.date.setTextColor(item.color);

        // A null or empty url shows the placeholder without starting a load.
        if (item.thumbnailUrl == null || item.thumbnailUrl.equals("")) {
            holder.image.setImageResource(item.placeholderResId);
        } else {
            Glide.with(item.context)
                    .load(item.thumbnailUrl)
                    .signature(item.thumbnailKey)
                    .placeholder(item.placeholderResId)
                    .error(item.errorResId)
                    .into(holder.image);
        }
    }
}
