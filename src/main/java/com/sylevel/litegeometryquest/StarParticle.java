/*
 * One sparkle that flies on a projectile path. launch picks a random angle, speed, size and image
 * and stamps the start time. update derives the position from elapsed wall-clock time under
 * constant downward gravity and fades the alpha over 15 s. draw paints the chosen bitmap scaled at
 * that point. The bitmap list, surface and random generator are static and shared, so loadImages
 * and setSurface must run before update or draw use them. A particle drops to IDLE on timeout or
 * when it leaves the surface, and update and draw skip it until the next launch.
 */
package com.sylevel.litegeometryquest;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Random;

public final class StarParticle
{
	double angle;
	double speed;
	double gravity;
	
	Point origin;
	private StarState state;
	private int x;
	private int y;
	private long launchTime = 0;
	private static Random random = null;
	private Paint paint = null;
	private float scale;
	private static ArrayList<Bitmap> bitmaps = null;
	private int imageIndex;
	private float progress;
	private static boolean imagesLoaded = false;
	private static SurfaceView surface;

	public StarParticle()
	{
		angle = 60;
		speed = 300;
		gravity = 400;
		origin = new Point(100,100);
		state = StarState.IDLE;
		scale = 0.5f;
		paint = new Paint();
	}
	
	public static void loadImages(Resources resources)
	{
		if (!imagesLoaded)
		{
			loadImage(resources, R.drawable.star1);
			loadImage(resources, R.drawable.star2);
			loadImage(resources, R.drawable.star3);
			loadImage(resources, R.drawable.star4);
			loadImage(resources, R.drawable.star5);
			loadImage(resources, R.drawable.star6);
			imagesLoaded = true;
		}
	}
	
	/**
	 * Appends in call order, so list positions 0 to 5 follow star1 to star6, and launch chooses
	 * among them with nextInt(6).
	 */
	private static void loadImage(Resources resources, int id)
	{
		float scaleX = ScreenScale.scaleX;
		float scaleY = ScreenScale.scaleY;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
	  Bitmap image = BitmapFactory.decodeResource(resources,
			  id, options);
	  Bitmap scaledOrig = Bitmap.createScaledBitmap(image,
			  (int)(scaleY * image.getWidth()), (int)(scaleX * image.getHeight()), false);
	  
	  if (bitmaps == null)
			  bitmaps = new ArrayList<Bitmap>();
	  
	  bitmaps.add(scaledOrig);
	}
	
	public static void setSurface(SurfaceView gameSurface)
	{
 surface = gameSurface;
		
	}
	
	public final void update()
	{
		if (state == StarState.IDLE)
			return;
		
		long timeDiff = System.currentTimeMillis() - launchTime;
		double timeAsDouble = timeDiff / 1000.0;
		// Displacement from origin in pixels. For angle 90, speed 300 and t = 0.5 s, newY is 150 −
		// 50 = 100, i.e. 100 px above the origin. The subtraction below flips it because screen y
		// grows downward.
		double newX = Math.cos(Math.toRadians(angle)) * speed * timeAsDouble;
		double newY = speed * Math.sin(Math.toRadians(angle)) * timeAsDouble - 0.5 * gravity * timeAsDouble * timeAsDouble;
		
		Point point = new Point((int) Math.round(newX) + origin.x, origin.y - ((int) Math.round(newY)) );
		
		x = point.x;
		y = point.y;
		
		long maxTime = 15000;
		// Bounds come from the shared surface's current size, so setSurface must have run.
		boolean offScreen = (x < 0 || x > surface.getWidth() || y < 0 || y > surface.getHeight());
		if (timeDiff > maxTime || offScreen)
		{
			state = StarState.IDLE;
		}
		else
		{
			// progress runs from 0 to 1 over the 15 s lifetime. At 7.5 s the alpha is (int) 127.5
			// = 127.
			progress = timeDiff / (float) maxTime;
			int opac = (int)(255 - progress * 255);
		 if (opac > 255)
		 {
			 opac = 255;
		 }

		 paint.setAlpha(opac);
		}
	}
	
	public final void launch(int startX, int startY)
	{
		state = StarState.FLYING;
		
		if (random == null)
		{
			random = new Random(System.currentTimeMillis());
		}
		
		x = startX;
		y = startY;
		launchTime = System.currentTimeMillis();
		origin.x = startX;
		origin.y = startY;
		// The angle range is 45 to 134 degrees, so every star starts upward, leaning right or
		// left. Speed is 250 to 449 px/s and scale is 0.3 to 1.9.
		angle = 45 + random.nextInt(90);
		speed = random.nextInt(200) + 250;
		scale = (random.nextInt(17) + 3) / 10.0f;
		
		imageIndex = random.nextInt(6);
	}
	
	public final void draw(Canvas canvas)
	{
		if (state == StarState.IDLE)
			return;
		
		Bitmap image = bitmaps.get(imageIndex);
		
		Matrix matrix = new Matrix();
		// Shrinks the star in step with its fade, so it is nearly zero size near the end of its
		// lifetime.
		float fade = (1.0f - progress);
		matrix.postScale(scale * fade, scale * fade);
    matrix.postTranslate(x - image.getWidth() / 2, y - image.getHeight() / 2);
    
		canvas.drawBitmap(image, matrix, paint);
	}
}
