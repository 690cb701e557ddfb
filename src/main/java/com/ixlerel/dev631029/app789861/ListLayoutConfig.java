package com.ixlerel.dev631029.app789861;

/**
 * The layout of one list row.
 */
public final class ListLayoutConfig {

    public final int layoutResId;

    public ListLayoutConfig(int layoutResId) {
        this.layoutResId = layoutResId;
    }
}
