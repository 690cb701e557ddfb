/*
 * Receives a Palette produced by a Glide load and forwards it to a PaletteListener. Glide first
 * asks getSize for target dimensions, which are fixed at construction and reported at once without
 * measuring any view. It then calls onResourceReady with the result. Start and failure callbacks
 * do nothing beyond BaseTarget.
 */
package com.ixlerel.dev631029.app789861;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget<Palette> {
    /**
     * Not final, so it can be set to null to drop a result that arrives later.
     */
    PaletteListener listener;
    private final int width;
    private final int height;

    public PaletteTarget(final PaletteListener listener) {
        // Both sizes are Integer.MIN_VALUE and must pass the size check in getSize, or it throws.
        this(listener, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(final PaletteListener listener, final int width, final int height) {
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public void getSize(final SizeReadyCallback cb) {
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the public constructor's values
        // pass this check. Any other non-positive pair throws.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or "
                    + "Target#SIZE_ORIGINAL, but given width: " + width + " and height: "
                    + height + ", either provide dimensions in the constructor or call override()");
        }
        cb.onSizeReady(width, height);
    }

    @Override
    public void onResourceReady(final Palette palette, final GlideAnimation<? super Palette> glideAnimation) {
        // A null listener silently discards the palette.
        if (listener != null) {
            listener.onPaletteReady(palette);
        }
    }

    @Override
    public void onLoadStarted(final Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(final Exception e, final Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }
}
