/*
 * Looks up a row's four views once and listens for taps and long presses on the whole row. It
 * passes them to whichever handlers the last bind stored.
 */
package com.ixlerel.dev631029.app789861;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one list row; a tap and a long press go to the handlers of the item bound to it.
 */
public final class EntryViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    final ImageView image;
    final TextView title;
    final TextView summary;
    final TextView date;
    OnItemClickHandler clickHandler;
    OnItemLongClickHandler longClickHandler;

    public EntryViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        summary = itemView.findViewById(R.id.summary);
        date = itemView.findViewById(R.id.date);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (clickHandler != null) {
            // The holder is passed along so the handler can tell which row was tapped.
            clickHandler.onItemClick(view, this);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns false when there is no handler, so the long press is not reported as consumed.
        return longClickHandler != null && longClickHandler.onLongClick(this);
    }
}
