/*
 * Drives the options page. It writes a chosen progress file, opens the page from the main menu and
 * taps the large buttons by their top in the 600x1024 layout. The sound toggle is checked through
 * the music that plays and the file written, and the two-step reset through the file and the
 * in-memory GameProgress. Saving runs on the page's thread, so the toggle checks poll the file
 * with Player.await rather than reading it once.
 */
package com.sylevel.litegeometryquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsTest {
    /**
     * Matches CityMapTest.SAVED except that the line after V5 is 0. The tests show this line is
     * the sound flag: the theme is silent at the start, and turning sound on writes 1 there.
     */
    private static final String SAVED = "V5\n0\n1\n3\n1\n2\n1\n0\n0\n0\n0\n0\n0\n0\n0\n0\n";

    /** Starts the app with the saved progress and opens the options from the main menu. */
    private static OptionsPage openOptions(String saved) throws Exception {
        Player.saveFile(saved);
        MainMenuPage menu = Player.toMainMenu();
        Player.nextFrames(menu.menuView);
        Player.tap(menu.menuView, MainMenuSurface.optionsRect.centerX() + ScreenScale.offsetX,
                MainMenuSurface.optionsRect.centerY() + ScreenScale.offsetY);
        OptionsPage options = Player.open(
                Player.awaitStarted("com.example.litegeometryquest.OPTIONSPAGE"));
        Player.nextFrames(options.optionsView);
        // Lets the menu's click end, so that the sound checks start from silence.
        Player.quiet();
        return options;
    }

    /** Taps the large button whose top is at y of the 600x1024 layout. */
    private static void tapButtonAt(OptionsPage options, int y) {
        // Taps the horizontal centre of the scaled width and, vertically, the button's scaled top
        // plus half its scaled 150 height. For example, with scaleY 1 and a top of 350, the tap
        // lands at 425 plus offsetY. Each term is truncated to an int on its own.
        Player.tap(options.optionsView, ScreenScale.scaledWidth / 2 + ScreenScale.offsetX,
                (int) (y * ScreenScale.scaleY) + (int) (150 * ScreenScale.scaleY) / 2
                        + ScreenScale.offsetY);
    }

    private static AlertDialog awaitDialog() {
        Player.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Resetting right after the read makes the next call wait for a new dialog instead of
        // returning this one.
        ShadowAlertDialog.reset();
        return dialog;
    }

    /** Whether the file that the page's thread writes, once written, starts with start. */
    private static boolean saved(String start) {
        try {
            return Player.savedFile().startsWith(start);
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void theSoundToggleStartsAsSavedAndSwitchesMusicAndTheSavedFlagAfterAReturnToo()
            throws Exception {
        OptionsPage options = openOptions(SAVED);
        assertFalse(Player.playing(R.raw.theme));

        // The button at 350 is the sound toggle, as the music and flag changes show.
        tapButtonAt(options, 350);
        // Only the flag and the first cities' lines are compared, so the rest of the file may
        // differ.
        Player.await(() -> Player.playing(R.raw.theme) && saved("V5\n1\n1\n3\n1\n2\n"));

        tapButtonAt(options, 350);
        Player.await(() -> !Player.playing(R.raw.theme) && saved(SAVED));

        // After the page is left and resumed, the toggle still works, so its state survives stop
        // and restart.
        Player.leaveAndReturn(options);
        tapButtonAt(options, 350);
        Player.await(() -> Player.playing(R.raw.theme) && saved("V5\n1\n1\n3\n1\n2\n"));

        Player.tap(options.optionsView, OptionsSurface.backRect.centerX() + ScreenScale.offsetX,
                OptionsSurface.backRect.centerY() + ScreenScale.offsetY);
        Player.awaitStarted("com.example.litegeometryquest.MAINMENUPAGE");
        // Back on the options page returns to the main menu, whereas on the menu it goes home.
        assertEquals("com.example.litegeometryquest.MAINMENUPAGE",
                Player.pressBack(options).getAction());
    }

    @Test
    public void resetAsksTwiceAndOnlyTheSecondYesRelocksTheCities() throws Exception {
        OptionsPage options = openOptions(SAVED);
        GameProgress progress = ((MyApplication) options.getApplication()).getProgress();

        // The button at 520 asks whether to reset.
        tapButtonAt(options, 520);
        AlertDialog first = awaitDialog();
        assertTrue(shadowOf(first).getMessage().toString()
                .startsWith("Are you sure you want to reset?"));
        Player.click(first, DialogInterface.BUTTON_NEGATIVE);
        Player.nextFrames(options.optionsView);
        // No on the first question leaves the file as written by saveFile.
        assertEquals(SAVED, Player.savedFile());

        tapButtonAt(options, 520);
        Player.click(awaitDialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog second = awaitDialog();
        assertTrue(shadowOf(second).getMessage().toString()
                .startsWith("Are you really sure"));
        Player.click(second, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(SAVED, Player.savedFile());
        // Declining the second question keeps the in-memory progress too: Lima still has its two
        // stars.
        assertEquals(2, progress.getCities()[1].stars);

        tapButtonAt(options, 520);
        Player.click(awaitDialog(), DialogInterface.BUTTON_POSITIVE);
        Player.click(awaitDialog(), DialogInterface.BUTTON_POSITIVE);
        // Two Yes answers rewrite the file with the sound flag still 0.
        assertEquals("V5\n0\n1\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n", Player.savedFile());
        // The progress in memory is reset as well: Boston stays unlocked with no stars, and Cape
        // Town is locked again.
        assertTrue(progress.getCities()[0].unlocked);
        assertFalse(progress.getCities()[2].unlocked);
        assertEquals(0, progress.getCities()[0].stars);
    }
}
