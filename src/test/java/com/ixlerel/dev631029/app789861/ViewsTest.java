/*
 * Draws custom views into bitmaps, with Robolectric's native graphics, to check them. It checks
 * where ScrimInsetsFrameLayout paints its inset bands, that ScrollingTextView keeps reporting
 * focus, and that PaletteTarget asks Glide for the original size and passes the palette to its
 * listener. The pixel helper renders a view into a new 100x100 bitmap, the same size as the scrim
 * test's layout.
 */
package com.ixlerel.dev631029.app789861;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.graphics.Palette;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own set-up activity to use
     * as the views' context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each call draws the whole view again into a fresh bitmap, so a pixel read always reflects
     * the view's current state.
     */
    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void scrimInsetsLayoutPaintsTheInsetBandsOnlyAfterFittingSystemWindows() {
        // The inset foreground is opaque red, so any pixel the scrim paints reads exactly as
        // Color.RED.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.insetForeground, "#ffff0000").build();
        ScrimInsetsFrameLayout layout = new ScrimInsetsFrameLayout(activity, attrs);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        // Before any insets are given, the top band is not painted.
        assertNotEquals(Color.RED, pixel(layout, 50, 5));

        // Top inset 10 and bottom inset 20 on a 100-pixel height give bands at rows 0-9 and 80-99.
        // So y=5 and y=90 fall inside the bands and y=50 falls between them.
        layout.fitSystemWindows(new Rect(0, 10, 0, 20));
        assertEquals(Color.RED, pixel(layout, 50, 5));
        assertEquals(Color.RED, pixel(layout, 50, 90));
        assertNotEquals(Color.RED, pixel(layout, 50, 50));
    }

    @Test
    public void scrollingTextViewStaysFocusedAfterLosingFocus() {
        // A null AttributeSet means the view is built with default attributes.
        ScrollingTextView text = new ScrollingTextView(activity, null);
        // Focusable is set so that requestFocus can actually give the view focus.
        text.setFocusable(true);
        activity.setContentView(text);
        text.requestFocus();
        text.clearFocus();
        text.onWindowFocusChanged(false);
        // The view still reports focus after it is cleared and after window focus is lost.
        assertTrue(text.isFocused());
    }

    @Test
    public void paletteTargetAsksForTheOriginalSizeAndHandsOnThePalette() {
        // Arrays of length one let the anonymous callbacks store results that the test reads
        // afterwards.
        final Palette[] received = new Palette[1];
        PaletteTarget target = new PaletteTarget(new PaletteListener() {
            @Override
            public void onPaletteReady(Palette palette) {
                received[0] = palette;
            }
        });
        final int[] size = new int[2];
        target.getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                size[0] = width;
                size[1] = height;
            }
        });
        // Both sizes are SIZE_ORIGINAL, so the image is requested at its own size.
        assertEquals(Target.SIZE_ORIGINAL, size[0]);
        assertEquals(Target.SIZE_ORIGINAL, size[1]);

        // A 10x10 solid blue bitmap is enough to produce a real Palette.
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Palette palette = Palette.from(bitmap).generate();
        target.onResourceReady(palette, null);
        // assertSame shows that the listener gets the very instance given to onResourceReady.
        assertSame(palette, received[0]);
    }
}
