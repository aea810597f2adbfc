package com.sylevel.litegeometryquest;

/**
 * Tracks MusicPlayer's state. stop acts on PAUSED or PLAYING, and pause acts only on PLAYING.
 */
enum PlaybackState {
	/** Music not playing or paused. */
	NOT_PLAYING,
	/** Music is paused. */
	PAUSED, 
	/** Music is playing */
	PLAYING
}
