/*
 * Draws a bug made of layered bitmaps (shadow, body, mouth, eye base, eyes and a blink overlay)
 * and runs short timed animations: head turns, single or double jumps, smiling, frowning and
 * blinking. The action methods and frown only set the action or jumping flag and stamp a start
 * time. update, called each frame, turns elapsed wall-clock time into eye offsets, jump height,
 * shadow scale and frame indices, and draw paints the layers at those values. Bitmaps, sounds, eye
 * offsets, frame indices and shadow scale are static, so every Bug instance shares them.
 * loadBitmaps must run before draw or a sounded jump.
 */
package com.sylevel.litegeometryquest;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Random;

public final class Bug
{
	private static boolean loaded = false;

	private static Bitmap baseBitmap;
	private static Bitmap eyesBitmap;
	private static Bitmap eyeBaseBitmap;
	private static Bitmap[] mouthBitmaps;
	private static Bitmap[] eyeBitmaps;
	private static Bitmap shadowBitmap;
	private static MusicPlayer[] jumpSounds;

	private static int maxEyeOffsetX;
	private static int maxEyeOffsetY;
	private static Random random = null;
	/**
	 * mouthBitmaps holds mouthFrameCount + 1 frames, indices 0 to 8. Smiling counts down to frame
	 * 0 and frowning counts up to frame 8.
	 */
	private static int mouthFrameCount = 8;
	private static int mouthFrame = 0;
	/**
	 * The blink runs through seven frames, 0 to 6. Frames 4 to 6 reuse 2, 1 and 0, so the eyes
	 * close and then reopen.
	 */
	private static int eyeFrameCount = 6;
	private static int blinkFrame = 0;
	/**
	 * Horizontal and vertical scale of the shadow, kept between 0.5 and 1 while jumping.
	 */
	private static float scale = 1;

	private int x;
	private int y;
	private static int eyeOffsetX;
	private static int eyeOffsetY;

	private long lookStart;
	private long smileStart = 0;

	private BugMood mood = BugMood.SMILING;
	private EyeDirection direction;
	private long blinkStart = 0;
	private long jumpStart;

	/**
	 * Jump units are pixels and seconds. With 300 upward and 1800 gravity, the peak is
	 * 300²/(2·1800) = 25 px at about 0.17 s, and landing comes at about 0.33 s.
	 */
	private double jumpVelocity = 300;
	private double gravity = 1800;
	private boolean jumping = false;
	private int jumpHeight = 0;
	private static int lookDuration = 1000;
	/**
	 * The array holds jumpSoundCount + 1 sounds. jump plays index jumpTarget - 1, which is index 0
	 * for a single jump and index 1 for a double.
	 */
	private static int jumpSoundCount = 1;
	private int jumpsDone = 0;
	private int jumpTarget = 0;
	private BugAction action = BugAction.IDLE;
	private Random rng;
	private boolean soundEnabled;

	public Bug()
	{
		eyeOffsetX = 0;
		eyeOffsetY = 0;
		direction = EyeDirection.STRAIGHT;
		jumping = false;
		soundEnabled = false;
		rng = new Random();
	}

	/**
	 * inScaled false skips density scaling during decoding, so the only resize is by the
	 * ScreenScale factors. Those factors must be set first.
	 */
	private static Bitmap loadBitmap(Resources resources, int resId)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap image = BitmapFactory.decodeResource(resources, resId, options);
		Bitmap scaledImage = Bitmap.createScaledBitmap(image,
				(int) (image.getWidth() * ScreenScale.scaleX),
				(int) (image.getHeight() * ScreenScale.scaleY), false);

