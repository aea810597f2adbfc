package com.sylevel.litegeometryquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityMapTest {
    /** Boston with three stars, Lima with two, Cape Town unlocked; the rest locked. */
    static final String SAVED = "V5\n1\n1\n3\n1\n2\n1\n0\n0\n0\n0\n0\n0\n0\n0\n0\n";
    /** The city buttons' left and top on the 1024x600 map, as GameView lays them out. */
    private static final int[][] CITIES = {{40, 80}, {150, 240}, {300, 450}, {470, 240},
            {550, 70}, {790, 270}, {720, 450}};

    /** Starts the app with the saved progress and opens the city map from the main menu. */
    static CityPage openMap(String saved) throws Exception {
        Player.saveFile(saved);
        MainMenuPage menu = Player.toMainMenu();
        Player.nextFrames(menu.menuView);
        Player.tap(menu.menuView, MainMenuSurface.playRect.centerX() + ScreenScale.offsetX,
                MainMenuSurface.playRect.centerY() + ScreenScale.offsetY);
        CityPage map = Player.open(Player.awaitStarted("com.example.litegeometryquest.CITYPAGE"));
        Player.nextFrames(map.cityView);
        return map;
    }

    /** The map is landscape: its x runs along the reference height, so the offsets swap. */
    private static float x(float mapX) {
        return mapX * ScreenScale.scaleX + ScreenScale.offsetY;
    }

    private static float y(float mapY) {
        return mapY * ScreenScale.scaleY + ScreenScale.offsetX;
    }

    static void tapCity(CityPage map, int city) {
        Player.tap(map.cityView, x(CITIES[city][0] + 106), y(CITIES[city][1] + 48));
    }

    /** Whether black text crosses the line just above the name's baseline on the button. */
    private static boolean showsText(CityPage map, int left, int top) {
        for (int x = left; x < left + 212; x++) {
            if (Player.pixel(map.cityView, x(x), y(top + 55)) == Color.BLACK) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theMapShowsTheSavedCitiesAndOnlyUnlockedBostonOpensTheRound() throws Exception {
        CityPage map = openMap(SAVED);
        int[] unlockedColours = {0xFF81C784, 0xFF81C784, 0xFF81C784, 0xFFBDBDBD, 0xFFBDBDBD,
                0xFFBDBDBD, 0xFFBDBDBD};
        for (int city = 0; city < 7; city++) {
            assertEquals("city " + city, unlockedColours[city], Player.pixel(map.cityView,
                    x(CITIES[city][0] + 5), y(CITIES[city][1] + 5)));
            assertTrue("name of city " + city, showsText(map, CITIES[city][0], CITIES[city][1]));
        }
        int star = Color.rgb(0xFF, 0xD6, 0x00);
        int seal = Color.rgb(0xC6, 0x28, 0x28);
        // Stars sit along the button's foot, 30 wide from 25 in; the seal overlaps its top right.
        assertEquals(star, Player.pixel(map.cityView, x(40 + 25 + 75), y(80 + 97 - 15)));
        assertEquals(star, Player.pixel(map.cityView, x(150 + 25 + 45), y(240 + 97 - 15)));
        assertNotEquals(star, Player.pixel(map.cityView, x(150 + 25 + 75), y(240 + 97 - 15)));
        assertEquals(seal, Player.pixel(map.cityView, x(40 + 180), y(80 + 2)));
        assertNotEquals(seal, Player.pixel(map.cityView, x(150 + 180), y(240 + 2)));

        tapCity(map, 3);
        Player.nextFrames(map.cityView);
        assertNull(shadowOf(Player.app()).getNextStartedActivity());

        tapCity(map, 0);
        Player.awaitStarted("com.example.litegeometryquest.GAMEPAGE");
        assertEquals(0, ((MyApplication) map.getApplication()).getProgress().getCurrentIndex());

        Player.tap(map.cityView, GameView.tapArea.centerX() + ScreenScale.offsetY,
                GameView.tapArea.centerY() + ScreenScale.offsetX);
        Player.awaitStarted("com.example.litegeometryquest.MAINMENUPAGE");
        assertTrue(Player.pressBack(map).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void inTheLiteVersionAnotherUnlockedCityOpensTheBuyPage() throws Exception {
        CityPage map = openMap(SAVED);
        tapCity(map, 2);
        Player.awaitStarted("com.example.litegeometryquest.BUYPAGE");
        assertEquals(2, ((MyApplication) map.getApplication()).getProgress().getCurrentIndex());
    }
}
