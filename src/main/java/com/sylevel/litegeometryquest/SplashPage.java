package com.sylevel.litegeometryquest;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 *
 * Very simple class used exclusively to display a splash screen.
 */
public class SplashPage extends Activity {
    
    /**
     * These statics outlive the activity within the process, so statusBarHeight is reset on
     * each onCreate.
     */
    static boolean started=false ;
    static int statusBarHeight=0 ;
    
    final SplashPage getActivity() { return this ; }
    
	public final MyApplication getGameApp() {
        return (MyApplication)getApplication();
    }

	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
       
      

   		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
	       		  
		                              WindowManager.LayoutParams.FLAG_FULLSCREEN) ;
        
		
	        
		setContentView(R.layout.splash);
        statusBarHeight=0 ;

        getWindow().getDecorView().post(new SplashInitTask(getActivity())) ;
        // The delay thread runs off the main thread, alongside the task posted above.
        new SplashDelayThread(getActivity()).start() ;
}
    
    @Override
    protected void onPause() {
        super.onPause();
         
        // Finishing on pause removes the splash from the back stack, so the user never returns to
        // it.
        finish() ;
        
    }

}
