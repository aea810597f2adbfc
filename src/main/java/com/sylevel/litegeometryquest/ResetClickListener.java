/*
 * First step of a two-dialog reset: a positive answer clicks, clears the pending touch and posts
 * EraseScoresPrompt, so nothing is erased until that dialog is confirmed.
 */
package com.sylevel.litegeometryquest;

import android.content.DialogInterface;

final class ResetClickListener implements DialogInterface.OnClickListener {

	final ResetPrompt prompt;

	ResetClickListener(ResetPrompt prompt) {
		this.prompt = prompt;
	}

	public final void onClick(DialogInterface dialog, int id) {
		switch (id) {
		case DialogInterface.BUTTON_POSITIVE:
			prompt.surface.page.playClick();
			prompt.surface.page.clearTouched();

			prompt.surface.handler.post(new EraseScoresPrompt(prompt.surface));
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		}

	}

}
