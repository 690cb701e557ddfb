package com.ixlerel.dev631029.app789861;

/**
 * App-wide display settings.
 */
public final class DisplayOptions {

    /**
     * A custom colour for list items; 0 leaves them in the theme's primary colour.
     */
    public static int themeColor = 0;

    private DisplayOptions() {
    }
}
