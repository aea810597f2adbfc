/*
 * Process-wide sound registry. init creates one SoundPool on the music stream and loads a fixed
 * set of effects. Each effect is recorded as a SoundEffect in a list, and playSound takes
 * positions in that list. Everything is static and init runs only once, guarded by loaded, so it
 * must run before any other method here.
 */
package com.sylevel.litegeometryquest;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;

public final class SoundManager
{
  public static SoundPool soundPool;
  private static boolean loaded = false;
  private static AudioManager audioManager;
  private static ArrayList sounds = new ArrayList();
  
  public static int findAirplaneSound()
  {
	  // Linear search by raw resource id. It returns -1 when the airplane sound is not registered,
	  // which playSound then ignores.
	  for (int i = 0; i < sounds.size(); ++i)
	  {
		  SoundEffect sound = (SoundEffect)sounds.get(i);
		  if (sound.resourceId == R.raw.airplane)
		  {
			  return i;
		  }
	  }
	  
	  return -1;
  }
  
  private static int loadSound(Activity activity, int soundFile, String soundDesc)
    {
		int priority = 1;
		// SoundPool loads asynchronously and returns its own sample id. Callers of playSound pass
		// the list position instead.
		int soundNumber = soundPool.load(activity, soundFile, priority);
		SoundEffect sound = new SoundEffect(soundFile, soundNumber, soundDesc);
		sounds.add(sound);
		return soundNumber;
    }
  
  public static void playSound(int soundIndex)
  {
	  // Rejects negative indices, including -1 from findAirplaneSound, and indices beyond the
	  // list.
	  if (soundIndex < 0 || soundIndex >= sounds.size())
		  return;
	  
	  // While the sound is off, applyLoop is called instead of play.
	  if (GameProgress.isSoundOn())
	  {
		  SoundEffect sound = (SoundEffect)sounds.get(soundIndex);
		  sound.play();
	  }
	  else
	  {
		  SoundEffect sound = (SoundEffect)sounds.get(soundIndex);
		  sound.applyLoop();
	  }
  }
  
  public static void init(Activity activity)
  {
	  if (!loaded)
	  {
		  audioManager = (AudioManager)
			activity.getSystemService(Context.AUDIO_SERVICE);
		  
		  final int maxStreams = 10;
		  final int streamType = AudioManager.STREAM_MUSIC;
		  final int srcQuality = 0; //must be zero
		  soundPool = new SoundPool(maxStreams, streamType, srcQuality);
		  
		  // Load order sets the list indices: click is 0 and airplane is 1.
		  loadSound(activity, R.raw.click, "Click");
		  loadSound(activity, R.raw.airplane, "Airplane");
		  
		  loaded = true;
	  }
  }

  public static float getMaxVolume()
  {
	  int streamType = AudioManager.STREAM_MUSIC;
	  return audioManager.getStreamMaxVolume(streamType);
  }
}
