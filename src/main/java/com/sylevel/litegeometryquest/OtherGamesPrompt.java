/*
 * Builds and shows the other-games dialog; MainMenuSurface posts it through its Handler because
 * the surface's draw loop runs on its own worker thread.
 */
package com.sylevel.litegeometryquest;

import android.app.AlertDialog;

final class OtherGamesPrompt implements Runnable {

	final MainMenuSurface surface;

	OtherGamesPrompt(MainMenuSurface surface) {
		this.surface = surface;
	}

	public final void run() {
		OtherGamesClickListener listener = new OtherGamesClickListener(this);
		(new AlertDialog.Builder(surface.page))
				.setMessage("Would you like to see our other games?")
				.setPositiveButton("Yes!", listener)
				.setNegativeButton("No Thanks", listener).show();

	}

}
