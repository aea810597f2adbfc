/*
 * Runs the options screen in a full-screen OptionsSurface built with this activity, whose bitmaps
 * are loaded on the instance after it is created. Touches are stored raw with a flag that stays
 * set until clearTouched, and getAdjustedX and getAdjustedY subtract the screen offsets when read.
 * Audio calls, stopMusic as well as pauseMusic, pass through to the application object. Both back
 * and openMainMenu start the main menu by action name and finish this page.
 */
package com.sylevel.litegeometryquest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class OptionsPage extends Activity  implements View.OnTouchListener{
   

	OptionsSurface optionsView ;
	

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
    
    /**
     * Calls the application's stopMusic, a separate call from the pauseMusic used by the
     * lifecycle-driven pages.
     */
    final public void stopMusic()
    {
    	MyApplication game= (MyApplication) this.getApplication() ;
	    game.stopMusic();
    
    }
    final public void pauseMusic()
    {
    	MyApplication game= (MyApplication) this.getApplication() ;
	    game.pauseMusic();
    }
    
    
    
    final public void openMainMenu() {        
        Intent intent = new Intent("com.example.litegeometryquest.MAINMENUPAGE");
        startActivity(intent);
        finish() ;
        
    }
 
   
    /**
     * Raw position of the last touch, overwritten each time.
     */
    float touchX = 0 ;
    float touchY = 0 ;
    
    /**
     * Each part is cast to int first, e.g. 99.9 minus an offset of 10.9 gives 99 - 10 = 89.
     */
    final public int getAdjustedX() {
        
    
    	return (int)(touchX) - (int) ScreenScale.offsetX;  
    }
    final public int getAdjustedY() {
        
    

    	return (int)(touchY) - (int) ScreenScale.offsetY;  
        
    }
    
    /**
     * Set by onTouch and cleared only by clearTouched.
     */
    private boolean touched = false;
    
    final public boolean isTouched() {
       
    
            return touched;
        
    }

    final public void clearTouched() {
        touched = false;
    }


    /**
     * Does the same as openMainMenu: starts the main menu and finishes this page.
     */
    @Override
    public void onBackPressed() {
    	
        Intent intent = new Intent("com.example.litegeometryquest.MAINMENUPAGE");
        startActivity(intent);
        finish() ;
        
       }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

    	
        // Surface resources are set statically before the surface is constructed.
        OptionsSurface.setResources(getResources());
       
        SoundManager.init(this) ;
        
    	((MyApplication) this.getApplication()).initSounds(this);
        
		optionsView = new OptionsSurface(this); 
	
		optionsView.setOnTouchListener(this); 
			
		// Bitmaps are loaded on this instance after construction and before it becomes the content
		// view.
		optionsView.loadBitmaps(getResources()) ;
		// Window requests come before setContentView, since features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
	       		  
		                              WindowManager.LayoutParams.FLAG_FULLSCREEN) ;
       setContentView(optionsView);
    
               	Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The surface is destroyed after the superclass call, the same order as in onPause and
        // onResume.
        optionsView.onDestroy();
        
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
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
        super.onPause();
        optionsView.onPause();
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
        super.onResume();
        optionsView.onResume();
    }
    

    @Override
    protected void onStop() {
        super.onStop();
        OptionsSurface.logStop();
    }
   
 
	/**
	 * Returns false, leaving the event to the surface's own handling.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		
		touched = true ;
		return false ;
	}
	

}
