/*
 * Runs the main menu in a full-screen MainMenuSurface built with this activity. onTouch stores the
 * raw position and sets a flag that stays set until clearTouched, and getAdjustedX and
 * getAdjustedY return it minus the screen offsets. The open methods replace this page with the
 * help, city or options page, openMarketPage shows a publisher search in a market app, and back
 * leaves the app for the home screen. Lifecycle callbacks forward to the surface's pause, resume
 * and destroy and to its static logging.
 */
package com.sylevel.litegeometryquest;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MainMenuPage extends Activity  implements View.OnTouchListener{

	MainMenuSurface menuView ;
	

	/**
	 * Audio helpers delegate to the application object, which the other pages also use for sound.
	 */
	final public void playClick()
    {
    	
    	MyApplication game= (MyApplication) this.getApplication() ;
	    game.playClick();
    
    }


    final public void playMusic()
    {
    	MyApplication game= (MyApplication) this.getApplication() ;
	    game.playMusic();
    	
    
    }
    
    final public void pauseMusic()
    {
    	MyApplication game= (MyApplication) this.getApplication() ;
	    game.pauseMusic();
    }
    
    
    
    /**
     * Each open method resolves its target by action string and finishes this page, so returning
     * to the menu means starting it again; HelpPage and OptionsPage do that with the same action
     * name.
     */
    final public void openHelpPage() {        
        Intent intent = new Intent("com.example.litegeometryquest.HELPPAGE");
        startActivity(intent);
        finish() ;
        
    }
 
    final public void openCityPage() {        
        Intent intent = new Intent("com.example.litegeometryquest.CITYPAGE");
        startActivity(intent);
        finish() ;
        
    }
 
    final public void openOptionsPage() {        
        Intent intent = new Intent("com.example.litegeometryquest.OPTIONSPAGE");
        startActivity(intent);
        finish() ;
        
    }
 
    
    /**
     * Raw touch position from the last event, with no offset removed.
     */
    float touchX = 0 ;
    float touchY = 0 ;
    
    /**
     * Each value is cast to int before subtracting, e.g. 130.7 and an offset of 20.5 give 130 - 20
     * = 110.
     */
    final public int getAdjustedX() {
        
    
    	return (int)(touchX) - (int) ScreenScale.offsetX;  
    }
    final public int getAdjustedY() {
        
    

    	return (int)(touchY) - (int) ScreenScale.offsetY;  
        
    }
    
    /**
     * Stays true until clearTouched; touches in between only move the stored position.
     */
    private boolean touched = false;
    
    final public boolean isTouched() {
       
    
            return touched;
        
    }

    final public void clearTouched() {
        touched = false;
    }


    /**
     * If no installed app handles the market scheme, the menu stays as it is.
     */
    final public void openMarketPage(){
    	Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse("market://search?q=pub:\"Example Studio\""));
        // Only ActivityNotFoundException is caught; any other exception from startActivity reaches
        // the caller.
        try {
            startActivity(marketIntent) ;
        } catch (ActivityNotFoundException e) {
        }
    }
  

  
    
    /**
     * Starts the home screen in a new task and finishes, so back from the menu leaves the app
     * rather than returning to an earlier page.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish() ;
    }

    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
    	Log.i("geometryquest", "MainMenuPage: onCreate");
        super.onCreate(savedInstanceState);

        
    	
    	
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        
    	// Assets, surface resources and sounds are loaded on every onCreate, before the surface is
    	// built.
    	StarParticle.loadImages(getResources()) ;

        Bug.loadBitmaps(this, getResources());
        
        MainMenuSurface.setResources(getResources());
        SoundManager.init(this) ;
        
    	((MyApplication) this.getApplication()).initSounds(this);
        
		menuView = new MainMenuSurface(this); 
	
		menuView.setOnTouchListener(this); 
			
		MainMenuSurface.logCreate() ;

		// Window requests come before setContentView, since features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
	       		  
		                              WindowManager.LayoutParams.FLAG_FULLSCREEN) ;
        setContentView(menuView);
    	
    }

    @Override
    protected void onDestroy() {
        Log.i("geometryquest", "MainMenuPage: onDestroy");
        super.onDestroy();
        // The surface is destroyed after the superclass call; onPause and onResume use the same
        // order.
        menuView.onDestroy();        
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back on key down goes through onBackPressed, and is consumed, so that the default
        // handler does not run it again on key up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * suspend
     */
    @Override
    protected void onPause() {
        Log.i("geometryquest", "MainMenuPage: onPause");
        super.onPause();
        menuView.onPause();
    }

    /**
     * re-load
     */
    @Override
    protected void onRestart() {
        
        super.onRestart();
    }

   
    /**
     * wake up.
     */
    @Override
    protected void onResume() {
    	Log.i("geometryquest", "MainMenuPage: onResume");
        super.onResume();
        menuView.onResume();
    }
    

    @Override
    protected void onStop() {
        Log.i("geometryquest", "MainMenuPage: onStop");
        super.onStop();
        // Only static logging happens on stop; the surface itself was already paused in onPause.
        MainMenuSurface.logStop();
    }
   
 


	/**
	 * Returns false so the surface still receives and handles the event itself.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Log.i("geometryquest", "MainMenuPage: onTouch");
		touchX = event.getX();
		touchY = event.getY();
		
		touched = true ;
		return false ;
	}
	
}
