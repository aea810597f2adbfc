/*
 * Button handler for the buy dialog. It keeps the creating task but does nothing on click, so
 * pressing the button only closes the dialog.
 */
package com.sylevel.litegeometryquest;

import android.content.DialogInterface;

final class BuyDialogListener implements DialogInterface.OnClickListener
{
	final BuyDialogTask task;

	BuyDialogListener(BuyDialogTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which){}
}
