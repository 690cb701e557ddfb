/*
 * Builds the list screen after the base screen has set its content view. It uses a grid whose
 * column count comes from the screen width and can add equal spacing around each item. The adapter
 * from createAdapter must be a CursorAdapterBase, because it is cast to receive the item binding
 * and again in swapCursor to take cursors.
 */
package com.ixlerel.dev631029.app789861;

import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * A screen whose content is a grid of items in the RecyclerView R.id.list, fed from a cursor.
 */
public abstract class AndromoRecyclerActivity extends AndromoActivity {

    private RecyclerView.Adapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(this, getColumnCount()));
        if (getDecorationType() == 1) {
            // The decoration size is in dp. For example, 4 at density 2.625 gives round(10.5) = 11
            // px on every side, so neighbouring items sit 22 px apart.
            final int space = Math.round(getDecorationSize() * getResources().getDisplayMetrics().density);
            list.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(space, space, space, space);
                }
            });
        }
        // The binding is set before the list gets the adapter, because onBindViewHolder calls it
        // for every row.
        adapter = createAdapter();
        ((CursorAdapterBase) adapter).itemBinding = getItemBindingUtils();
        list.setAdapter(adapter);
    }

    /**
     * As many columns of the minimum span size as the screen is wide, at least one and at most the
     * orientation's maximum.
     */
    int getColumnCount() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // This is the width in dp divided by the minimum item width, truncated. For example, 1080
        // px at density 3 is 360 dp, and 360 / 120 gives 3; in portrait with a maximum of 2, the
        // result is 2.
        int columns = (int) (metrics.widthPixels / metrics.density / getLayoutMinSpanSize());
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int max = landscape ? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait();
        return Math.max(1, Math.min(columns, max));
    }

    /**
     * Hands the loader's cursor to the list.
     */
    protected void swapCursor(Cursor cursor) {
        ((CursorAdapterBase) adapter).swapCursor(cursor);
    }

    protected abstract RecyclerView.Adapter createAdapter();

    public abstract ItemBinding getItemBindingUtils();

    protected abstract int getLayoutStyle();

    protected abstract int getDecorationType();

    protected abstract float getDecorationSize();

    protected abstract int getLayoutMinSpans();

    protected abstract int getLayoutMaxSpansPortrait();

    protected abstract int getLayoutMaxSpansLandscape();

    protected abstract float getLayoutMinSpanSize();

    protected abstract float getLayoutMaxSpanSize();

    protected abstract boolean getLayoutMatchNaturalSpanSize();

    protected abstract int getLayoutColumns();
}
