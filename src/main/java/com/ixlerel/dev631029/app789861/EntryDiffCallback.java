/*
 * Gives DiffUtil the row counts of two cursors and compares their rows. Each cursor is moved to
 * the requested position before it is read. Rows are the same item when their long ids match, and
 * they are unchanged when their last-updated strings are equal.
 */
package com.ixlerel.dev631029.app789861;

import android.database.Cursor;
import android.support.v7.util.DiffUtil;

/**
 * Compares two cursors row by row: the same item by id, the same contents by the last-updated
 * column.
 */
public final class EntryDiffCallback extends DiffUtil.Callback {

    private final Cursor oldCursor;
    private final Cursor newCursor;
    private final int idColumn;
    private final int lastUpdatedColumn;

    public EntryDiffCallback(Cursor oldCursor, Cursor newCursor, int idColumn, int lastUpdatedColumn) {
        this.oldCursor = oldCursor;
        this.newCursor = newCursor;
        this.idColumn = idColumn;
        this.lastUpdatedColumn = lastUpdatedColumn;
    }

    @Override
    public int getOldListSize() {
        return oldCursor.getCount();
    }

    @Override
    public int getNewListSize() {
        return newCursor.getCount();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // This moves the cursors themselves, so afterwards they stay wherever the last comparison
        // left them.
        oldCursor.moveToPosition(oldItemPosition);
        newCursor.moveToPosition(newItemPosition);
        return oldCursor.getLong(idColumn) == newCursor.getLong(idColumn);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        oldCursor.moveToPosition(oldItemPosition);
        newCursor.moveToPosition(newItemPosition);
        // String.valueOf turns null into "null", so two null values compare equal and a null never
        // equals a set value.
        return String.valueOf(oldCursor.getString(lastUpdatedColumn))
                .equals(String.valueOf(newCursor.getString(lastUpdatedColumn)));
    }
}
