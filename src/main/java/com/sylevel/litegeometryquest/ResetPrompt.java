/*
 * Shows the first reset confirmation, which OptionsSurface posts when the reset button is tapped;
 * Yes leads on to EraseScoresPrompt through ResetClickListener.
 */
package com.sylevel.litegeometryquest;

import android.app.AlertDialog;

final class ResetPrompt implements Runnable {

	final OptionsSurface surface;

	ResetPrompt(final OptionsSurface surface) {
		this.surface = surface;
	}

	@Override
	public final void run() {
		ResetClickListener listener = new ResetClickListener(this);
		(new AlertDialog.Builder(surface.page))
				.setMessage(
						"Are you sure you want to reset? This will erase all your scores and relock the cities.")
				.setPositiveButton("Yes", listener)
				.setNegativeButton("No", listener).show();

	}

}
