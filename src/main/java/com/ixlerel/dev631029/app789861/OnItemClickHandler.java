/*
 * Receives a tap on a list row, with its view and holder.
 */
package com.ixlerel.dev631029.app789861;

import android.view.View;

public interface OnItemClickHandler {
    void onItemClick(View view, EntryViewHolder holder);
}
