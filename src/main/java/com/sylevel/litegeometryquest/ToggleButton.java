package com.sylevel.litegeometryquest;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A checkbox-like control, presented as a bitmap that can overlay other things.
 *
 */
public final class ToggleButton {

    /** Whether the button is on or off. */
    private boolean on = false;

    /** Location in the world. */
    private Rect bounds;

    /** The square background, always shown. */
    private Bitmap background;

    /** Overlay shown when on. */
    private Bitmap overlay;

    /** Overlay shown when off. */
    private Bitmap offIcon;

    /** Overlay shown when on */
    private Bitmap onIcon;

    /**
     * Constructor for the ToggleButton.
     *
     * @param background
     * @param x
     * @param y
     */
    public ToggleButton(final Bitmap background, final int x, final int y) {
        // The bounds take the background's size, so the background must be non-null. Icons are
        // centred against it.
        bounds = new Rect(x, y, x + background.getWidth(), y
                + background.getHeight());
        on = false;
        this.background = background;
        this.overlay = null;
        this.offIcon = null;
        this.onIcon = null;
    }

    private void drawIcon(Canvas canvas, Bitmap icon) {
        if(canvas != null) {
            // Centres the icon on the background. A 200-wide background with a 120-wide icon puts
            // the icon 40 in from bounds.left.
            final int cx = bounds.left + ((background.getWidth() - icon.getWidth()) / 2);
            final int cy = bounds.top + ((background.getHeight() - icon.getHeight()) / 2);

            canvas.drawBitmap(icon, cx, cy, null);
        }
    }

    private static Bitmap loadIcon(Resources resources, int id, float scaleX, float scaleY) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Density scaling is off, so only scaleX and scaleY change the size. Sizes are truncated
        // to int.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap raw = BitmapFactory.decodeResource(resources, id, options);

        return Bitmap.createScaledBitmap(raw, (int) (raw.getWidth()
                * scaleX), (int) (raw.getHeight() * scaleY), false);

    }

    /**
     * Loads the sound-on icon as the icon shown when on.
     *
     * @param resources
     */
    public final void loadOnIcon(Resources resources, float scaleX, float scaleY) {
        // Always loads R.drawable.sound_on, whatever the button is.
        onIcon = loadIcon(resources, R.drawable.sound_on, scaleX, scaleY);
    }

    /**
     * Loads the icon shown when off.
     *
     * @param resources
     */
    public final void loadOffIcon(Resources resources, final int id, float scaleX, float scaleY) {
        offIcon = loadIcon(resources, id, scaleX, scaleY);
    }

    /**
     * Draws the toggle button.
     *
     * @param canvas
     */
    public final void draw(final Canvas canvas) {
        if (canvas != null) {
            canvas.drawBitmap(background, bounds.left, bounds.top, null);

            if (on && overlay != null) {
                drawIcon(canvas, overlay);
            }

            // When the button is on but has no onIcon, the off icon is drawn instead. So a button
            // with only an off icon shows it in both states.
            if (on && onIcon != null) {
                drawIcon(canvas, onIcon);
            } else if (offIcon != null) {
                drawIcon(canvas, offIcon);
            }
        }
    }

    public final void setOn(final boolean on) {
        this.on = on;
    }

    public final boolean isOn() {
        return on;
    }

    /**
     *
     *
     * @param x
     * @param y
     * @return true if and only if (x, y) lies strictly inside the bounds. A
     *         point on the boundary is not considered in the rectangle.
     */
    public final boolean contains(final int x, final int y) {
        // Edges are excluded. With bounds from 10 to 50, x values of 10 and 50 miss and 11 hits.
        return ((x > bounds.left) && (x < bounds.right) && (y > bounds.top) && (y < bounds.bottom));
    }

    /**
     * Toggles the button.
     */
    public final void toggle() {
        on = !on;
    }
}
