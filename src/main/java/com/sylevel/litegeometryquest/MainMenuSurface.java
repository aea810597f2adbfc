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

import java.util.Random;

/**
 * SurfaceView that provides the user interface for a MainMenuPage.
 */
public final class MainMenuSurface extends SurfaceView implements Runnable {

	/** Whether the resources have been set. */
	private static boolean resourcesSet;

	/** Application resources. */
	private static Resources resources;

	static Rect playRect;
	static Rect optionsRect;

	static Rect helpRect;

	static Rect otherGamesRect;

	/**
	 * 
	 * @param value
	 * @return value divided by 600
	 */
	public static float scale(final float value) {
		// For example, 300 gives 0.5.
		return value / 600F;
	}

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
		// Density scaling is off, so ScreenScale.scaleX and scaleY are the only scaling applied.
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Bitmap raw = BitmapFactory.decodeResource(resources, id, options);

		// Sizes are truncated to int. A 200 x 80 bitmap with scales 1.5 and 0.75 becomes 300 x 60.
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
		// Later calls are ignored even with a different Resources object, so the first one is kept
		// for as long as the class is loaded.
		if (resourcesSet == false) {
			MainMenuSurface.resources = resources;
			MainMenuSurface.resourcesSet = true;
		}
	}

	/** Used for thread so it can stop when the activity stops */
	private Thread thread = null;

	/** Used to determine whether game thread is working */
	private volatile boolean running = false;

	/** Handle to the surface manager object we interact with */
	private SurfaceHolder holder;

	/** The parent menu page. */
	MainMenuPage page;

	private Bug beetle;

	private Random random;

	private long lastBeetleTime;

	private Handler handler;

	/**
	 * Constructor for the MainMenuSurface.
	 * 
	 * @param page
	 */
	public MainMenuSurface(final MainMenuPage page) {
		super(page);
		this.page = page;
		holder = getHolder();

		beetle = new Bug();
		random = new Random();
		lastBeetleTime = System.currentTimeMillis();
		handler = new Handler();

	}

	private Bitmap passportBitmap;
	private Bitmap floorBitmap;
	private Bitmap titleBitmap;
	private Bitmap buttonBitmap;
	private Bitmap playTextBitmap;
	private Bitmap settingsTextBitmap;

	private Bitmap helpTextBitmap;
	private Bitmap otherGamesTextBitmap;

	private Bitmap liteBitmap;

	/** Current menu rendering state */
	private MainMenuState state = MainMenuState.STARTING;

	/**
	 * Draws the button background at the rect with the bitmap centered on it.
	 * 
	 * @param canvas
	 * @param bitmap
	 * @param rect
	 */
	private void drawCentered(final Canvas canvas, final Bitmap bitmap,
			final Rect rect) {

		// The offsets centre the text on the button. A 300-wide button with 100-wide text gives an
		// offset of 100. The offset goes negative if the text is larger than the button.
		int offsetX = (buttonBitmap.getWidth() - bitmap.getWidth()) / 2;
		int offsetY = (buttonBitmap.getHeight() - bitmap.getHeight()) / 2;

		canvas.drawBitmap(buttonBitmap, rect.left, rect.top, null);
		canvas.drawBitmap(bitmap, rect.left + offsetX, rect.top + offsetY, null);
	}

	/**
	 * Checks whether the current touch is inside the rect, and consumes it if so.
	 * 
	 * @param rect
	 * @return true if the rect was tapped
	 */
	private boolean isTapped(final Rect rect) {
		boolean tapped = false;
		// Bounds are exclusive, so a touch on an edge does not count. A matching touch is cleared
		// so later checks cannot see it again. A miss leaves it set.
		if (page.isTouched() && (page.getAdjustedX() > rect.left)
				&& (page.getAdjustedX() < rect.right)
				&& (page.getAdjustedY() > rect.top)
				&& (page.getAdjustedY() < rect.bottom)) {
			page.clearTouched();
			tapped = true;
		}
		return tapped;
	}

	public static void logCreate() {
		Log.i("geometryquest", "MainPageSurface: on create");
	}

	public static void logStop() {
		Log.i("geometryquest", "MainPageSurface: on stop");
	}

	/**
	 * Recycles all the bitmaps of this surface.
	 */
	private void recycleBitmaps() {

		// Each field is nulled after recycling, so the null checks in run skip it.
		ScreenScale.recycleBitmap(passportBitmap);
		passportBitmap = null;

		ScreenScale.recycleBitmap(floorBitmap);
		floorBitmap = null;

		ScreenScale.recycleBitmap(titleBitmap);
		titleBitmap = null;

		ScreenScale.recycleBitmap(buttonBitmap);
		buttonBitmap = null;

		ScreenScale.recycleBitmap(playTextBitmap);
		playTextBitmap = null;

		ScreenScale.recycleBitmap(settingsTextBitmap);
		settingsTextBitmap = null;

		ScreenScale.recycleBitmap(otherGamesTextBitmap);
		otherGamesTextBitmap = null;

		ScreenScale.recycleBitmap(helpTextBitmap);
		helpTextBitmap = null;

		ScreenScale.recycleBitmap(liteBitmap);
		liteBitmap = null;

	}

	/**
	 * Called when pausing the activity.
	 */
	public final void onPause() {

		Log.i("geometryquest", "MainPageSurface: on pause");

		// running is cleared before join so the loop in run exits. join then waits for the last
		// frame to finish before the bitmaps it draws are recycled.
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
	 * Called when the activity is destroyed.
	 */
	public final void onDestroy() {
		Log.i("geometryquest", "MainPageSurface: on destroy");
		recycleBitmaps();
	}

	/**
	 * Called when resuming the activity.
	 */
	public final void onResume() {
		Log.i("geometryquest", "MainPageSurface: on resume");

		// running must be true before the thread starts, or run exits at once.
		running = true;
		page.playMusic();
		final Resources resources = MainMenuSurface.resources;

		// Bitmaps left from an earlier resume are recycled before new ones are loaded.
		recycleBitmaps();

		passportBitmap = ScreenScale.loadBitmap(resources,
				R.drawable.passport_paper);

		floorBitmap = loadScaledBitmap(resources, R.drawable.floor);
		titleBitmap = loadScaledBitmap(resources, R.drawable.menu_title);
		buttonBitmap = loadScaledBitmap(resources, R.drawable.wide_button);
		playTextBitmap = loadScaledBitmap(resources, R.drawable.play_text);
		settingsTextBitmap = loadScaledBitmap(resources,
				R.drawable.settings_text);
		helpTextBitmap = loadScaledBitmap(resources, R.drawable.help_text);
		otherGamesTextBitmap = loadScaledBitmap(resources,
				R.drawable.other_games_text);
		liteBitmap = loadScaledBitmap(resources, R.drawable.lite);

		// The thread starts only after every bitmap is loaded, because the first frame reads
		// buttonBitmap.
		thread = new Thread(this);
		thread.start();

	}

	@Override
	public final void run() {

		long now = 0;
		long last = 0;

		while (running) {

			now = System.currentTimeMillis();
			// On the first pass last is 0, so delta is large and there is no sleep. Otherwise, if
			// 20 ms passed since the last frame began, it sleeps 30 ms, giving about one frame per
			// 50 ms.
			long delta = (now - last);
			long diff = 50 - delta;

			if (diff > 0) {
				try {
					Thread.sleep(50 - delta);
				} catch (Exception e) {
				}
			}

			// The beetle acts after a random gap of 1000 to 1499 ms. The threshold is drawn afresh
			// on each frame.
			if (now - lastBeetleTime > 1000 + random.nextInt(500)) {
				beetle.randomAction();
				lastBeetleTime = System.currentTimeMillis();
			}

			if (holder.getSurface().isValid()) {
				Canvas canvas = holder.lockCanvas();

				if (canvas != null) {
					// BEETLE_MOVING and IDLING have no case, so in those states the frame only draws.
					switch (state) {
					case STARTING:
						// The rects are built on the first frame because they need buttonBitmap's
						// scaled size. The buttons sit at 310, 450, 590 and 730 times scaleY. With
						// scaleY 0.5, the play button's top is 155.
						final int cx = (ScreenScale.scaledWidth - buttonBitmap
								.getWidth()) / 2;

						playRect = new Rect(cx, (int) (310 * ScreenScale.scaleY),
								cx + buttonBitmap.getWidth(),
								(int) ((310 * ScreenScale.scaleY) + buttonBitmap
										.getHeight()));

						optionsRect = new Rect(cx,
								(int) (450 * ScreenScale.scaleY),
								cx + buttonBitmap.getWidth(),
								(int) ((450 * ScreenScale.scaleY) + buttonBitmap
										.getHeight()));

						helpRect = new Rect(cx,
								(int) (590 * ScreenScale.scaleY),
								cx + buttonBitmap.getWidth(),
								(int) ((590 * ScreenScale.scaleY) + buttonBitmap
										.getHeight()));

						otherGamesRect = new Rect(cx,
								(int) (730 * ScreenScale.scaleY),
								cx + buttonBitmap.getWidth(),
								(int) ((730 * ScreenScale.scaleY) + buttonBitmap
										.getHeight()));

						beetle.setPosition((int) (430 * ScreenScale.scaleX),
								(int) (840 * ScreenScale.scaleY));

						page.playMusic();
						// Moving to RUNNING means the rects are built only once for this surface.
						state = MainMenuState.RUNNING;
						break;
					case RUNNING:
						// At most one button acts per touch. A touch outside all four is cleared
						// so it does not carry into the next frame.
						if (page.isTouched()) {
							if (isTapped(playRect)) {
								page.playClick();
								page.openCityPage();
							} else if (isTapped(optionsRect)) {
								page.playClick();
								page.openOptionsPage();

							} else if (isTapped(helpRect)) {
								page.playClick();
								page.openHelpPage();

							} else if (isTapped(otherGamesRect)) {
								page.playClick();
								// AlertDialog needs a thread with a Looper, which this loop lacks.
								// So the prompt goes through handler, on the thread that built
								// this surface.
								handler.post(new OtherGamesPrompt(this));
							} else {
								page.clearTouched();
							}
						}
						break;
					}

					beetle.update();

					if (canvas != null) {

						// Clip, then translate. Drawing then starts at 0,0 of the scaled area, and
						// anything outside it is cut off.
						canvas.clipRect(ScreenScale.offsetX,
								ScreenScale.offsetY, ScreenScale.scaledWidth
										+ ScreenScale.offsetX,
								ScreenScale.scaledHeight + ScreenScale.offsetY);
						canvas.translate(ScreenScale.offsetX,
								ScreenScale.offsetY);

						if (passportBitmap != null) {
							canvas.drawBitmap(passportBitmap, 0, 0, null);
						}
						if (floorBitmap != null) {
							canvas.drawBitmap(floorBitmap, 0,
									ScreenScale.scaledHeight
											- floorBitmap.getHeight(), null);
						}

						if (titleBitmap != null) {
							canvas.drawBitmap(titleBitmap, 0,
									90 * ScreenScale.scaleY, null);
						}

						if (liteBitmap != null) {
							canvas.drawBitmap(liteBitmap,
									437 * ScreenScale.scaleX, 0, null);
						}

						// drawCentered has no null checks, so these bitmaps and rects must exist
						// before a frame reaches this point.
						drawCentered(canvas, playTextBitmap, playRect);
						drawCentered(canvas, settingsTextBitmap, optionsRect);
						drawCentered(canvas, helpTextBitmap, helpRect);
						drawCentered(canvas, otherGamesTextBitmap,
								otherGamesRect);

						beetle.draw(canvas);

					}
					/* Flush the canvas. */
					holder.unlockCanvasAndPost(canvas);

				}
			}

			// last holds the start time of this frame, for the next frame's sleep.
			last = now;
		}

	}
}
