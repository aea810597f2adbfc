/*
 * Checks three small pieces without driving any page: the hit test and on/off state of
 * ToggleButton, MusicPlayer following the static GameProgress sound flag across play, pause and
 * stop, and CrashHandler passing an uncaught exception on. That exception goes to whatever default
 * handler was in place when MyApplication was constructed.
 */
package com.sylevel.litegeometryquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    @Test
    public void aToggleButtonTakesOnlyTouchesStrictlyInsideItsBitmap() {
        // A 40x20 bitmap at left 10, top 30 spans x 10 to 50 and y 30 to 50, and the test shows
        // that touches on those edges are outside.
        ToggleButton button = new ToggleButton(
                Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), 10, 30);
        assertTrue(button.contains(11, 31));
        assertTrue(button.contains(49, 49));
        // The left edge, x 10, is outside.
        assertFalse(button.contains(10, 40));
        // The right edge, x 50, is outside.
        assertFalse(button.contains(50, 40));
        // The top edge, y 30, is outside.
        assertFalse(button.contains(30, 30));
        // The bottom edge, y 50, is outside.
        assertFalse(button.contains(30, 50));
        assertFalse(button.isOn());
        button.toggle();
        assertTrue(button.isOn());
    }

    @Test
    public void musicPlaysPausesResumesAndStopsOnlyWithTheSoundOn() {
        Activity page = Robolectric.setupActivity(Activity.class);
        // Records every media player created from here on, so that Player.playing can find this
        // MusicPlayer's.
        Player.listen();
        MusicPlayer music = new MusicPlayer(page, R.raw.theme, true);

        // The flag is read on each play, so with sound off play starts nothing.
        GameProgress.setSoundOn(false);
        music.play();
        assertFalse(Player.playing(R.raw.theme));
        GameProgress.setSoundOn(true);
        // Pause and stop are called while nothing plays, and they leave the next play able to
        // start the theme.
        music.pause();
        music.stop();
        music.play();
        assertTrue(Player.playing(R.raw.theme));
        music.pause();
        assertFalse(Player.playing(R.raw.theme));
        music.play();
        assertTrue(Player.playing(R.raw.theme));
        music.stop();
        assertFalse(Player.playing(R.raw.theme));
        // Pause after stop is harmless, and play still restarts the theme.
        music.pause();
        music.play();
        assertTrue(Player.playing(R.raw.theme));

        // Makes loading the squash resource fail with an IOException; play must absorb the failure
        // and stay silent.
        ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://"
                + page.getPackageName() + "/" + R.raw.squash), new IOException("busy"));
        new MusicPlayer(page, R.raw.squash, false).play();
        assertFalse(Player.playing(R.raw.squash));
    }

    @Test
    public void anUncaughtExceptionIsLoggedAndHandedToTheDefaultHandlerTheAppCaptured() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handed = new ArrayList<>();
        try {
            // The recording handler must be the default before MyApplication is built, because the
            // app captures it then as the handler to forward to.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed.add(e));
            new MyApplication();
            // Installs CrashHandler as the JVM default, so the call below goes through it.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
            RuntimeException crash = new RuntimeException("frame");
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), handed);
            assertEquals("An uncaught exception occurred.",
                    ShadowLog.getLogsForTag("geometryquest").get(0).msg);
        } finally {
            // Restores the JVM-wide handler so that later tests keep the runner's own handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
