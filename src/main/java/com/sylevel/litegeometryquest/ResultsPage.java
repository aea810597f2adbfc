/*
 * Shows the outcome of a round in a full-screen GameBoard2 view built with this activity;
 * GamePage.recordResult sets the counts on GameBoard2 before starting this page. Touches are
 * stored raw with a flag that stays set until clearTouched, and getAdjustedX and getAdjustedY
 * subtract the screen offsets. From here the page can go to the game, city or buy page, each
 * replacing this one, and advanceCity calls advance on the application's progress. Pause and
 * resume stop and start the view, and back returns to the main menu.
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

public class ResultsPage extends Activity implements View.OnTouchListener {

    GameBoard2 resultsView;


    /**
     * Audio helpers delegate to the application object, which all pages use for sound.
     */
    final public void playClick() {

        MyApplication game = (MyApplication) this.getApplication();
        game.playClick();

    }


    final public void playMusic() {
        MyApplication game = (MyApplication) this.getApplication();
        game.playMusic();


    }

    final public void pauseMusic() {
        MyApplication game = (MyApplication) this.getApplication();
        game.pauseMusic();
    }

    /**
     * Each open method starts its target by action name and finishes this page, so it is not left
     * in the back stack.
     */
    final public void openGamePage() {
        Intent intent = new Intent("com.example.litegeometryquest.GAMEPAGE");
        startActivity(intent);
        finish();

    }

    final public void openCityPage() {
        Intent intent = new Intent("com.example.litegeometryquest.CITYPAGE");
        startActivity(intent);
        finish();

    }


    final public void openBuyPage() {

        Intent intent = new Intent("com.example.litegeometryquest.BUYPAGE");
        startActivity(intent);
        finish();

    }

    /**
     * Raw position of the last touch, with no offset removed.
     */
    float touchX = 0;
    float touchY = 0;

    /**
     * Casts before subtracting, e.g. 200.6 with an offset of 12.4 gives 200 - 12 = 188.
     */
    final public int getAdjustedX() {

        return (int) (touchX) - (int) ScreenScale.offsetX;
    }

    final public int getAdjustedY() {


        return (int) (touchY) - (int) ScreenScale.offsetY;

    }

    /**
     * Stays true from a touch until clearTouched.
     */
    private boolean touched = false;

    final public boolean isTouched() {

        return touched;

    }

    final public void clearTouched() {
        touched = false;
    }

    /**
     * Acts on the progress held by the application object, so the change outlives this activity.
     */
    final public void advanceCity() {
        ((MyApplication) this.getApplication()).getProgress().advance();
    }

    /**
     * Back skips the game and city pages, goes to the main menu and finishes this page.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent("com.example.litegeometryquest.MAINMENUPAGE");
        startActivity(intent);
        finish();

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Static assets, GameBoard2 resources and sounds are loaded on each onCreate, before the
        // view is built.
        StarParticle.loadImages(getResources());
        Bug.loadBitmaps(this, getResources());
        GameBoard2.loadResources(this, getResources());
        
        SoundManager.init(this);

        ((MyApplication) this.getApplication()).initSounds(this);

        resultsView = new GameBoard2(this);
        resultsView.setOnTouchListener(this);

        // Window requests come before setContentView, since features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(resultsView);

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resultsView.onDestroy();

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
        // The view is stopped after the superclass pause and started again after the superclass
        // resume.
        resultsView.stop();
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
        resultsView.start();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // GameBoard2.onStop is static, acting on the class rather than on this page's view
        // instance.
        GameBoard2.onStop();
    }


    /**
     * Returns false so the view still handles the event after the position and flag are stored.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        touched = true;
        return false;
    }


}
