/*
 * Runs the city selection screen in a full-screen GameView built with this activity, with touches
 * recorded here for later reading. onTouch stores the latest position and sets a flag that stays
 * set until clearTouched, and getTouchX and getTouchY return that position as ints. Navigation
 * methods start the target activity by action name and finish this one, and the lifecycle
 * callbacks forward pause, resume, stop and destroy to the view. Bitmaps, sounds and view
 * resources are loaded statically in onCreate before the view is built.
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
 * CityPage is the geometry quest cities "launch" page
 */
public class CityPage extends Activity  implements View.OnTouchListener{

    GameView cityView ;

    /**
     * Sound and music helpers delegate to the application object, which every page in this app
     * calls for audio.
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
     * Each open method resolves its target by action string, so the string must match the intent
     * filter the target activity declares, and finishes this activity so it is not left in the
     * back stack.
     */
    final public void openMainMenu() {        
        Intent intent = new Intent("com.example.litegeometryquest.MAINMENUPAGE");
        startActivity(intent);
        finish() ;
        
    }

    final public void openGamePage() {      
        Intent intent = new Intent("com.example.litegeometryquest.GAMEPAGE");
        startActivity(intent);
        finish() ;
        
    }

    final public void openBuyPage() {        
        Intent intent = new Intent("com.example.litegeometryquest.BUYPAGE");
        startActivity(intent);
        finish() ;
        
    }
    
    
    /**
     * Latest touch position; overwritten by every touch and kept after clearTouched.
     */
    float touchX = 0 ;
    float touchY = 0 ;
    
    /**
     * The cast truncates toward zero, e.g. 120.9 becomes 120.
     */
    final public int getTouchX() {
        
    	return (int)(touchX) ;   
    }
    final public int getTouchY() {
        
    	return (int)(touchY) ; 
        
    }
    
    /**
     * Set by onTouch on the UI thread and cleared only by clearTouched, so several touches before
     * a clear read as one, at the last position.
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
     * Starts the home screen in a new task and finishes, so back leaves the app instead of
     * returning to an earlier page.
     */
    @Override
    public void onBackPressed() {
        // don't allow back button to go back out of this activity
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish() ;
    }
    
    @Override
	 public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

    	// These static loads and the sound setup run on every onCreate, before the view is
    	// created.
    	StarParticle.loadImages(getResources()) ;
    	CityButton.loadBitmaps(getResources()) ;
    	Bug.loadBitmaps(this, getResources());
    	GameView.setResources(getResources());
    	SoundManager.init(this) ;

    	((MyApplication) this.getApplication()).initSounds(this);
    	
		cityView = new GameView(this);

		cityView.setOnTouchListener(this); 
			
		// Window feature and fullscreen requests come before setContentView, because features
		// cannot be requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
	       		  
		                              WindowManager.LayoutParams.FLAG_FULLSCREEN) ;
    	setContentView(cityView);
    	
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());	
    	
         
    }

        /**
         * The view is torn down after the superclass call; onPause and onResume use the same order
         * around the view's own pause and resume.
         */
        @Override
        protected void onDestroy() {
            Log.i("geometryquest", "CityPage:  enter onDestroy");
            super.onDestroy();
            cityView.onDestroy();
            Log.i("geometryquest", "CityPage:  done onDestroy");
        }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        Log.i("geometryquest", "CityPage: enter onPause");
        super.onPause();
        cityView.onPause();
        Log.i("geometryquest", "CityPage:  done onPause");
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
    	Log.i("geometryquest", "CityPage:  enter onResume");
        super.onResume();
        cityView.onResume();
        Log.i("geometryquest", "CityPage:  done onResume");
    }


    @Override
    protected void onStop() {
        Log.i("geometryquest", "CityPage:  enter onStop");
        super.onStop();
        // GameView.onStop is static, so it acts on the class rather than on this page's view
        // instance.
        GameView.onStop();
        Log.i("geometryquest", "CityPage:  done onStop");
    }
   
 


	/**
	 * Returns false so the event is not consumed and the view's own touch handling still runs; the
	 * ScreenScale offsets shift the raw coordinates before they are stored.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Log.i("geometryquest", "CityPage:  enter onTouch");
		touchX = event.getX() - ScreenScale.offsetY ;
		touchY = event.getY() - ScreenScale. offsetX;	
		
		touched = true ;
		Log.i("geometryquest", "CityPage:  done onTouch");
		return false ;
	}
	

}
