package com.ixlerel.dev631029.app789861;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * One page a row of the loader's cursor, each made by createFragment on its row.
 */
public abstract class FeedPagerAdapter extends FragmentStatePagerAdapter {

    protected final Context context;
    private Cursor cursor;

    public FeedPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public Fragment getItem(int position) {
        cursor.moveToPosition(position);
        return createFragment(cursor);
    }

    /**
     * A new cursor may hold other rows, so every page is made again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public abstract Fragment createFragment(Cursor cursor);
}
