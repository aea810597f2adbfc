/*
 * Maps a 600x1024 reference layout onto the screen with one uniform scale, centred by offsets.
 * Drawing code reads these static fields directly, and the bitmap loaders size images from them.
 * setScreenSize must therefore run before bitmaps are loaded; until then the scale is 1 with no
 * offset.
 */
package com.sylevel.litegeometryquest;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

// Scaling of the 600x1024 reference layout to the actual screen.
public final class ScreenScale {
    public static float scaleX = 1.0F;
    public static float scaleY = 1.0F;
    public static int scaledWidth = 600;
    public static int scaledHeight = 1024;
    public static float offsetX = 0;
    public static float offsetY = 0;

    /**
     * Divides MainMenuSurface.scale of the display's pixel width by its scaledDensity.
     */
    public static float getScale(WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();

        // Correct for screen densities on different devices
        windowManager.getDefaultDisplay().getMetrics(dm);
        return MainMenuSurface.scale(dm.widthPixels) / dm.scaledDensity;
    }

    public static Bitmap loadAirplane(Resources resources) {
        BitmapFactory.Options stopThatAlreadyOptions = new BitmapFactory.Options();
        stopThatAlreadyOptions.inScaled = false;
        stopThatAlreadyOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap loaded = BitmapFactory.decodeResource(resources, R.drawable.airplane, stopThatAlreadyOptions);
        return Bitmap.createScaledBitmap(loaded, (int) (loaded.getWidth() * ScreenScale.scaleX), (int) (loaded.getHeight() * ScreenScale.scaleY), false);
    }

    public static Bitmap loadBitmap(Resources resources, int id) {
        return loadBackground(resources, id, false);
    }
    /**
     * Same decode as the other loaders, but with caller-given factors instead of the global ones.
     */
    public static Bitmap loadScaledBitmap(Resources resources, int id, float xScale, float yScale) {
        BitmapFactory.Options stopThatAlreadyOptions = new BitmapFactory.Options();
        stopThatAlreadyOptions.inScaled = false;
        stopThatAlreadyOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap loaded = BitmapFactory.decodeResource(resources, id, stopThatAlreadyOptions);
        return Bitmap.createScaledBitmap(loaded, (int) (loaded.getWidth() * xScale), (int) (loaded.getHeight() * yScale), false);
    }

    /**
     * Stretches the image to the full scaled frame whatever its own size. The letterboxed case
     * swaps the axes to 1024 wide by 600 high.
     */
    public static Bitmap loadBackground(Resources resources, int id, boolean letterboxed) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        int x = (int) (600 * scaleX);
        int y = (int) (1024 * scaleY);

        if (letterboxed) {
            x = (int) (1024 * scaleY);
            y = (int) (600 * scaleX);
        }

        Bitmap bitmap = BitmapFactory.decodeResource(resources, id, opt);
        if (bitmap == null) Log.e("geometryquest", "failed to load bitmap.");
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, x, y, false);
        return scaledBitmap;
    }


    /**
     * The smaller ratio is used for both axes. For example, on 1080x1920 the ratios are 1.8 and
     * 1.875, so the scale is 1.8 and the frame is 1080x1843.
     */
    public static void setScreenSize(float x, float y) {
        // let's pretend the default is always 600x1024 for scaling.
        scaleX = x / 600;
        scaleY = y / 1024;

        // scale both by the min of the two scales.
        scaleX = Math.min(scaleX, scaleY);
        scaleY = Math.min(scaleX, scaleY);
        scaledWidth = (int) (scaleX * 600);
        scaledHeight = (int) (scaleY * 1024);

        // Splits the leftover space evenly. For the 1080x1920 example, offsetX is 0 and offsetY is
        // (1920 - 1843.2) / 2 = 38.4.
        offsetX = (x - scaleX * 600) / 2;
        offsetY = (y - scaleY * 1024) / 2;
    }

    /**
     * Null is accepted, so fields that were never loaded can be passed in.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) bitmap.recycle();
    }
}
