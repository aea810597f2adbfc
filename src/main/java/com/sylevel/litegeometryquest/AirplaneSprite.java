/*
 * Moves one rotated airplane bitmap across the screen. update advances it along its heading and
 * wraps it to the opposite edge; draw paints it rotated about its centre. The bitmap and screen
 * size are static and shared by every instance, so loadImage and setScreenSize must run before the
 * constructor, which reads the image width. wakeUp arms a time after which update switches
 * WAKING_UP to FLYING. Movement happens only in FLYING, while draw skips only IDLE and WAKING_UP.
 */
package com.sylevel.litegeometryquest;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Random;

public final class AirplaneSprite
{
	private AirplaneState state = AirplaneState.IDLE;
	
	private int x;
	private int y;
	private int angle;

	private Matrix matrix;
	private static Bitmap image;

	/**
	 * Shared by all instances and seeded lazily by the first constructor call.
	 */
	private static Random random = null;
	private double turnRate;

	private int step;

	private int minStep;

	private int maxStep;

	private int turnCountdown;
	private long wakeTime;

	private static boolean imageLoaded = false;
	private static int screenWidth;
	private static int screenHeight;
	private static int marginX;
	private static int marginY;

	public AirplaneSprite()
	{
		if (random == null)
		{
			random = new Random(System.currentTimeMillis());
		}

		matrix = new Matrix();
		x = (screenWidth - marginX) / 2;
		// Starts one image-width below the top edge.
		y = image.getWidth();
		// At 90 degrees cos is 0 and sin is 1, so the first moves go straight down, because screen
		// y grows downward.
		angle = 90;
		turnCountdown = 0; // choose new direction, etc.
		minStep = (int) (10 * ScreenScale.scaleX);
		maxStep = (int) (10 * ScreenScale.scaleX);

		// Random.nextInt needs a positive bound. With both limits equal, for example 10 and 10,
		// maxStep becomes 11, so the bound at the step choice is 1 and step is always minStep.
		if (maxStep <= minStep)
		{
			maxStep = minStep + 1;
		}
	}

	public static void setScreenSize(int width, int height)
	{
		marginX = 0;
		marginY = 0;
		screenWidth = width;
		screenHeight = height;
	}
	
	public static void loadImage(Resources resources)
	{
		if (!imageLoaded)
		{
			image = ScreenScale.loadAirplane(resources);
			imageLoaded = true;
		}
	}

	public final void stop()
	{
		state = AirplaneState.IDLE;	
	}
	
	public final void wakeUp(long currentTime)
	{
		wakeTime = currentTime;
		state = AirplaneState.WAKING_UP;
	}
	
	public final void draw(Canvas canvas)
	{
		if (state == AirplaneState.IDLE ||
				state == AirplaneState.WAKING_UP)
			return;
		
		matrix.reset();
		// Rotates about the bitmap centre, then translates that centre onto (x, y).
		matrix.setRotate(angle, image.getWidth() / 2,
				image.getHeight() / 2);
		matrix.postTranslate(x - image.getWidth() / 2,
				y - image.getHeight() / 2);

		canvas.drawBitmap(image, matrix, null);

	}

	public final void update()
	{
		// wakeTime is compared with System.currentTimeMillis, so wakeUp must be given a time on
		// that clock. Passing the current time makes the next update start flying.
		if (state == AirplaneState.WAKING_UP && System.currentTimeMillis() > wakeTime)
		{
			state = AirplaneState.FLYING;
		}
		
		if (state != AirplaneState.FLYING)
			return;
		
		if (turnCountdown <= 0)
		{
			// choose new direction, etc.

			turnCountdown = 12 + random.nextInt(8);
			step = random.nextInt(maxStep - minStep) + minStep;
			// turnRate is one of -2, -1, 0 or 1 degrees per update. It is added here and again
			// below, so the first update of a new turn changes the angle twice.
			turnRate = random.nextInt(4) - 2;
			angle += turnRate;
		}

		angle += turnRate;
		--turnCountdown;

		double radians = Math.toRadians(angle);
		// Casts truncate toward zero. For example, angle 90 with step 10 gives dx 0 and dy 10.
		int dy = (int) (step * Math.sin(radians));
		int dx = (int) (step * Math.cos(radians));

		x += dx;
		y += dy;

		// wrap around the screen
		
		if (y + image.getHeight() < 0)
			y += ScreenScale.scaledHeight;
		// Each wrap shifts by one full screen size. The top and left checks add the image size, so
		// the sprite must be wholly off that edge before it reappears on the other side.
		if (y > ScreenScale.scaledHeight)
			y -= ScreenScale.scaledHeight;
		
		if (x + image.getWidth() < 0)
			x += ScreenScale.scaledWidth;
		if (x > ScreenScale.scaledWidth)
			x -= ScreenScale.scaledWidth;
	}
}
