/*
 * Click handler on a BuyPage that plays the application's click sound, then hands navigation to
 * the page's pending intent.
 */
package com.sylevel.litegeometryquest;

import android.view.View;

final class BackButtonListener implements View.OnClickListener
{
	final BuyPage page;
	
	BackButtonListener(BuyPage page)
	{
		this.page = page;
	}
	
		@Override
		public final void onClick(View v)
		{
			((MyApplication) page.getApplication()).playClick();
			page.startPendingIntent();
		}
	}
