package com.sylevel.litegeometryquest;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Provides the user interface for an OptionsPage.
 */
public final class OptionsSurface extends SurfaceView implements Runnable {

	/** Whether the resources have been set. */
	private static boolean resourcesSet;

	/** Application resources. */
	private static Resources resources;

	/** Used for thread so it can stop when the activity stops */
	private Thread thread = null;

	/** Used to determine whether game thread is working */
	private volatile boolean running = false;

	/** Used to 'queue' an event at the front of the activity */
	Handler handler;

	/** Handle to the surface manager object we interact with */
	private SurfaceHolder holder;

	/** Parent options page. */
	OptionsPage page = null;

	/** The current state of this surface. */
	private OptionsState state = OptionsState.STARTING;

	/** Button used to toggle sound on and off. */
	private static ToggleButton soundToggle;

	/** Bitmap for the back arrow. */
	private Bitmap backArrow;

	/** Bitmap for large buttons, such as the reset button. */
	private Bitmap largeButton;

	/** Button that, when tapped, asks whether to erase the scores. */
	private static ToggleButton resetButton;

	/** When tapped, returns to the main menu. */
	static Rect backRect;

	/**
	 * Loads a bitmap resource scaled to the screen.
	 * 
	 * @param resources
	 * @param id
	 * @return the scaled bitmap
	 */
	private static Bitmap loadScaledBitmap(final Resources resources,
			final int id) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Density scaling is off, so ScreenScale.scaleX and scaleY are the only scaling. Sizes are
		// truncated to int.
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		final Bitmap raw = BitmapFactory.decodeResource(resources, id, options);

