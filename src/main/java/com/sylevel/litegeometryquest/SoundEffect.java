/*
 * Wraps one SoundManager.soundPool sample at a fixed volume and plays it either once or as an
 * endless loop that is started only once.
 */
package com.sylevel.litegeometryquest;

import android.util.Log;

public final class SoundEffect {

	public int resourceId;

	private int sampleId;
	private boolean loop = false;
	public boolean loopEnabled = false;

	private float volume;
	private boolean muted;

	private String name;

	private int streamId;

	private boolean loopStarted = false;

	/**
	 * 
	 * @param resourceId
	 * @param sampleId
	 * @param name
	 */
	public SoundEffect(int resourceId, int sampleId, String name) {
		this.loop = false;
		this.resourceId = resourceId;
		this.volume = SoundManager.getMaxVolume();
		this.sampleId = sampleId;
		this.name = name;
		this.muted = false;
		streamId = -1;
	}

	/**
	 * Plays the sample, looping if looping is set; a started loop is not
	 * played again.
	 */
	public final void play() {
		if (!loopStarted) {
			try {
				// Reset on each call so that a stream id left from an earlier play cannot skip the
				// single-play branch.
				streamId = -1;
				if (loop) {
					// A loop count of -1 asks for endless repeat, and a -1 stream id falls through
					// to a single play.
					streamId = SoundManager.soundPool.play(sampleId, volume, volume, 1, -1, 1);
				}

				if (streamId == -1) {
					streamId = SoundManager.soundPool.play(sampleId, volume, volume, 1, 0, 1);
				}
				Log.v("bugabooflashcard", "Play: " + name + " Result: " + streamId);

				if (loop && streamId != -1) {
					loopStarted = true;
				}
			} catch (Exception e) {
			}
		}
	}

	public final void applyLoop() {
		loopEnabled = loop;
	}
}
