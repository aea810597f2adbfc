/*
 * Checks the lite version's buy page through Player. openBuyPage reaches the page by tapping an
 * unlocked city other than Boston on the map loaded from CityMapTest.SAVED, and each test then
 * presses Yes or No. In the first test an activity can take the view intent. The second turns on
 * activity checking so that the intent cannot be resolved, and the page falls back to a message
 * dialog.
 */
package com.sylevel.litegeometryquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyTest {

    /** Opens the buy page as the lite version does, from an unlocked city after Boston. */
    private static BuyPage openBuyPage() throws Exception {
        CityPage map = CityMapTest.openMap(CityMapTest.SAVED);
        // City 1 in CityMapTest.SAVED is unlocked but is not Boston (city 0), so the lite version
        // sends it to the buy page rather than to a round.
        CityMapTest.tapCity(map, 1);
        BuyPage buy = Player.open(Player.awaitStarted("com.example.litegeometryquest.BUYPAGE"));
        // Lets the click sound from the map tap end, so that later playing checks see only new
        // sounds.
        Player.quiet();
        assertEquals("Visit More Cities!", ((TextView) buy.findViewById(R.id.tvBuy1Title)).getText());
        assertTrue(((TextView) buy.findViewById(R.id.tvBuy1)).getText().toString()
                .startsWith("Like to get the full version?"));
        assertTrue(((ImageButton) buy.findViewById(R.id.button_buy_yes)).isShown());
        return buy;
    }

    @Test
    public void yesOpensTheStoreListing() throws Exception {
        BuyPage buy = openBuyPage();
        buy.findViewById(R.id.button_buy_yes).performClick();
        Intent listing = Player.awaitStarted(Intent.ACTION_VIEW);
        assertEquals("market://details?id=com.example.geometryquest", listing.getDataString());
        // After a successful start of the listing, the buy page finishes itself.
        assertTrue(buy.isFinishing());
    }

    @Test
    public void withNoStoreAppYesShowsTheVisitTheStoreMessageAndNoGoesBackToTheMap()
            throws Exception {
        BuyPage buy = openBuyPage();
        // With activity checking on, Robolectric fails any start that no activity resolves, as on
        // a device without a store app.
        shadowOf(Player.app()).checkActivities(true);
        buy.findViewById(R.id.button_buy_yes).performClick();
        Player.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Visit the app store for the full version.",
                shadowOf(message).getMessage().toString());
        Player.click(message, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(message.isShowing());
        // Dismissing the message leaves the buy page open, so No can still be pressed below.
        assertFalse(buy.isFinishing());

        buy.findViewById(R.id.button_buy_no).performClick();
        // No plays the click and returns to the city map rather than to the main menu.
        assertTrue(Player.playing(R.raw.click));
        Player.awaitStarted("com.example.litegeometryquest.CITYPAGE");
    }
}
