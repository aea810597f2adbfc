package com.sylevel.litegeometryquest;

import android.graphics.Canvas;

/**
 * Holds one AirplaneSprite. Every loop covers index 0 only, so createCities must run before draw,
 * update, animateCities or lockCities.
 */
public final class GameBoard {

	private AirplaneSprite[] cities;

	private int soundId;

	private int cityCount;

	public GameBoard() {
		soundId = SoundManager.findAirplaneSound();
	}

	/**
	 * Creates the city sprites.
	 */
	final void createCities() {

		AirplaneSprite.setScreenSize(ScreenScale.scaledWidth, ScreenScale.scaledHeight);
	
		cities = new AirplaneSprite[1];

		AirplaneSprite sprite;
		for (int index = 0; index <= 0; index++) {
			sprite = new AirplaneSprite();
			cities[index] = sprite;

		}
	}

	/**
	 * Draws all the city sprites
	 * 
	 * @param canvas
	 */
	public final void draw(final Canvas canvas) {

		for (int index = 0; index <= 0; index++) {
			cities[index].draw(canvas);
		}
	}

	/**
	 * Stops all the city sprites.
	 */
	public final void update() {

		for (int index = 0; index <= 0; index++) {
			cities[index].stop();
		}

	}

	/**
	 * Wakes up the cities, each 500 ms after the previous one.
	 */
	public final void animateCities() {

		cityCount = 1;

		if (cityCount > 0) {
			cityCount = 1;
		}

		long wakeupTime = 0 + System.currentTimeMillis();

		for (int index = 0; index < cityCount; index++) {
			// Sprite n wakes at start + n * 500 ms. With cityCount 1, only sprite 0 wakes, at the
			// current time.
			cities[index].wakeUp(wakeupTime + (index * 500));
		}

	}

	public final void lockCities() {
		for (int index = 0; index <= 0; index++) {
			cities[index].update();
		}
	}

	/**
	 * Plays the board's sound.
	 */
	public final void releaseSound() {
		SoundManager.playSound(soundId);
	}

}
