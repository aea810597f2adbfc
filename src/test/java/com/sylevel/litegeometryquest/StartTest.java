/*
 * Launches the app from a seeded save and checks the splash page's start-up: the screen scale, the
 * progress read into MyApplication, the airplane sound, and the switch to the main menu after 3
 * seconds.
 */
package com.sylevel.litegeometryquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void theLauncherInitsTheGameThenOpensTheMainMenuAfterThreeSeconds() throws Exception {
        // The first city has 3 stars, and the second is unlocked with 2.
        Player.saveFile("V5\n1\n1\n3\n1\n2\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n");

        long start = System.currentTimeMillis();
        SplashPage splash = Player.launch();
        Player.await(() -> SplashPage.started);

        DisplayMetrics screen = splash.getResources().getDisplayMetrics();
        // The 600x1024 layout is scaled by the smaller ratio so it fits both ways, and the scaled
        // height truncates 1024 times that scale.
        float scale = Math.min(screen.widthPixels / 600f, screen.heightPixels / 1024f);
        assertEquals(scale, ScreenScale.scaleX, 0.001f);
        assertEquals((int) (scale * 1024), ScreenScale.scaledHeight);
        GameProgress progress = ((MyApplication) splash.getApplication()).getProgress();
        assertTrue(progress.getCities()[1].unlocked);
        assertEquals(2, progress.getCities()[1].stars);
        assertEquals(3, progress.getCities()[0].stars);
        // An AirplaneSprite is built before its sound is looked up, and the sound must then be
        // found, as an index of 0 or more.
        new AirplaneSprite();
        assertTrue(SoundManager.findAirplaneSound() >= 0);
        assertFalse(splash.isFinishing());

        Player.awaitStarted("com.example.litegeometryquest.MAINMENUPAGE");
        // The main menu must not open before 3000 ms, and the splash finishes after it.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        Player.await(splash::isFinishing);
    }
}
