package com.sylevel.litegeometryquest.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.ImageReader;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's display surface, registered for every Robolectric run. Robolectric's
 * own SurfaceView holder has no Surface and no Canvas; this one has a valid Surface and draws each
 * frame on a bitmap the size of the screen, which it keeps so that a frame can be looked at.
 */
@Implements(SurfaceView.class)
public class DisplaySurface extends ShadowSurfaceView {
    @RealObject private SurfaceView view;
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** The last frame posted, or null before the first. */
    public Bitmap getFrame() {
        return holder.posted;
    }

    public int getFrameCount() {
        return holder.frames;
    }

    private final class Holder extends FakeSurfaceHolder {
        private Surface surface;
        private Bitmap drawing;
        private volatile Bitmap posted;
        private volatile int frames;

        @Override
        public synchronized Surface getSurface() {
            if (surface == null) {
                DisplayMetrics screen = view.getResources().getDisplayMetrics();
                surface = ImageReader.newInstance(screen.widthPixels, screen.heightPixels,
                        PixelFormat.RGBA_8888, 1).getSurface();
            }
            return surface;
        }

        @Override
        public Rect getSurfaceFrame() {
            DisplayMetrics screen = view.getResources().getDisplayMetrics();
            return new Rect(0, 0, screen.widthPixels, screen.heightPixels);
        }

        @Override
        public Canvas lockCanvas() {
            Rect frame = getSurfaceFrame();
            drawing = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
            return new Canvas(drawing);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            posted = drawing;
            frames++;
        }
    }
}
