/*
 * Click handler that plays the click sound, starts the activity registered for the CITYPAGE action
 * string, then finishes the BuyPage so back navigation does not return to it.
 */
package com.sylevel.litegeometryquest;

import android.content.Intent;
import android.view.View;

final class CityButtonListener implements View.OnClickListener
{
	final BuyPage page;
	
	CityButtonListener(BuyPage page)
	{
		this.page = page;
	}
	
		@Override
		public final void onClick(View v)
		{
			((MyApplication) page.getApplication()).playClick();
			Intent gameIntent= new Intent("com.example.litegeometryquest.CITYPAGE");
			page.startActivity(gameIntent);
			page.finish();
		}
	}
