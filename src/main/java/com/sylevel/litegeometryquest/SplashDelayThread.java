/*
 * Background thread that waits three seconds, then starts the activity registered for the
 * MAINMENUPAGE action without a transition animation and finishes the splash page. The start sits
 * in finally, so an interrupt shortens the wait but still leads to the menu.
 */
package com.sylevel.litegeometryquest;

import android.content.Intent;

final class SplashDelayThread extends Thread
{
	final SplashPage page;
	
	SplashDelayThread(SplashPage page)
	{
		this.page = page;
	}
	
	@Override
	public final void run()
	{
		int delay = 3000; // milliseconds

		try
		{
			sleep(delay);
		}
		catch (InterruptedException e)
		{
			// eat it
		}
		finally
		{
			Intent menuIntent = new Intent(
					"com.example.litegeometryquest.MAINMENUPAGE");

			menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			page.startActivity(menuIntent);
			page.finish();
		}
	}
}
