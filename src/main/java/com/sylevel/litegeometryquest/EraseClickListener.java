/*
 * Handles the final erase-scores dialog: the positive button resets the cities in the
 * application's GameProgress and saves it, and the negative button does nothing.
 */
package com.sylevel.litegeometryquest;

import android.content.DialogInterface;

final class EraseClickListener implements DialogInterface.OnClickListener {

	final EraseScoresPrompt prompt;

	EraseClickListener(EraseScoresPrompt prompt) {
		this.prompt = prompt;
	}

	public final void onClick(DialogInterface dialog, int id) {
		switch (id) {
		case DialogInterface.BUTTON_POSITIVE:
			// The cast requires the page's application to be a MyApplication, or it throws.
			GameProgress progress = ((MyApplication) prompt.surface.page
					.getApplication()).getProgress();

			// The reset is saved at once through ProgressStorage. No leaves the progress unchanged.
			progress.resetCities();

			ProgressStorage.save(progress, prompt.surface.page
					.getApplicationContext());
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		}

	}

}
