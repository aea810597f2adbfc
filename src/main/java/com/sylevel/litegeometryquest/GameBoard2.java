/*
 * Shows the end-of-city results screen and runs its own render thread on a SurfaceView. The static
 * setResults stores the score and builds the wrapped message, and loadResources sets up the paints
 * and the applause sound the first time it runs. start then loads the bitmaps and launches run(),
 * which paces frames, handles taps and redraws. stop clears the flag, joins the thread and frees
 * the bitmaps. Results, paints and button rects are static, so they are shared between boards.
 * start expects loadResources and setResults to have run already, because every frame draws with
 * titlePaint and messageLayout.
 */
package com.sylevel.litegeometryquest;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class GameBoard2 extends SurfaceView implements Runnable {
	/**
	 * Button hit areas in pixels, relative to the letterboxed frame. The first frame of a board
	 * computes them from wideButton's size, and they are shared statically with every instance.
	 */
	static Rect playAgainRect, nextCityRect, menuRect;
    private Bitmap playAgainButton, wideButton, sealBig, nextCityButton, menuButton;
    private Bitmap correctText, missedText, perfectTitle, greatTitle, okTitle;
    private static MusicPlayer applauseSound;
    private static Resources resources;
	/**
	 * Written by setResults and read on every frame. Being static, they carry over from one
	 * results screen to the next.
	 */
	private static int missedCount = 0, questionCount = 1;
    static private boolean hasNextCity = false;
    private static Paint titlePaint;
    private static TextPaint messagePaint;
    private static StaticLayout messageLayout;
	private static boolean assetsLoaded = false;
    /**
     * Per instance: every new board begins in STARTING, moves to RUNNING after one frame and never
     * returns.
     */
    private BoardState state = BoardState.STARTING;
    private Thread gameThread = null;
    /**
     * Volatile, so the render thread sees stop() clear it.
     */
    private volatile boolean running = false;
    private ResultsPage resultsPage;
    private SurfaceHolder holder;
    private StarField stars;

    public GameBoard2(ResultsPage resultsPage) {
        super(resultsPage);

        this.resultsPage = resultsPage;

        holder = getHolder();
    }

    /**
     * Decodes at the resource's own pixel size, since inScaled is off and no density scaling
     * applies, then resizes by the ScreenScale factors with truncation. For example, 300x100 at
     * scale 0.5 becomes 150x50.
     */
    private static Bitmap loadScaledBitmap(Resources resources, int id) {
        BitmapFactory.Options stopThatAlreadyOptions = new BitmapFactory.Options();
        stopThatAlreadyOptions.inScaled = false;
        stopThatAlreadyOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap loaded = BitmapFactory.decodeResource(resources, id, stopThatAlreadyOptions);
        return Bitmap.createScaledBitmap(loaded, (int) (loaded.getWidth() * ScreenScale.scaleX), (int) (loaded.getHeight() * ScreenScale.scaleY), false);
    }

    /**
     * missedCount takes the second argument: 0 gives the perfect title, the seal and the streamers.
     */
    public static void setResults(int questions, int missed, boolean hasNext, String cityName) {
		missedCount = missed;
		questionCount = questions;
		hasNextCity = hasNext;

        // Builds the paint here as well in case loadResources has not run yet, because the layout
        // created below needs it.
        if (messagePaint == null) {
            messagePaint = new TextPaint();
            messagePaint.setColor(Color.BLACK);
            messagePaint.setTextSize(40 * ScreenScale.scaleY);
            messagePaint.setAntiAlias(true);
            messagePaint.setTypeface(Typeface.DEFAULT_BOLD);
            messagePaint.setTextAlign(Paint.Align.LEFT);
        }

        boolean passed;

        // Three or more misses fail the city. With 0 to 2 misses, the message depends on hasNext.
        if (missedCount >= 3) {
            passed = false;
        } else {
            passed = true;
        }

        String msg;

        if (!passed) {
            msg = "You lost all your passports in " + cityName + ".  Do you want to try again?";
        }
        else if (hasNext) {
            // When a next city exists, a flawless result earns the stamp message; otherwise the city
            // is reported as visited.
            if (missedCount == 0) {
                msg = "Excellent! You get a passport stamp for " + cityName + "!";
            }
            else {
                msg = "You successfully visited " + cityName + "!";
            }
        }
        else
        {
            // Reached when fewer than 3 were missed and hasNext is false.
            msg = "Congratulations! You completed the quest!";
        }

        // Wraps the message to 450 reference units and centres each line. The draw loop shifts to
        // x 75, so the block spans 75 to 525 of the 600-wide frame.
        messageLayout = new StaticLayout(msg, messagePaint, (int) (450 * ScreenScale.scaleX),
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
	}
    /**
     * Stores the latest Resources on every call for start() to use, but guarded by assetsLoaded it
     * builds the paints and the applause player only once.
     */
    public static void loadResources(Activity activity, Resources resources) {
        GameBoard2.resources = resources;
        if (!assetsLoaded) {
            titlePaint = new Paint();
            titlePaint.setColor(Color.BLACK);
            titlePaint.setTextSize(60 * ScreenScale.scaleY);
            titlePaint.setAntiAlias(true);
            titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
            titlePaint.setTextAlign(Paint.Align.LEFT);

            Rect bounds = new Rect();
            titlePaint.getTextBounds("8", 0, 1, bounds);

            applauseSound = new MusicPlayer(activity, R.raw.applause, false);

            messagePaint = new TextPaint();
            messagePaint.setColor(Color.BLACK);
            messagePaint.setTextSize(40 * ScreenScale.scaleY);
            messagePaint.setAntiAlias(true);
            messagePaint.setTypeface(Typeface.DEFAULT_BOLD);
            messagePaint.setTextAlign(Paint.Align.LEFT);

            assetsLoaded = true;
        }
    }

	/**
	 * Draws the shared wide background at r's top-left corner, then centres the icon on it by
	 * offsetting it half the size difference, rounded down.
	 */
	private void drawButton(Canvas canvas, Bitmap icon, Rect r) {
		canvas.drawBitmap(this.wideButton, r.left, r.top, null);
		canvas.drawBitmap(icon, r.left + (this.wideButton.getWidth() - icon.getWidth()) / 2, r.top + (this.wideButton.getHeight() - icon.getHeight()) / 2, null);
	}

    /**
     * Tests the pending touch against rect with strict bounds, so edge pixels count as misses. A
     * hit consumes the touch, so later tests in the same frame see none.
     */
    private boolean isTouched(Rect rect) {
        if ((this.resultsPage.isTouched())
                && (this.resultsPage.getAdjustedX() > rect.left)
                && (this.resultsPage.getAdjustedX() < rect.right)
				&& (this.resultsPage.getAdjustedY() > rect.top)
				&& (this.resultsPage.getAdjustedY() < rect.bottom)) {
			this.resultsPage.clearTouched();
            return true;
        } else {
            return false;
        }
	}

	public static void onStop() {
        Log.d("geometryquest", "onStop: Gameboard stopping.");
	}

    private void recycleBitmaps() {
        ScreenScale.recycleBitmap(this.perfectTitle);
        this.perfectTitle = null;
        ScreenScale.recycleBitmap(this.greatTitle);
        this.greatTitle = null;
        ScreenScale.recycleBitmap(this.okTitle);
        this.okTitle = null;
        ScreenScale.recycleBitmap(this.wideButton);
        this.wideButton = null;
        ScreenScale.recycleBitmap(this.playAgainButton);
        this.playAgainButton = null;
        ScreenScale.recycleBitmap(this.nextCityButton);
        this.nextCityButton = null;
        ScreenScale.recycleBitmap(this.menuButton);
        this.menuButton = null;
        ScreenScale.recycleBitmap(this.correctText);
        this.correctText = null;
        ScreenScale.recycleBitmap(this.missedText);
        this.missedText = null;
        ScreenScale.recycleBitmap(this.sealBig);
        this.sealBig = null;
    }

    /**
     * The next-city button needs both a next city and isPassing(missedCount).
     */
    private static boolean shouldShowNextCity() {
        return GameProgress.isPassing(missedCount) && hasNextCity;
    }

    /**
     * Play again is offered after any miss, so a perfect round hides it.
     */
    private static boolean shouldShowPlayAgain() {
        return missedCount != 0;
    }

    public final void stop() {
        // Clearing the flag and joining before recycling lets the render thread finish its current
        // frame, so it never draws a recycled bitmap. Because it joins gameThread, stop must come
        // after start.
        this.running = false;
        this.resultsPage.pauseMusic();
        try {
            this.gameThread.join();
        } catch (InterruptedException localInterruptedException) {
            localInterruptedException.printStackTrace();
        }
        this.gameThread = null;
        recycleBitmaps();
    }

    public final void onDestroy() {
        Log.d("geometryquest", "onDestroy: gameboard being destroyed.");
        recycleBitmaps();
    }

    public final void start() {
        this.running = true;
        this.resultsPage.playMusic();
        // Frees any bitmaps left from an earlier start before reloading. All bitmaps load before
        // the thread starts because frames draw them, and their sizes come from ScreenScale, which
        // must already be set.
        this.recycleBitmaps();
        this.perfectTitle = loadScaledBitmap(resources, R.drawable.perfect_title);
        this.greatTitle = loadScaledBitmap(resources, R.drawable.great_title);
        this.okTitle = loadScaledBitmap(resources, R.drawable.ok_title);
        this.wideButton = loadScaledBitmap(resources, R.drawable.wide_button);
        this.playAgainButton = loadScaledBitmap(resources, R.drawable.play_again);
        this.nextCityButton = loadScaledBitmap(resources, R.drawable.next_city);
        this.menuButton = loadScaledBitmap(resources, R.drawable.menu);
        this.correctText = loadScaledBitmap(resources, R.drawable.correct_text);
        this.missedText = loadScaledBitmap(resources, R.drawable.missed_text);
        this.sealBig = loadScaledBitmap(resources, R.drawable.seal_big);

        gameThread = new Thread(this);
        this.gameThread.start();
    }

    @Override
    public final void run() {
        long lastFrameTime = 0;

        // Each pass handles input for the current state, advances the stars and redraws. A pass
        // without a valid surface or canvas skips drawing but still waits.
        while (this.running) {
            long currentTime = System.currentTimeMillis();
            // Limits the loop to one pass per 50 ms. For example, if the previous pass was stamped
            // 20 ms ago, it sleeps 30 ms.
            if (currentTime - lastFrameTime < 50) {
				try {
                    Thread.sleep(50 - (currentTime - lastFrameTime));
                } catch (Exception localException1) {
                }
            }
            if (this.holder.getSurface().isValid()) {
                Canvas canvas = this.holder.lockCanvas();


                if (canvas != null) {
                    switch (this.state) {
                        case STARTING: {
                            // All three buttons share one x that centres wideButton in the scaled
                            // width, stacked at reference y 580 (next city), 710 (menu) and 840
                            // (play again).
                            int x = (ScreenScale.scaledWidth -wideButton.getWidth()) / 2;
                            nextCityRect = new Rect(x, (int) (580 * ScreenScale.scaleY), x + this.wideButton.getWidth(), (int) (580 * ScreenScale.scaleY) + this.wideButton.getHeight());
                            menuRect = new Rect(x, (int) (710 * ScreenScale.scaleY), x + this.wideButton.getWidth(), (int) (710 * ScreenScale.scaleY) + this.wideButton.getHeight());
                            playAgainRect = new Rect(x, (int) (840 * ScreenScale.scaleY), x + this.wideButton.getWidth(), (int) (840 * ScreenScale.scaleY) + this.wideButton.getHeight());

                            // emit streamers!
                            if (this.stars == null) this.stars = new StarField();
                            // The star field is created once per instance and re-initialised for
                            // this board. It has to exist before updateStars below, and since
                            // every board starts in STARTING, this branch always runs first.
                            this.stars.initStars(GameBoard2.this);
                            this.resultsPage.playMusic();

                            this.state = BoardState.RUNNING;
                            // A perfect round bursts stars from the horizontal centre at reference
                            // height 335.
                            if (missedCount == 0) this.stars.emitStars(ScreenScale.scaledWidth / 2, (int) (ScreenScale.scaleY * 335));
                            // Applause plays only when there is no next city.
                            if (!hasNextCity) applauseSound.play();
                            break;
                        }
                        case RUNNING: {
                            // Only one button acts per touch, checked in order: play again, then
                            // next city, then menu. A touch outside all of them is cleared so it
                            // cannot fire on a later frame.
                            if (this.resultsPage.isTouched()) {
                                if ((shouldShowPlayAgain()) && (isTouched(playAgainRect))) {
                                    this.resultsPage.playClick();
                                    this.resultsPage.openGamePage();
                                } else if ((shouldShowNextCity()) && (isTouched(nextCityRect))) {
                                    // When isTrial() is true, next city opens the buy page instead
                                    // and does not advance the city.
                                    if (MyApplication.isTrial()) {
                                        this.resultsPage.openBuyPage();
                                    } else {
                                        this.resultsPage.playClick();
                                        this.resultsPage.advanceCity();
                                        this.resultsPage.openGamePage();
                                    }
                                } else if (isTouched(menuRect)) {
                                    this.resultsPage.playClick();
                                    this.resultsPage.openCityPage();
                                } else {
                                    this.resultsPage.clearTouched();
                                }
                            }
                            break;
                        }
                        case IDLING:
                            break;
                    }
                    this.stars.updateStars();

                    if (canvas != null) {
                        // Clips and shifts to the letterboxed frame, so everything below uses
                        // coordinates inside the scaled 600x1024 area and nothing reaches the
                        // margins.
                        canvas.clipRect(ScreenScale.offsetX, ScreenScale.offsetY, ScreenScale.offsetX + ScreenScale.scaledWidth, ScreenScale.offsetY + ScreenScale.scaledHeight);
                        canvas.translate(ScreenScale.offsetX, ScreenScale.offsetY);
                        canvas.drawARGB(255, 183, 123, 78);
                        // draw boilerplate only
                        if (missedCount == 0) {
                            canvas.drawBitmap(this.sealBig, ScreenScale.scaledWidth - this.sealBig.getWidth(), 0, null);
                            canvas.drawBitmap(this.perfectTitle, (ScreenScale.scaledWidth - this.perfectTitle.getWidth()) / 2, ScreenScale.scaleX * 60, null);
                        } else if (missedCount == 1) {
                            canvas.drawBitmap(this.greatTitle, (ScreenScale.scaledWidth - this.greatTitle.getWidth()) / 2, ScreenScale.scaleX * 60, null);
                        } else {
                            canvas.drawBitmap(this.okTitle, (ScreenScale.scaledWidth - this.okTitle.getWidth()) / 2, ScreenScale.scaleX * 60, null);
                        }

                        // Labels are right-aligned to reference x 350 with their bottoms at y 295
                        // and 385. The counts start at x 390 on baselines 275 and 365.
                        int x = (int) (350 * ScreenScale.scaleX);
                        int y = (int) (295 * ScreenScale.scaleY);
                        canvas.drawBitmap(this.correctText, x - this.correctText.getWidth(), y - this.correctText.getHeight(), null);
                        y = (int) (385 * ScreenScale.scaleY);
                        canvas.drawBitmap(this.missedText, x - this.missedText.getWidth(), y - this.missedText.getHeight(), null);
                        x = (int) (390 * ScreenScale.scaleX);
                        y = (int) (275 * ScreenScale.scaleY);
                        // The correct count is questionCount minus missedCount.
                        canvas.drawText("" + (questionCount - missedCount), x, y, titlePaint);
                        y = (int) (365 * ScreenScale.scaleY);
                        // For example, with questionCount 10 and missedCount 2, the screen shows 8
                        // and 2.
                        canvas.drawText("" + missedCount, x, y, titlePaint);

                        // Buttons are drawn under the same conditions the RUNNING branch uses for
                        // hit-testing, so a hidden button never reacts to a tap.
                        if (shouldShowNextCity()) drawButton(canvas, this.nextCityButton, nextCityRect);
                        drawButton(canvas, this.menuButton, menuRect);
                        if (shouldShowPlayAgain()) drawButton(canvas, this.playAgainButton, playAgainRect);
                        this.stars.drawStars(canvas);
                        // Moves the origin to reference (75, 420) so the message block sits below
                        // the score.
                        canvas.translate(75 * ScreenScale.scaleX, 420 * ScreenScale.scaleY);
                        messageLayout.draw(canvas);
                    }
                    // Posts only a canvas that was actually locked, so each lock is paired with
                    // one unlock.
                    this.holder.unlockCanvasAndPost(canvas);
                }
            }
            // The stamp is the time read before any sleep, so the next pass measures from the
            // start of this one.
            lastFrameTime = currentTime;
        }
    }
}
