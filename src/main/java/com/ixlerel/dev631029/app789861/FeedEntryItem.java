/*
 * Turns rows of a feed-entry Cursor into EntryItem objects for a list and sends clicks on them to
 * caller-supplied listeners. createItem reads the title, summary, publication date and, when
 * enabled, the image columns of one row, then builds an item with this object as its click and
 * long-click handler. Click callbacks fetch the row at the holder's adapter position and pass that
 * cursor and position on. When cursors are compared, computeDiff hands both to EntryDiffCallback
 * with the given id and last-updated column indexes.
 */
package com.ixlerel.dev631029.app789861;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.StringSignature;
import android.support.v7.util.DiffUtil;

import java.util.Date;

public final class FeedEntryItem extends CursorAdapterBase implements OnItemClickHandler, OnItemLongClickHandler {

    public interface OnItemClickListener {
        void onItemClick(Cursor c, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(Cursor c, int position);
    }

    /**
     * Colour 0 has zero alpha, and this one drawable is shared by every instance.
     */
    protected static ColorDrawable transparentDrawable = new ColorDrawable(0);
    
    /**
     * When false, createItem reads no image columns and the item gets null image and thumbnail
     * URLs.
     */
    protected boolean showImages;
    protected boolean preferMediaLink;
    protected boolean selected;
    
    private int defaultIconRes;
    private int accentColor;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    // Images embedded in titles are replaced by a transparent drawable
    static Html.ImageGetter imageGetter = new Html.ImageGetter() { public Drawable getDrawable(String source) {
        return transparentDrawable;
    } };

    /**
     * colorPrimary is resolved once here as the fallback colour, so this instance keeps it even if
     * the theme changes later.
     */
    public FeedEntryItem(final Context context, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener, boolean showImages, String imageRatio) {
        super(new ListLayoutConfig(R.layout.list_square_title_desc_date_01), imageRatio);
        diffEnabled = true;
        
        itemStyle.setColor(DisplayOptions.themeColor);
        
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        this.showImages = showImages;
        selected = false;
        accentColor = ThemeUtils.resolveColor(context, R.attr.colorPrimary);
        defaultIconRes = R.drawable.ic_rss_feed_black_48dp;
    }
    
    /**
     * Callers pass the publication date, so the same URL is loaded again when an entry's date
     * changes. A null or empty date gives EmptySignature.
     */
    private static Key createUrlKey(String url) {
        if (url != null && !url.equals("")) {
            return new StringSignature(url);
        }
        return EmptySignature.obtain();
    }

    @Override
    protected final DiffUtil.DiffResult computeDiff(Cursor oldCursor, Cursor newCursor, 
                                        int itemIdColumnIndex, int itemLastUpdatedColumnIndex) {
        // With detectMoves false, moved rows are reported as a removal plus an insertion, which
        // costs less to compute.
        return DiffUtil.calculateDiff(new EntryDiffCallback(oldCursor, newCursor, 
                itemIdColumnIndex, itemLastUpdatedColumnIndex), false);
    }

    @Override
    public void onItemClick(View view, EntryViewHolder holder) {
        int position = holder.getAdapterPosition();
        Cursor c = getCursorAt(position);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(c, position);
        }
    }

    @Override
    public boolean onLongClick(EntryViewHolder holder) {
        int position = holder.getAdapterPosition(); 
        Cursor c = getCursorAt(position);
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(c, position);
            // Returning true marks the long press as handled; with no listener, false leaves it to
            // default handling.
            return true;
        }
        return false;
    }

    @Override
    public EntryItem createItem(Context context, Cursor c, int position) {
        if (c == null) {
            return null;
        }
        String imageUrl = null;
        String thumbUrl = null;
        if (showImages) {
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so the
            // cursor needs media_link and thumb whenever images are shown.
            imageUrl = c.getString(c.getColumnIndexOrThrow("media_link"));
            // The thumbnail column is only read when the media link is not used instead
            if (!preferMediaLink || imageUrl == null || imageUrl.equals("")) {
                thumbUrl = c.getString(c.getColumnIndexOrThrow("thumb"));
            } else {
                thumbUrl = imageUrl;
            }
        }
        int errorResId = defaultIconRes;
        int placeholderResId = defaultIconRes;
        
        Spanned text = Html.fromHtml(c.getString(c.getColumnIndexOrThrow("title")), 
                imageGetter, null);
        String descriptionText = c.getString(c.getColumnIndexOrThrow("summary"));
        // The summary becomes null when it is null, empty or equal to the title's plain text. For
        // example, title "<b>News</b>" with summary "News" gives null. Otherwise leading
        // whitespace is stripped, so "  Hello" becomes "Hello". The match uses the untrimmed
        // summary, so "  News" is kept as "News".
        descriptionText = (descriptionText != null
                && !descriptionText.equals(text.toString())
                && !descriptionText.equals(""))
                ? descriptionText.replaceAll("^\\s+", "") // Remove leading whitespaces
                : null;
        
        String pubDate = c.getString(c.getColumnIndexOrThrow("pubdate"));
        // A null or empty pubdate gives a null date without calling the parser.
        Date date = (pubDate != null && !pubDate.equals(""))
                ? DateParser.parseDate(pubDate) : null;
                
        // The thumbnail and the image share the date-based signature, and both fall back to the
        // default feed icon.
        return new EntryItemBuilder.Builder()
                .setTitle(text)
                .setSummary(descriptionText)
                .setDate(date)
                .setThumbnail(thumbUrl, createUrlKey(pubDate), placeholderResId)
                .setImage(imageUrl, createUrlKey(pubDate), errorResId)
                .setDisplayMode(displayMode)
                .setDisplayStyle(displayStyle)
                .setLayout(this.layoutConfig.layoutResId)
                .setContext(context)
                .setPosition(position)
                .setOnItemClickHandler(this)
                .setOnItemLongClickHandler(this)
                // A non-zero theme color overrides the primary color
                .setColor(DisplayOptions.themeColor != 0 
                        ? DisplayOptions.themeColor : accentColor)
                .build();
    }
}