		return scaledImage;
	}

	public static void loadBitmaps(Activity activity, Resources resources)
	{
		if (!loaded)
		{
			baseBitmap = loadBitmap(resources, R.drawable.bug_base);
			eyesBitmap = loadBitmap(resources, R.drawable.bug_eyes);
			eyeBaseBitmap = loadBitmap(resources, R.drawable.bug_eye_base);
			shadowBitmap = loadBitmap(resources, R.drawable.bug_shadow);
			mouthBitmaps = new Bitmap[mouthFrameCount + 1];
			mouthBitmaps[0] = loadBitmap(resources, R.drawable.bug_mouth0);
			mouthBitmaps[1] = loadBitmap(resources, R.drawable.bug_mouth1);
			mouthBitmaps[2] = loadBitmap(resources, R.drawable.bug_mouth2);
			mouthBitmaps[3] = loadBitmap(resources, R.drawable.bug_mouth3);
			mouthBitmaps[4] = loadBitmap(resources, R.drawable.bug_mouth4);
			mouthBitmaps[5] = loadBitmap(resources, R.drawable.bug_mouth5);
			mouthBitmaps[6] = loadBitmap(resources, R.drawable.bug_mouth6);
			mouthBitmaps[7] = loadBitmap(resources, R.drawable.bug_mouth7);
			mouthBitmaps[8] = loadBitmap(resources, R.drawable.bug_mouth8);

			eyeBitmaps = new Bitmap[eyeFrameCount + 1];
			eyeBitmaps[0] = loadBitmap(resources, R.drawable.bug_e0);
			eyeBitmaps[1] = loadBitmap(resources, R.drawable.bug_e1);
			eyeBitmaps[2] = loadBitmap(resources, R.drawable.bug_e2);
			eyeBitmaps[3] = loadBitmap(resources, R.drawable.bug_e3);
			// The reopening half of the blink reuses the closing bitmaps in reverse order.
			eyeBitmaps[4] = eyeBitmaps[2];
			eyeBitmaps[5] = eyeBitmaps[1];
			eyeBitmaps[6] = eyeBitmaps[0];

			// Both offsets are negative, so looking up shifts the eyes left and up.
			maxEyeOffsetX = -(int) (6 * ScreenScale.scaleX);
			maxEyeOffsetY = -(int) (10 * ScreenScale.scaleY);

			jumpSounds = new MusicPlayer[jumpSoundCount + 1];
			jumpSounds[0] = new MusicPlayer(activity, R.raw.jump, false);
			jumpSounds[1] = new MusicPlayer(activity, R.raw.jump2, false);

			loaded = true;
		}
	}

	private void jump(boolean doubleJump)
	{
		jumpsDone = 0;

		if (doubleJump)
			jumpTarget = 2;
		else
			jumpTarget = 1;

		if (soundEnabled)
			jumpSounds[jumpTarget - 1].play();
		
		startJump();
	}

	public static void release()
	{
	}

	private static void seedRandom()
	{
		random = new Random(System.currentTimeMillis());
	}

	private void blink()
	{
		action = BugAction.BLINKING;
		blinkStart = System.currentTimeMillis();
	}

	private void startJump()
	{
		jumpStart = System.currentTimeMillis();
		jumping = true;	
	}

	/**
	 * Picks the transition from the current direction. direction changes only when update finishes
	 * a turn, so calling this again mid-turn restarts the same transition from the beginning.
	 */
	private void turnHead()
	{
		// transition from looking up to looking straight

		if (direction == EyeDirection.UP)
		{
			if (direction == EyeDirection.UP)
			{
				action = BugAction.LOOKING_UP_TO_STRAIGHT;
				lookStart = System.currentTimeMillis();
				if (random == null)
					seedRandom();
			}
		}

		// transition from looking straight to looking up

		else if (direction == EyeDirection.STRAIGHT)
		{
			if (direction == EyeDirection.STRAIGHT)
			{
				action = BugAction.LOOKING_STRAIGHT_TO_UP;
				lookStart = System.currentTimeMillis();
				// Starts the upward turn from centred eyes, in case an earlier reverse turn was
				// cut short.
				eyeOffsetX = 0;
				eyeOffsetY = 0;

				if (random == null)
				{
					seedRandom();
				}
			}
		}
	}

	public final void randomAction()
	{
		// Values 0 to 2 turn the head, double-jump or single-jump. Values 3 to 5 blink, so half of
		// all calls blink.
		switch (rng.nextInt(6))
		{
			case 0:
				turnHead();
				break;

			case 1:
				jump(true);
				break;

			case 2:
				jump(false);
				break;

			default:
			blink();
			break;
		}
	}
	
	public final void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public final void draw(Canvas canvas)
	{
		// shadow shrinks while the bug is in the air
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
	// Scales the shadow about its bottom centre. For example, at scale 0.5 and shadow height h,
	// the top moves down by h·0.5, so the bottom edge stays at y + h while the width is centred.
	// The shadow ignores jumpHeight and stays on the ground.
	matrix.postTranslate(x + shadowBitmap.getWidth() * (1.0f - scale) / 2.0f, y + shadowBitmap.getHeight() * (1.0f - scale) );
	canvas.drawBitmap(shadowBitmap, matrix, null);
		
		// jumpHeight is zero or negative, so every body layer after the shadow is lifted together.
		canvas.drawBitmap(baseBitmap, x, y + jumpHeight, null);
		canvas.drawBitmap(mouthBitmaps[mouthFrame], x - 20 * ScreenScale.scaleX,
				y + 10 * ScreenScale.scaleY + jumpHeight, null);
		canvas.drawBitmap(eyeBaseBitmap, x, y + jumpHeight, null);
		canvas.drawBitmap(eyesBitmap, x + eyeOffsetX, y + jumpHeight + eyeOffsetY,
				null);

		if (action == BugAction.BLINKING)
		{
			canvas.drawBitmap(eyeBitmaps[blinkFrame], x, y + jumpHeight, null);
		}
	}

	public final void randomMoodAction()
	{
		// 0 starts a smile only when the mood is not already smiling. 1 starts a double jump.
		switch (rng.nextInt(2))
		{
			case 0:
				if (mood != BugMood.SMILING)
				{
					action = BugAction.SMILING;
					smileStart = System.currentTimeMillis();
				}
				break;

			case 1:
				jump(true);
				break;

			default:
				jump(false);
				break;
		}
	}

	public final void frown()
	{
		// Only a smiling bug frowns. The frown reuses smileStart as its start time.
		if (mood == BugMood.SMILING)
		{
			if (mood != BugMood.SERIOUS)
			{
				action = BugAction.FROWNING;
				smileStart = System.currentTimeMillis();
			}
		}
	}

	public final void randomLookAction()
	{
		// 0 turns the head and 1 single-jumps. 2 and 3 both fall to the default and blink.
		switch (rng.nextInt(4))
		{
			case 0:
				turnHead();
				break;

			case 1:
			jump(false);
			break;

			default:
			blink();
			break;
		}
	}

	public final void enableSound()
	{
		soundEnabled = true;
	}

	public final void update()
	{
		// turning head

		if (action == BugAction.LOOKING_STRAIGHT_TO_UP)
		{
			long lookTime = System.currentTimeMillis() - lookStart;
			// Offsets grow linearly with time. At 500 ms the eyes are halfway to the maximum
			// offset. When the turn ends they are snapped to the exact endpoint.
			float fraction = (float) lookTime / lookDuration;
			eyeOffsetX = (int) (maxEyeOffsetX * fraction);
			eyeOffsetY = (int) (maxEyeOffsetY * fraction);

			if (lookTime >= lookDuration)
			{
				eyeOffsetX = maxEyeOffsetX;
				eyeOffsetY = maxEyeOffsetY;
				action = BugAction.IDLE;
				direction = EyeDirection.UP;
			}
		}
		else if (action == BugAction.LOOKING_UP_TO_STRAIGHT)
		{
			long lookTime = System.currentTimeMillis() - lookStart;
			float fraction = 1 - (float) lookTime / lookDuration;
			eyeOffsetX = (int) (maxEyeOffsetX * fraction);
			eyeOffsetY = (int) (maxEyeOffsetY * fraction);

			if (lookTime >= lookDuration)
			{
				eyeOffsetX = 0;
				eyeOffsetY = 0;
				action = BugAction.IDLE;
				direction = EyeDirection.STRAIGHT;
			}
		}

		if (jumping)
		{
			long currentTime = System.currentTimeMillis();
			long timeDiff = currentTime - jumpStart;
			double timeAsDouble = timeDiff / 1000.0;
			// sin 90° is 1, so the jump is vertical: h = 300t − 900t². At t = 0.1 s, h is 21,
			// which gives jumpHeight -21.
			double newY = jumpVelocity * Math.sin(Math.toRadians(90)) * timeAsDouble
					- 0.5 * gravity * timeAsDouble * timeAsDouble;
			jumpHeight = -(int) Math.round(newY); // negative is upwards on screen

			// Shrinks the shadow as the bug rises. jumpHeight -21 gives (100 − 23.1)/100 ≈ 0.77.
			// The result is clamped to the range 0.5 to 1.
			scale = (100 + jumpHeight * 1.1f) / 100.0f;
			scale = Math.max(0.5f,  scale);
			scale = Math.min(1.0f, scale);
			
			// A positive jumpHeight means the curve has passed ground level, after about 0.33 s.
			// The jump ends there, and for a double jump a second one starts at once from the
			// ground.
			if (jumpHeight > 0)
			{
				jumping = false;
				jumpHeight = 0;
				++jumpsDone;

				if (jumpsDone < jumpTarget)
				{
					startJump();
				}
			}
		}

		if (action == BugAction.SMILING)
		{
			long smileDiff = System.currentTimeMillis() - smileStart;
			final long smileDuration = 50;
			// Counts down one frame per 50 ms. At 120 ms the frame is 8 − 2 = 6, and after 450 ms
			// it drops below 0 and the smile finishes.
			mouthFrame = (int) (mouthFrameCount - smileDiff / smileDuration);

			if (mouthFrame < 0)
			{
				mouthFrame = 0;
				action = BugAction.IDLE;
				mood = BugMood.SMILING;
			}
		}
		else if (action == BugAction.FROWNING)
		{
			long smileDiff = System.currentTimeMillis() - smileStart;
			final long smileDuration = 50;
			// Counts up one frame per 50 ms and finishes after 450 ms, when the frame passes 8.
			mouthFrame = (int) (smileDiff / smileDuration);

			if (mouthFrame > mouthFrameCount)
			{
				mouthFrame = mouthFrameCount;
				action = BugAction.IDLE;
				mood = BugMood.SERIOUS;
			}
		}

		if (action == BugAction.BLINKING)
		{
			long blinkDiff = System.currentTimeMillis() - blinkStart;
			final long blinkDuration = 50;
			// Counts up one frame per 50 ms. At 350 ms the frame is 7, which exceeds 6 and ends
			// the blink.
			blinkFrame = (int) (blinkDiff / blinkDuration);

			if (blinkFrame > eyeFrameCount)
			{
				blinkFrame = eyeFrameCount;
				action = BugAction.IDLE;
			}
		}

	}
}
