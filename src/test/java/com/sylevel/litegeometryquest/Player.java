package com.sylevel.litegeometryquest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sylevel.litegeometryquest.stubs.DisplaySurface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Drives the app as a player would: pages start from the intents the app starts, touches go
 * through a page's touch listener, and waits poll the pages' own threads with a time limit.
 */
final class Player {
    private Player() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static final List<ShadowMediaPlayer> players = new ArrayList<>();
    private static final Map<Activity, ActivityController<?>> pages = new HashMap<>();

    /**
     * Starts the page that the intent resolves to, as Android would: in the orientation that the
     * manifest gives it, over the pages shown so far, which are paused and stopped, and destroyed
     * where they have finished.
     */
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        return open(intent, page -> { });
    }

    /** As open, with what the player does after the page is created and before it resumes. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent, Consumer<T> beforeResume)
            throws ClassNotFoundException {
        for (ActivityController<?> shown : pages.values()) {
            shown.pause().stop();
            if (shown.get().isFinishing()) {
                shown.destroy();
            }
        }
        pages.clear();
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        boolean landscape = info.activityInfo.screenOrientation
                == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        Class<T> page = (Class<T>) Class.forName(info.activityInfo.name);
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).create().start()
                .postCreate(null);
        beforeResume.accept(controller.get());
        controller.resume().visible().topActivityResumed(true);
        pages.put(controller.get(), controller);
        return controller.get();
    }

    /** Pauses the page, as Android does when another window covers it. */
    static void pause(Activity page) {
        pages.remove(page).pause();
    }

    /** Leaves the page for the home screen and comes back to it. */
    static void leaveAndReturn(Activity page) {
        pages.get(page).pause().stop().restart().resume().topActivityResumed(true);
    }

    /** Presses and releases the device's Back key on the page; returns the one page it starts. */
    static Intent pressBack(Activity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertNull("a second page started", shadowOf(app()).getNextStartedActivity());
        return started;
    }

    /** The saved progress file's text. */
    static String savedFile() throws IOException {
        try (InputStream in = app().openFileInput(".geometryquest1")) {
            return new String(in.readAllBytes(), StandardCharsets.US_ASCII);
        }
    }

    /** Writes the progress file that the next start reads. */
    static void saveFile(String text) throws IOException {
        try (OutputStream out = app().openFileOutput(".geometryquest1", 0)) {
            out.write(text.getBytes(StandardCharsets.US_ASCII));
        }
    }

    /**
     * The app's start, as the manifest's launcher names it, in a new process: the statics that
     * the start fills are cleared first, and the pages of the process before are stopped.
     */
    static SplashPage launch() throws ClassNotFoundException {
        SplashPage.started = false;
        ShadowLog.clear();
        listen();
        return open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Follows the sound players that the app makes from now on. */
    static void listen() {
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Whether the sound resource's player is playing now. */
    static boolean playing(int sound) {
        for (ShadowMediaPlayer player : players) {
            if (player.getSourceResId() == sound
                    && player.getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        return false;
    }

    /** Lets a second of sound time pass, so that the short clips end. */
    static void quiet() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Whether a page's thread has died of an uncaught exception (CrashHandler logs each). */
    static boolean crashed() {
        return ShadowLog.getLogsForTag("geometryquest").stream()
                .anyMatch(log -> log.msg.startsWith("An uncaught exception"));
    }

    /** Starts the app and waits for the splash to open the main menu. */
    static MainMenuPage toMainMenu() throws ClassNotFoundException {
        launch();
        return open(awaitStarted("com.example.litegeometryquest.MAINMENUPAGE"));
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            assertFalse("a page's thread threw", crashed());
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start an activity, and returns its intent. */
    static Intent awaitStarted(String action) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertTrue(started[0].toString(), action.equals(started[0].getAction()));
        return started[0];
    }

    /** Taps the dialog's button, and lets its listener run. */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Frames that the page's view has drawn so far, under the display stand-in. */
    static int frames(View view) {
        DisplaySurface surface = Shadow.extract(view);
        return surface.getFrameCount();
    }

    /** The colour of the last frame's pixel at x, y of the screen; 0 before the first frame. */
    static int pixel(View view, float x, float y) {
        DisplaySurface surface = Shadow.extract(view);
        Bitmap frame = surface.getFrame();
        return frame == null ? 0 : frame.getPixel((int) x, (int) y);
    }

    /** Waits for the page's thread to draw two more frames, so that a frame shows what is now. */
    static void nextFrames(View view) {
        int seen = frames(view);
        await(() -> frames(view) >= seen + 2);
    }

    /** A touch at x, y of the view, through the page's touch listener. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
    }
}
