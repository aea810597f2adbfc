/*
 * Hosts a round of questions in a full-screen CityImages view built with this activity. Touches
 * are stored raw and read back through getAdjustedX and getAdjustedY, which subtract the screen
 * offsets, with a touched flag that stays set until clearTouched. When a round ends, recordResult
 * hands the counts, whether another city follows and the current city's name to GameBoard2, then
 * replaces this page with the results page. Lifecycle callbacks forward to the view's pause,
 * resume and destroy and to static CityImages logging.
 */
package com.sylevel.litegeometryquest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * GamePage is the geometry quest rounds "launch" page
 */
public class GamePage extends Activity  implements View.OnTouchListener{

    CityImages gameView ;

    /**
     * Delegates to the application object, which plays the click sound for every page.
     */
    final public void playClick()
    {
    	
    	MyApplication game= (MyApplication) this.getApplication() ;
	    game.playClick();
    
    }

    /**
     * The results travel through GameBoard2's static setResults, not through intent extras, so
     * they must be set before the results page starts; finish then removes this page from the back
     * stack.
     */
    final public void recordResult(final int questionCount, final int wrongCount) 
    {
        // The next city and the city's name are read at submission time, not when the results
        // page opens.
        boolean hasNextCity=((MyApplication) getApplication()).getProgress().hasNext()  ;
        String cityName=((MyApplication) getApplication()).getProgress().getCurrentCity().name  ;

    	GameBoard2.setResults(questionCount, wrongCount,
    			hasNextCity, 
    			cityName) ;
    	
    
        Intent intent = new Intent("com.example.litegeometryquest.RESULTSPAGE");
        startActivity(intent) ;
      
        
        finish() ;
    	
    
    }
    
    final public void pauseMusic()
    {
    	MyApplication game= (MyApplication) this.getApplication() ;
	    game.pauseMusic();
    	
    
    }
    
    
    
    /**
     * Starts the city page by action name and finishes this one.
     */
    final public void openCityPage() {        
        Intent intent = new Intent("com.example.litegeometryquest.CITYPAGE");
        startActivity(intent);
        finish() ;
        
    }

    
    /**
     * Raw view coordinates from the last touch, before any offset is removed.
     */
    float touchX = 0 ;
    float touchY = 0 ;
    
    /**
     * Each value is cast to int before subtracting, e.g. touchX 130.7 with offsetX 20.5 gives 130
     * - 20 = 110, not 110.2.
     */
    final public int getAdjustedX() {
        
    
    	return (int)(touchX) - (int) ScreenScale.offsetX;  
    }
    final public int getAdjustedY() {
        
    

    	return (int)(touchY) - (int) ScreenScale.offsetY;  
        
    }
    
    /**
     * Stays true from a touch until clearTouched; later touches only overwrite the position.
     */
    private boolean touched = false;
    
    final public boolean isTouched() {
       
    	return touched;
        
    }

    final public void clearTouched() {
        touched = false;
    }

   final public MyApplication getGameApp(){
        return ((MyApplication)getApplication());
    }

    
    /**
     * Back ends the round and returns to the main menu, leaving no game page behind.
     */
    @Override
    public void onBackPressed() {
        
        Intent intent = new Intent("com.example.litegeometryquest.MAINMENUPAGE");
        startActivity(intent);
        finish() ;
    }
    
    @Override
	 public void onCreate(final Bundle savedInstanceState) {
    	Log.i("geometryquest", "GamePage: onCreate");
        super.onCreate(savedInstanceState);

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

    	// Shared assets and sounds are loaded statically on each onCreate, before the CityImages
    	// view is created.
    	StarParticle.loadImages(getResources()) ;

        Bug.loadBitmaps(this, getResources());
        
        Card.load(this, getResources()) ;
        
        Passport.loadAssets(this, getResources()) ;
        CityImages.setResources(getResources()) ;
        SoundManager.init(this) ;

    	((MyApplication) this.getApplication()).initSounds(this);
    	
		gameView = new CityImages(this)  ;
	
		gameView.setOnTouchListener(this); 
			
		CityImages.logCreate() ;
		
		// Window requests come before setContentView, since features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
	       		  
		                              WindowManager.LayoutParams.FLAG_FULLSCREEN) ;
    	setContentView(gameView);
    	
		// Installs a process-wide handler for uncaught exceptions, replacing any earlier default.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());	
    	
		Log.i("geometryquest", "GamePage: return onCreate");
    }

    @Override
    protected void onDestroy() {
        Log.i("geometryquest", "GamePage: onDestroy");
        super.onDestroy();
        // The view is destroyed after the superclass call, matching the order used in onPause and
        // onResume.
        gameView.destroy();
        Log.i("geometryquest", "GamePage: return onDestroy");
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
        Log.i("geometryquest", "GamePage: onPause");
        super.onPause();
        gameView.pause();
        Log.i("geometryquest", "GamePage: return onPause");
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
    	Log.i("geometryquest", "GamePage: onResume");
        super.onResume();
        gameView.resume();
        Log.i("geometryquest", "GamePage: return onResume");
    }
    /**
     * onStart and onStop only log through CityImages' static methods, after the superclass calls.
     */
    @Override
      protected void onStart() {
        Log.i("geometryquest", "GamePage: onStart");
        super.onStart();
        CityImages.logStart();
        Log.i("geometryquest", "GamePage: return onStart");
      }
    @Override
    protected void onStop() {
        Log.i("geometryquest", "GamePage: onStop");
        super.onStop();
        CityImages.logStop();
        Log.i("geometryquest", "GamePage: return onStop");
    }   

	/**
	 * Stores the raw position and raises the flag; returns false so the view still handles the
	 * event itself.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Log.i("geometryquest", "GamePage: enter onTouch");
		touchX = event.getX() ;
		touchY = event.getY() ;
		
		touched = true ;
		Log.i("geometryquest", "GamePage: return onTouch");
		return false ;
	}
	

}
