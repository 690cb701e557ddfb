package com.ixlerel.dev631029.app789861;

/**
 * Shows an item in the views of a list row.
 */
public interface ItemBinding {
    void bind(EntryItem item, EntryViewHolder holder);
}
