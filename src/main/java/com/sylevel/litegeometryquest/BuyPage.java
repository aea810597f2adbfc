/*
 * Shows the upsell screen: a bold title and message sized by the screen scale, plus yes and no
 * image buttons whose clicks go to the listener objects built in onCreate. Music follows the
 * activity's visibility through the application object. startPendingIntent opens the application's
 * market intent and, when that launch throws, posts a dialog task on this activity's handler
 * instead.
 */
package com.sylevel.litegeometryquest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

public class BuyPage extends Activity {

		
    private TextView buyTitle ;
    private TextView buyText;
    private ImageButton buyYesButton;
    private ImageButton buyNoButton;
    private BackButtonListener   yesListener;
    private CityButtonListener noListener;
    
    
    /**
     * Same object as this; passed to BuyDialogTask when the market launch fails.
     */
    BuyPage activity = this;
    
    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * the main thread's looper and the posted task runs there after the catch block has returned.
     */
    private Handler handler= new Handler() ;

   
	
	/**
	 * Does nothing when marketIntent returns null. The activity finishes only after startActivity
	 * succeeds; any exception, such as no app handling the intent, keeps the page open and shows
	 * the dialog task instead.
	 */
	public final void startPendingIntent() {
		Intent pi = MyApplication.marketIntent() ;
		if (pi != null) {
			try {
				startActivity(pi) ;
				finish() ;
			}
			catch (Exception e){
				handler.post(new BuyDialogTask(activity)) ;
			}
		}
	}
    
    
	/**
	 * Plays the click sound and opens the main menu by action name; this page is not finished
	 * here, so it stays in the back stack.
	 */
	public void onClick(View view)
	{
			MyApplication game= (MyApplication) getApplication() ;
		    game.playClick();
	        Intent intent = new Intent("com.example.litegeometryquest.MAINMENUPAGE");
	        startActivity(intent);
	    
	  
	}
    
	 @Override
	 public void onCreate(Bundle bundle) {    
	   super.onCreate(bundle);
    // Show the View.  
	requestWindowFeature(Window.FEATURE_NO_TITLE) ;
	getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
    		  
            WindowManager.LayoutParams.FLAG_FULLSCREEN) ;
	// The title-bar and fullscreen requests above must come before setContentView, because window
	// features cannot be requested once content is set.
	setContentView(R.layout.buy);
	
	// Both factors come from the same call, so width and height scale equally; text sizes below
	// are sp values multiplied by it, e.g. a scale of 1.5 gives a 90 sp title and 45 sp body.
	float widthScale = ScreenScale.getScale(getWindowManager());
	float heightScale = ScreenScale.getScale(getWindowManager());
    yesListener = new  BackButtonListener(this) ;
    noListener = new CityButtonListener(this) ; 

	buyTitle = (TextView) findViewById(R.id.tvBuy1Title);
	buyTitle.setText("Visit More Cities!");
    buyTitle.setTextColor(Color.BLACK);
    buyTitle.setTypeface(null, Typeface.BOLD);
    buyTitle.setTextSize(60 *heightScale);
	  
	buyText = (TextView) findViewById(R.id.tvBuy1);
	
	buyText.setText("Like to get the full version?\n\n Visit new cities with lots more problems and geometry topics.\nEach city gets more challenging!\nClick yes below for more information.\n");
	buyText.setTextColor(Color.BLACK);
	buyText.setTypeface(null, Typeface.BOLD);
	buyText.setTextSize(30 *heightScale);
	
    buyYesButton = (ImageButton) findViewById(R.id.button_buy_yes);
	// The button image is loaded and resized by the screen scale before it is set on the button.
	Bitmap yesButtonBitmap = ScreenScale.loadScaledBitmap(getResources(), R.drawable.yes_button, 
			widthScale,
			heightScale) ;

	buyYesButton.setImageBitmap(yesButtonBitmap);
    buyYesButton.setOnClickListener(yesListener);
   
		
	// Installs a process-wide handler for uncaught exceptions on every thread, replacing any
	// earlier default.
	Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
	
    buyNoButton = (ImageButton) findViewById(R.id.button_buy_no);
	Bitmap noButtonBitmap = ScreenScale.loadScaledBitmap(getResources(), R.drawable.no_button, 
			widthScale,
			heightScale) ;

	buyNoButton.setImageBitmap(noButtonBitmap);
    buyNoButton.setOnClickListener(noListener);
    
	Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		 
	 }
	
	 
   
	 /**
	  * Music is paused before the superclass call and started again in onResume, so it tracks
	  * whether this page is in the foreground.
	  */
	 @Override
	   protected void onPause() {
	     ((MyApplication)this.getApplication()).pauseMusic();
	     super.onPause();
	   }
	   
	   @Override
	   protected void onResume() {

	       ((MyApplication)this.getApplication()).playMusic();
	     super.onResume();
	        
	     
	   }
    
	 
}
