/*
 * A passport icon that can drop along a straight line over a fixed 1000 ms, then plays a squash
 * sound. Its bitmaps and sound are static, shared by every instance and loaded once by loadAssets.
 * setPath sets the endpoints and places the icon at the start, startFalling records the time, and
 * each update interpolates the position. From the moment it starts falling, it is drawn with the
 * lost bitmap.
 */
package com.sylevel.litegeometryquest;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public final class Passport {
    private static Bitmap passportBitmap = null;
    private static Bitmap lostPassportBitmap = null;
    private static MusicPlayer squashSound = null;

    private static int fallDuration = 1000;
    private static boolean assetsLoaded = false;
    private static Bitmap loadScaledBitmap(Resources resources, int id) {
        // we specify explicitly to not scale the image natively.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap = BitmapFactory.decodeResource(resources, id, opts);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * ScreenScale.scaleX), (int) (bitmap.getHeight() * ScreenScale.scaleY), false);
        return scaledBitmap;
    }

    /**
     * Loads the shared assets only on the first call. Every instance draws with these statics, so
     * this must run before any draw, update or passportWidth call.
     */
    public static void loadAssets(Activity activity, Resources resources) {
        if (!assetsLoaded) {
            // load these
            passportBitmap = loadScaledBitmap(resources, R.drawable.passport);
            lostPassportBitmap = loadScaledBitmap(resources, R.drawable.passport_lost);
            if (squashSound == null)
                squashSound = new MusicPlayer(activity, R.raw.squash, false);
            assetsLoaded = true;
        }
    }

    static public int passportWidth() {
        return passportBitmap.getWidth();
    }

    private long fallStartTime = 0;
    private PassportState state = PassportState.ALIVE;

    public void startFalling() {
        state = PassportState.FALLING;
        fallStartTime = System.currentTimeMillis();
    }

    private int startX, startY;
    private int endX, endY;
    private int x, y;

    /**
     * Puts the passport back at the start point. Call it before startFalling, since update
     * interpolates between these endpoints.
     */
    public void setPath(int initialX, int initialY, int finalX, int finalY) {
        startX = initialX;
        startY = initialY;
        endX = finalX;
        endY = finalY;
        x = startX;
        y = startY;
    }

    public final void draw(Canvas canvas) {
        if (state != PassportState.ALIVE) {
            canvas.drawBitmap(lostPassportBitmap, x, y, null);
        } else {
            canvas.drawBitmap(passportBitmap, x, y, null);
        }
    }

    public final void update() {
        if (state != PassportState.FALLING) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Fraction of the fall elapsed. For example, starting at y 100 and ending at 500, after
        // 250 ms the fraction is 0.25 and y becomes 200.
        float percentComplete = (float) (currentTime - fallStartTime) / fallDuration;
        y = ((int) ((endY - startY) * percentComplete)) + startY;
        // On reaching endY it snaps to it, becomes DEAD and plays the squash once, because later
        // updates return early.
        if (y >= endY) {
            state = PassportState.DEAD;
            y = endY;
            squashSound.play();
        }

        x = ((int) ((endX - startX) * percentComplete)) + startX;
        // x is kept at endX or above.
        if (x < endX) {
            x = endX;
        }
    }
}
