package com.ixlerel.dev631029.app789861;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b.a;

/**
 * Delivers a loaded palette to a PaletteListener; the size is fixed when the target is built.
 */
public final class PaletteTarget extends a {
    PaletteListener listener;
    private final int width;
    private final int height;

    public PaletteTarget(final PaletteListener listener) {
        // Both sizes are Integer.MIN_VALUE and must pass the size check in a(g), or it throws.
        this(listener, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(final PaletteListener listener, final int width, final int height) {
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public void a(final com.bumptech.glide.f.b.g cb) {
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or "
                    + "Target#SIZE_ORIGINAL, but given width: " + width + " and height: "
                    + height + ", either provide dimensions in the constructor or call override()");
        }
        cb.a(width, height);
    }

    @Override
    public void a(final Object resource, final com.bumptech.glide.f.a.c glideAnimation) {
        // Any resource other than this palette type throws ClassCastException.
        final android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        // With a null listener the palette is dropped silently.
        if (listener != null) {
            listener.onPaletteReady(palette);
        }
    }

    @Override
    public void b(final Drawable placeholder) {
        super.b(placeholder);
    }

    @Override
    public void a(final Exception e, final Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }
}
