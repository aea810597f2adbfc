package com.sylevel.litegeometryquest;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;

public final class MusicPlayer {

	private int musicResId;
	private boolean looping = false;

	private MediaPlayer player = null;

	private PlaybackState playbackState;
	private Activity activity;

	/**
	 * 
	 * @param activity
	 * @param resid
	 * @param looping
	 */
	public MusicPlayer(Activity activity,int resid, boolean looping) {
		this.looping = looping;
		musicResId = resid;
		this.activity = activity;
		playbackState = PlaybackState.NOT_PLAYING;
	}

	/**
	 * Starts the music if sound is enabled.
	 */
	public final void play() {
		// Nothing plays unless GameProgress.isSoundOn() is true. OptionsSurface ties that flag
		// to the sound toggle.
		if (GameProgress.isSoundOn()) {
			if (player == null) {
				// The player is created once and reused until stop or a failure releases it.
				player = MediaPlayer.create(activity, musicResId);
				if (player != null) {
					player.setLooping(looping);
				}

			}
			if (player != null) {
				if (!player.isPlaying()) {
					try {
						player.start();
						playbackState = PlaybackState.PLAYING;
					} catch (Exception e) {
						Log.v("bugabooflashcard",
								"Exception occurred starting to start music: "
										+ e.getMessage());
						playbackState = PlaybackState.NOT_PLAYING;
						player.release();
						player = null;
					}
				}
			} else {
				playbackState = PlaybackState.NOT_PLAYING;
			}
		}
	}

	/**
	 * Stops the music and releases the player.
	 */
	public final void stop() {
		// The player is released even if stop throws, so the next play creates a new one.
		if (playbackState != PlaybackState.NOT_PLAYING && player != null) {
			playbackState = PlaybackState.NOT_PLAYING;

			try {
				player.stop();
			} catch (Exception e) {
			}

			player.release();
			player = null;

		}
	}

	/**
	 * Pauses the music if it is playing.
	 */
	public final void pause() {
		if (playbackState == PlaybackState.PLAYING) {
			// A PLAYING state with no player is reset to NOT_PLAYING rather than paused.
			if (player == null) {
				playbackState = PlaybackState.NOT_PLAYING;

			} else {
				try {
					player.pause();
					playbackState = PlaybackState.PAUSED;
				} catch (Exception e) {
					// A failed pause releases the player, so the next play starts fresh.
					player.release();
					player = null;
					playbackState = PlaybackState.NOT_PLAYING;
					Log.v("bugabooflashcard",
							"Exception occurred starting to start music: "
									+ e.getMessage());
				}
			}
		}
	}

}
