/*
 * Runnable that shows an alert on the BuyPage's activity, asking the user to visit the app store
 * for the full version. Its single Ok button is wired to a BuyDialogListener.
 */
package com.sylevel.litegeometryquest;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class BuyDialogTask implements Runnable
{
	final BuyPage page;
	
	BuyDialogTask(BuyPage page)
	{
		this.page = page;
	}
	
	@Override
	public final void run()
	{
		  DialogInterface.OnClickListener listener = new BuyDialogListener(this);
		  
		  new AlertDialog.Builder(page.activity)
			.setMessage("Visit the app store for the full version.")
			.setNeutralButton("Ok", listener)
			.show();
		}
	}
