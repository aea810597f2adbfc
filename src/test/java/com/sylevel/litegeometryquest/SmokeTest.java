package com.sylevel.litegeometryquest;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmokeTest {
    static void save(android.view.View v, String f) throws Exception {
        com.sylevel.litegeometryquest.stubs.DisplaySurface d = org.robolectric.shadow.api.Shadow.extract(v);
        System.out.println("FRAMES " + f + " " + d.getFrameCount());
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) { d.getFrame().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void smoke() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainMenuPage menu = Player.toMainMenu();
        System.out.println("SCALE " + ScreenScale.scaleX + " " + ScreenScale.scaledWidth + "x" + ScreenScale.scaledHeight + " off " + ScreenScale.offsetX + "," + ScreenScale.offsetY);
        Player.await(() -> MainMenuSurface.playRect != null);
        Player.tap(menu.menuView, MainMenuSurface.playRect.centerX() + ScreenScale.offsetX, MainMenuSurface.playRect.centerY() + ScreenScale.offsetY);
        CityPage city = Player.open(Player.awaitStarted("com.example.litegeometryquest.CITYPAGE"));
        Player.await(() -> GameView.tapArea != null);
        Player.tap(city.cityView, 100 * ScreenScale.scaleX + ScreenScale.offsetY, 120 * ScreenScale.scaleY + ScreenScale.offsetX);
        GamePage game = Player.open(Player.awaitStarted("com.example.litegeometryquest.GAMEPAGE"));
        Thread.sleep(9000);
        Player.await(() -> true);
        save(game.gameView, "/tmp/game.png"); save(menu.menuView, "/tmp/menu.png"); save(city.cityView, "/tmp/city.png");
        System.out.println("DONE");
    }
}
