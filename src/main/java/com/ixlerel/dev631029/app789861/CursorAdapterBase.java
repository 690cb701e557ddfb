package com.ixlerel.dev631029.app789861;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter over a cursor, one item a row, each built by createItem and bound by the
 * screen's ItemBinding.
 */
public abstract class CursorAdapterBase extends RecyclerView.Adapter<EntryViewHolder> {

    /**
     * The colour of the items.
     */
    public static final class ItemStyle {
        int color;

        public void setColor(int color) {
            this.color = color;
        }
    }

    /**
     * With the diff on, a new cursor updates only the rows that changed instead of the whole list.
     */
    protected boolean diffEnabled;
    protected final ItemStyle itemStyle = new ItemStyle();
    protected int displayMode;
    protected int displayStyle;
    protected final ListLayoutConfig layoutConfig;
    /**
     * The width to height ratio of item images, e.g. "16:9".
     */
    protected final String imageRatio;
    ItemBinding itemBinding;
    private Cursor cursor;

    protected CursorAdapterBase(ListLayoutConfig layoutConfig, String imageRatio) {
        this.layoutConfig = layoutConfig;
        this.imageRatio = imageRatio;
    }

    public void swapCursor(Cursor newCursor) {
        Cursor oldCursor = cursor;
        if (diffEnabled && oldCursor != null && newCursor != null && !oldCursor.isClosed()) {
            // The loaders' projection has no last_update, so pubdate stands for a changed row.
            DiffUtil.DiffResult diff = computeDiff(oldCursor, newCursor,
                    newCursor.getColumnIndexOrThrow("_id"), newCursor.getColumnIndexOrThrow("pubdate"));
            cursor = newCursor;
            diff.dispatchUpdatesTo(this);
        } else {
            cursor = newCursor;
            notifyDataSetChanged();
        }
    }

    /**
     * The cursor on the row of that position, or null when there is none.
     */
    public Cursor getCursorAt(int position) {
        return cursor != null && cursor.moveToPosition(position) ? cursor : null;
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(layoutConfig.layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(EntryViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        itemBinding.bind(createItem(context, getCursorAt(position), position), holder);
    }

    public abstract EntryItem createItem(Context context, Cursor c, int position);

    protected abstract DiffUtil.DiffResult computeDiff(Cursor oldCursor, Cursor newCursor,
                                                       int itemIdColumnIndex, int itemLastUpdatedColumnIndex);
}
