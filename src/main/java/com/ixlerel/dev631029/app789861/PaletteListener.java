/*
 * Callback that is handed a Palette of colours.
 */
package com.ixlerel.dev631029.app789861;

import android.support.v7.graphics.Palette;

public interface PaletteListener {
    void onPaletteReady(Palette palette);
}
