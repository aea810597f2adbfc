/*
 * Builds the help screen from a layout: a scaled title image, three bold black headings and three
 * body texts sized by the screen scale, and a back button. The back button's click comes to
 * onClick here, which plays the click sound and goes back to the main menu. Music is paused and
 * resumed through the application object as the page leaves and returns to the foreground.
 */
package com.sylevel.litegeometryquest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class HelpPage extends Activity implements View.OnClickListener{
	
    private TextView titleQuestions ;
    private TextView titlePlay ;
    private TextView titleReview ;

    private TextView textQuestions;
    private TextView textPlay;
    private TextView textReview;

    /**
     * Set only in onCreate, where its click listener is this activity.
     */
    ImageButton backButton;

    private ImageView titleImage ;

    
	/**
	 * Finishes, as the main menu does when it opens this page, so help pages do not pile up.
	 */
	@Override
	public void onClick(final View view)
	{
             MyApplication game = (MyApplication) getApplication() ;
	     game.playClick();
	     Intent intent = new Intent("com.example.litegeometryquest.MAINMENUPAGE");
	     startActivity(intent);
	     finish() ;
	  
	}
    
	 @Override
	 public void onCreate(final Bundle bundle) {    
	   super.onCreate(bundle);
    // Show the View.  
     requestWindowFeature(Window.FEATURE_NO_TITLE) ;
     getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
       	    
     WindowManager.LayoutParams.FLAG_FULLSCREEN) ;
    	// The title and fullscreen requests above must come before this call, since window
    	// features cannot be requested after content is set.
    	setContentView(R.layout.help);
    	
    	// Width and height use the same factor; text sizes are sp values multiplied by it, e.g. at
    	// a scale of 1.5 headings become 60 sp and body text 37.5 sp.
    	float widthScale =  ScreenScale.getScale(getWindowManager());
    	float heightScale =  ScreenScale.getScale(getWindowManager());
    	
    	// The title image is loaded resized by the scale rather than at its resource size.
    	titleImage = (ImageView) findViewById(R.id.ivHelpTitle);
    	titleImage.setImageBitmap(
    			ScreenScale.loadScaledBitmap(getResources(), R.drawable.help_title, 
    					widthScale,
    					heightScale));

    	
    	// Heading and body strings are set in code here, so changing help text means editing these
    	// literals.
    	titleQuestions = (TextView) findViewById(R.id.tvHelp1Title);
    	titleQuestions.setText("Questions? Problems?");
    	titleQuestions.setTextColor(Color.BLACK);
    	titleQuestions.setTypeface(null, Typeface.BOLD);
    	titleQuestions.setTextSize(40 *heightScale);
    	  
    	
    	titlePlay = (TextView) findViewById(R.id.tvHelp2Title);
    	titlePlay.setText("Play");
    	titlePlay.setTextColor(Color.BLACK);
    	titlePlay.setTypeface(null, Typeface.BOLD);
    	titlePlay.setTextSize(40 *heightScale);
    	
    	titleReview = (TextView) findViewById(R.id.tvHelp3Title);
    	titleReview.setText("Review?");
    	titleReview.setTextColor(Color.BLACK);
    	titleReview.setTypeface(null, Typeface.BOLD);
    	titleReview.setTextSize(40 *heightScale);
    	
    	textQuestions = (TextView) findViewById(R.id.tvHelp1) ;
    	textQuestions.setText("If you have any questions or problems, please email us at support@games.example. We are always happy to help!\n");
    	textQuestions.setTextColor(Color.BLACK);
    	textQuestions.setTypeface(null, Typeface.BOLD);
    	textQuestions.setTextSize(25 *heightScale);
    	
    	
    	textPlay = (TextView) findViewById(R.id.tvHelp2);
    	
    	// The unlock and stamp rules in this text describe the game to players; they are not
    	// enforced by this page.
    	textPlay.setText("For each city, try to answer all the questions correctly. If you miss two questions or less, you unlock the next city. If you answer all the questions correctly, you'll get a passport stamp. As you travel the map, the cities get more difficult.   V1.8\n");
    	textPlay.setTextColor(Color.BLACK);
    	textPlay.setTypeface(null, Typeface.BOLD);
    	textPlay.setTextSize(25 *heightScale);

    	
    	textReview = (TextView) findViewById(R.id.tvHelp3);
    	textReview.setText("If you enjoyed this game, writing a review would really help us out!\n\nMusic: Sneaky Adventure by Kevin Macleod");
    	textReview.setTextColor(Color.BLACK);
    	textReview.setTypeface(null, Typeface.BOLD);
    	textReview.setTextSize(25 *heightScale);

    	// Clicks reach this activity's onClick, which leaves for the main menu.
    	backButton = (ImageButton) findViewById(R.id.button_help_back);
		
		Bitmap backButtonBitmap = ScreenScale.loadScaledBitmap(getResources(), R.drawable.back_button, 
				widthScale,
				heightScale) ;
		backButton.setImageBitmap(backButtonBitmap);
    	backButton.setOnClickListener(this);
    	
    	// Installs a process-wide handler for uncaught exceptions, replacing any earlier default.
    	Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    	
    	
	            	
		 
    
	}
	 
   
	 /**
	  * Music is paused before the superclass call and started again in onResume, so it follows
	  * this page's foreground state.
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
