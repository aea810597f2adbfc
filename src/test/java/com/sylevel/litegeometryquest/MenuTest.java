/*
 * Drives the main menu drawn by MainMenuSurface. Each tap goes to the centre of one of its static
 * button rectangles, shifted by the ScreenScale offsets, and each test waits for the started
 * intent by its action. The tests cover the three buttons that open pages, the other-games prompt
 * with its No, Yes and no-store outcomes, and the help page's content and back button. Every test
 * starts from a fresh launch through Player.toMainMenu.
 */
package com.sylevel.litegeometryquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

    /**
     * The rectangles are in the surface's drawing coordinates, and adding offsetX to x and offsetY
     * to y gives view coordinates. This portrait menu keeps the offsets in place, whereas the
     * landscape map swaps them.
     */
    private static void tap(MainMenuPage menu, Rect button) {
        Player.tap(menu.menuView, button.centerX() + ScreenScale.offsetX,
                button.centerY() + ScreenScale.offsetY);
    }

    @Test
    public void playSettingsAndHelpOpenTheirPagesWithAClickWhileTheThemePlays() throws Exception {
        MainMenuPage menu = Player.toMainMenu();
        // Waits for the surface's thread to draw two frames, so the menu is on screen before the
        // first tap.
        Player.nextFrames(menu.menuView);
        assertTrue(Player.playing(R.raw.theme));

        tap(menu, MainMenuSurface.playRect);
        Player.awaitStarted("com.example.litegeometryquest.CITYPAGE");
        // Each button plays the click as it starts its page.
        assertTrue(Player.playing(R.raw.click));
        // Lets this click end, so the next assertion can only pass on the next button's click.
        Player.quiet();
        tap(menu, MainMenuSurface.optionsRect);
        Player.awaitStarted("com.example.litegeometryquest.OPTIONSPAGE");
        assertTrue(Player.playing(R.raw.click));
        Player.quiet();
        tap(menu, MainMenuSurface.helpRect);
        Player.awaitStarted("com.example.litegeometryquest.HELPPAGE");
        assertTrue(Player.playing(R.raw.click));

        // Pausing the menu, as when another window covers it, stops the theme.
        Player.pause(menu);
        assertFalse(Player.playing(R.raw.theme));
        // Back on the main menu starts the home screen, not an earlier page.
        assertTrue(Player.pressBack(menu).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void otherGamesAsksThenYesSearchesTheStoreOrWithNoStoreStaysAndNoStartsNothing()
            throws Exception {
        MainMenuPage menu = Player.toMainMenu();
        Player.nextFrames(menu.menuView);

        tap(menu, MainMenuSurface.otherGamesRect);
        Player.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would you like to see our other games?",
                shadowOf(prompt).getMessage().toString());
        // No closes the prompt, and the frames waited below show that nothing was started.
        Player.click(prompt, DialogInterface.BUTTON_NEGATIVE);
        Player.nextFrames(menu.menuView);
        assertNull(shadowOf(Player.app()).getNextStartedActivity());

        // Clears the last dialog, so the await below sees the new prompt and not the dismissed
        // one.
        ShadowAlertDialog.reset();
        tap(menu, MainMenuSurface.otherGamesRect);
        Player.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Player.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent store = Player.awaitStarted(Intent.ACTION_VIEW);
        // Yes opens a store search for the publisher's games.
        assertEquals("market://search?q=pub:\"Example Studio\"", store.getDataString());

        ShadowAlertDialog.reset();
        // With activity checking on, the view intent resolves to nothing. The menu must survive
        // the failed start, and the frame wait confirms this because await fails if any page's
        // thread logged a crash.
        shadowOf(Player.app()).checkActivities(true);
        tap(menu, MainMenuSurface.otherGamesRect);
        Player.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Player.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Player.nextFrames(menu.menuView);
    }

    @Test
    public void helpShowsItsTitleAndTextsAndItsBackButtonOpensTheMenu() throws Exception {
        MainMenuPage menu = Player.toMainMenu();
        Player.nextFrames(menu.menuView);
        tap(menu, MainMenuSurface.helpRect);
        HelpPage help = Player.open(Player.awaitStarted("com.example.litegeometryquest.HELPPAGE"));
        // Lets the click from the menu tap end before the help page is inspected.
        Player.quiet();

        // The help title is an image, not text, so only its drawable is checked.
        assertNotNull(((ImageView) help.findViewById(R.id.ivHelpTitle)).getDrawable());
        int[] texts = {R.id.tvHelp1Title, R.id.tvHelp1, R.id.tvHelp2Title, R.id.tvHelp2,
                R.id.tvHelp3Title, R.id.tvHelp3};
        for (int id : texts) {
            TextView text = help.findViewById(id);
            assertTrue(text.isShown());
            assertFalse(text.getText().toString().isEmpty());
        }
        assertEquals("Play", ((TextView) help.findViewById(R.id.tvHelp2Title)).getText());

        help.findViewById(R.id.button_help_back).performClick();
        // The back button plays the click and opens the main menu by starting its page.
        assertTrue(Player.playing(R.raw.click));
        Player.awaitStarted("com.example.litegeometryquest.MAINMENUPAGE");
    }
}
