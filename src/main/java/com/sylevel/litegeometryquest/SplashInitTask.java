/*
 * Measures the usable screen and does one-time startup loading for the splash page. ScreenScale
 * receives the display size minus the top of the visible frame before any loading, so loaders that
 * read ScreenScale scale their bitmaps to that area. The loading block runs only while
 * SplashPage.started is false and sets it at the end, so later runs only re-measure.
 */
package com.sylevel.litegeometryquest;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Window;

final class SplashInitTask implements Runnable
{
	final SplashPage page;

	SplashInitTask(SplashPage page)
	{
		this.page = page;
	}

	@Override
	public final void run()
	{
		  final Rect rectgle= new Rect();
		  Window window= page.getWindow();
		  // The top of the visible frame goes into SplashPage.statusBarHeight and is subtracted from
		  // the display height.
		  window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
		  SplashPage.statusBarHeight= rectgle.top;

		  DisplayMetrics metrics = new DisplayMetrics();
		  page.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		  int screenWidth = metrics.widthPixels;
		  // For example, a 1920-pixel display with the visible frame starting at 63 gives a height
		  // of 1857.
		  int screenHeight = metrics.heightPixels - SplashPage.statusBarHeight;
		  
		  ScreenScale.setScreenSize(screenWidth, screenHeight);
		  
		  if (!SplashPage.started)
		  {
			  page.getGameApp().loadProgress();
			  MainMenuSurface.setResources(page.getResources());
				GameView.setResources(page.getResources());
				OptionsSurface.setResources(page.getResources());
				CityImages.setResources(page.getResources());
				CityButton.loadBitmaps(page.getResources());
				AirplaneSprite.loadImage(page.getResources());
				SoundManager.init(page.getActivity());
			
			  SplashPage.started = true;
		  }
	}
}
