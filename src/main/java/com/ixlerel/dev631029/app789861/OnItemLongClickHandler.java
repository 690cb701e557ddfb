package com.ixlerel.dev631029.app789861;

public interface OnItemLongClickHandler {
    /**
     * Returns true when the long press was consumed.
     */
    boolean onLongClick(EntryViewHolder holder);
}
