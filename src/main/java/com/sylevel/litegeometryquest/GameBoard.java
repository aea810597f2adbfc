package com.sylevel.litegeometryquest;

import android.graphics.Canvas;

/**
 * Holds one AirplaneSprite. Every loop covers index 0 only, so createAirplanes must run before
 * draw, stop, update or wakeAirplanes.
 */
public final class GameBoard {

	private AirplaneSprite[] airplanes;

	private int soundIndex;

	private int airplaneCount;

	public GameBoard() {
		soundIndex = SoundManager.findAirplaneSound();
	}

	/**
	 * Creates the airplane sprites.
	 */
	final void createAirplanes() {

		AirplaneSprite.setScreenSize(ScreenScale.scaledWidth, ScreenScale.scaledHeight);
	
		airplanes = new AirplaneSprite[1];

		AirplaneSprite sprite;
		for (int index = 0; index <= 0; index++) {
			sprite = new AirplaneSprite();
			airplanes[index] = sprite;

		}
	}

	/**
	 * Draws all the airplane sprites
	 * 
	 * @param canvas
	 */
	public final void draw(final Canvas canvas) {

		for (int index = 0; index <= 0; index++) {
			airplanes[index].draw(canvas);
		}
	}

	/**
	 * Stops all the airplane sprites.
	 */
	public final void stop() {

		for (int index = 0; index <= 0; index++) {
			airplanes[index].stop();
		}

	}

	/**
	 * Wakes up the airplanes, each 500 ms after the previous one.
	 */
	public final void wakeAirplanes() {

		airplaneCount = 1;

		if (airplaneCount > 0) {
			airplaneCount = 1;
		}

		long wakeupTime = 0 + System.currentTimeMillis();

		for (int index = 0; index < airplaneCount; index++) {
			// Sprite n wakes at start + n * 500 ms. With airplaneCount 1, only sprite 0 wakes, at
			// the current time.
			airplanes[index].wakeUp(wakeupTime + (index * 500));
		}

	}

	public final void update() {
		for (int index = 0; index <= 0; index++) {
			airplanes[index].update();
		}
	}

	/**
	 * Plays the board's sound.
	 */
	public final void playSound() {
		SoundManager.playSound(soundIndex);
	}

}
