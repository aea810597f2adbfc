/*
 * Reacts to the other-games dialog: the positive button asks the main menu page to open its market
 * page, and the negative button does nothing.
 */
package com.sylevel.litegeometryquest;

import android.content.DialogInterface;

final class OtherGamesClickListener implements DialogInterface.OnClickListener {

	final OtherGamesPrompt prompt;

	OtherGamesClickListener(OtherGamesPrompt prompt) {
		this.prompt = prompt;
	}

	public final void onClick(DialogInterface dialog, int id) {
		switch (id) {
		case DialogInterface.BUTTON_POSITIVE:
			prompt.surface.page.openMarketPage();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		}

	}

}