		return Bitmap
				.createScaledBitmap(
						raw,
						(int) (raw.getWidth() * ScreenScale.scaleX),
						(int) (raw.getHeight() * ScreenScale.scaleY),
						false);
	}

	/**
	 * Sets the Resources object for the application.
	 * <p>
	 * Only the first call has an effect.
	 * 
	 * @param resources
	 */
	public static void setResources(final Resources resources) {
		// Only the first Resources object is kept. Later calls change nothing.
		if (OptionsSurface.resourcesSet == false) {
			OptionsSurface.resources = resources;
			OptionsSurface.resourcesSet = true;
		}
	}

	public static void logStop() {
		Log.d("geometryquest", "onStop: Gameboard stopping.");
	}

	/**
	 * Recycles the bitmaps of this surface.
	 */
	private void recycleBitmaps() {
		// Fields are nulled after recycling. run uses backArrow and largeButton without null
		// checks, so loadBitmaps must run before the first frame.
		ScreenScale.recycleBitmap(backArrow);
		backArrow = null;

		ScreenScale.recycleBitmap(largeButton);
		largeButton = null;
	}

	/**
	 * Constructor for <code>OptionsSurface</code>.
	 * 
	 * @param page
	 */
	public OptionsSurface(final OptionsPage page) {
		super(page);
		this.page = page;
		holder = this.getHolder();
		handler = new Handler();
	}

	/**
	 * On activity resume, resume the thread.
	 */
	public final void onResume() {

		// running is set before the thread starts, or run would exit at once. With a null page, no
		// thread starts.
		running = true;
		if (page != null) {
			// onPause recycled the bitmaps, so they are loaded again, and the buttons are rebuilt
			// on them in the first frame.
			loadBitmaps(page.getResources());
			state = OptionsState.STARTING;
			page.playMusic();
			thread = new Thread(this);
			thread.start();
		}

	}

	/**
	 * On activity pause, stop the thread.
	 */
	public final void onPause() {
		// Clearing running first lets run leave its loop. join then waits for the last frame
		// before the bitmaps are recycled.
		running = false;
		page.pauseMusic();
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		thread = null;
		recycleBitmaps();
	}

	/**
	 * Loads the bitmaps of this surface.
	 */
	public final void loadBitmaps(Resources r) {
		// Old bitmaps are recycled first, so a repeat call does not leave them behind.
		recycleBitmaps();

		backArrow = loadScaledBitmap(r, R.drawable.back_arrow);
		largeButton = loadScaledBitmap(r, R.drawable.large_button);

	}

	/**
	 * On activity destroy.
	 */
	public final void onDestroy() {
		Log.d("geometryquest", "onDestroy: gameboard being destroyed.");
		recycleBitmaps();
	}

	@Override
	public final void run() {

		long now = 0;
		long last = 0;

		while (running) {

			now = System.currentTimeMillis();
			// Frames are spaced about 50 ms apart: 20 ms after the last frame, it sleeps 30 ms.
			// The first pass has last at 0 and does not sleep.
			if (now - last < 50) {
				try {
					Thread.sleep(50 - (now - last));
				} catch (final Exception e) {
				}
			}
			last = now;
			if (holder.getSurface().isValid()) {
				final Canvas canvas = holder.lockCanvas();
				if (canvas != null) {
					switch (state) {
					case STARTING:
						if (canvas != null) {

							// The sound toggle sits at 350 and the reset button at 520, both times
							// scaleY, and both are centred across scaledWidth. With scaleY 0.5,
							// the toggle's top is 175.
							int y = (int) (350 * ScreenScale.scaleY);

							// The buttons are static and built on the first frame, because they
							// need largeButton's scaled size and the static resources.
							soundToggle = new ToggleButton(
									largeButton,
									(ScreenScale.scaledWidth - largeButton
											.getWidth()) / 2, y);
							soundToggle.loadOffIcon(resources,
									R.drawable.sound_off, ScreenScale.scaleX,
									ScreenScale.scaleY);
							soundToggle.loadOnIcon(resources,
									ScreenScale.scaleX, ScreenScale.scaleY);

							resetButton = new ToggleButton(
									largeButton,
									(ScreenScale.scaledWidth - largeButton
											.getWidth()) / 2, (int) (520 * ScreenScale.scaleY));
							// The reset button has only an off icon, which draw shows whether the
							// button is on or off.
							resetButton.loadOffIcon(resources,
									R.drawable.reset, ScreenScale.scaleX,
									ScreenScale.scaleY);

							// The toggle mirrors GameProgress.isSoundOn(), the same flag
							// MusicPlayer.play checks before playing.
							soundToggle.setOn(GameProgress.isSoundOn());

							// The back arrow sits in the bottom-left corner, and its rect matches
							// the bitmap's size.
							backRect = new Rect(0, ScreenScale.scaledHeight
									- backArrow.getHeight(),
									backArrow.getWidth(),
									ScreenScale.scaledHeight);
						}
                        if(page != null) {
    						page.playMusic();
                        }
						state = OptionsState.RUNNING;
						break;
					case RUNNING:
						boolean tapped = false;

						// The back arrow is checked first. A touch is tested against the buttons
						// only if it missed the arrow. All edges are exclusive.
						if (page != null && page.isTouched()) {
							if (page != null){
							    final Rect rect;
							    rect = backRect;
    							if (page != null && page.isTouched()
                                        && page.getAdjustedX() > rect.left
                                        && page.getAdjustedX() < rect.right
                                        && page.getAdjustedY() > rect.top
                                        && page.getAdjustedY() < rect.bottom) {
                                    // Clearing the touch keeps the next frame from acting on it
                                    // again.
                                    page.clearTouched();
                                    tapped = true;
                                }
                                else {
                                    tapped = false;
                                }
                                if (tapped) {
                                    page.playClick();
                                    page.openMainMenu();
                                } else {
                                    if (soundToggle.contains(page
                                            .getAdjustedX(),
                                        page.getAdjustedY())) {
                                        
                                        page.playClick();

                                        page.clearTouched();
                                        
                                        // The toggle flips before the flag is set, so the flag
                                        // follows the new state. Off clears the flag and stops the
                                        // music, and on sets it and plays the music.
                                        soundToggle.toggle();
                                        
                                        if (soundToggle.isOn() == false) {
                                            GameProgress.setSoundOn(false);
                                            page.stopMusic();
                                        } else {
                                            GameProgress.setSoundOn(true);
                                            page.playMusic();
                                        }

                                        // Progress is saved right after each change of the sound
                                        // setting.
                                        ProgressStorage.save(((MyApplication) page
                                                .getApplication()).getProgress(),
                                            page.getApplicationContext());
                                    
                                    } else if (resetButton.contains(page
                                            .getAdjustedX(),
                                        page.getAdjustedY())) {

                                        page.playClick();

                                        page.clearTouched();

                                        // AlertDialog needs a thread with a Looper, which this
                                        // loop lacks, so the prompt goes through handler.
                                        handler
                                                .post(new ResetPrompt(this));
                                    }
                                    else {
                                        // A touch that hits nothing is cleared.
                                        page.clearTouched();
                                    }
                                }
							}
						}
						break;
					}

					if (canvas != null) {

						// Clip, then translate. Drawing starts at 0,0 of the scaled area, and
						// anything outside it is cut off.
						canvas.clipRect(ScreenScale.offsetX,
								ScreenScale.offsetY, ScreenScale.scaledWidth
										+ ScreenScale.offsetX,
								ScreenScale.scaledHeight + ScreenScale.offsetY);
						canvas.translate(ScreenScale.offsetX,
								ScreenScale.offsetY);
						// The background is filled with an opaque colour before the buttons are
						// drawn over it.
						canvas.drawARGB(255, 183, 123, 78);

						soundToggle.draw(canvas);

						resetButton.draw(canvas);

						canvas.drawBitmap(backArrow, backRect.left,
								backRect.top, null);

					}
					/* Flush the canvas. */
					holder.unlockCanvasAndPost(canvas);

				}
			}
		}

	}
}
