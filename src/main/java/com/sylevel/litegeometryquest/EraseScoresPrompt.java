/*
 * Shows the last confirmation before scores are erased, with one EraseClickListener serving both
 * buttons and reaching the surface back through this prompt.
 */
package com.sylevel.litegeometryquest;

import android.app.AlertDialog;

final class EraseScoresPrompt implements Runnable {

	final OptionsSurface surface;

	EraseScoresPrompt(final OptionsSurface surface) {
		this.surface = surface;
	}

	/**
	 * Posted through OptionsSurface.handler by ResetClickListener, not called directly.
	 */
	@Override
	public final void run() {
		EraseClickListener listener = new EraseClickListener(this);
		(new AlertDialog.Builder(surface.page))
				.setMessage(
						"Are you really sure you want to erase all your scores? ")
				.setPositiveButton("Yes", listener)
				.setNegativeButton("No", listener).show();

	}

}
