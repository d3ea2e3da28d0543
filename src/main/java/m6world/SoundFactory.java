/*
 * Loads five raw sound resources into a SoundPool and plays them by resource id through static
 * methods. init maps each resource id to the sample id the pool returns, and each play method
 * looks that id up and calls SoundPool.play with fixed stereo volumes, priority 1 and no looping.
 */
package m6world;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import m6world.fun.swipe.out.R;

public class SoundFactory {

	 /**
	  * init releases this pool and replaces it, and must run before any play method, because
	  * soundPoolMap stays null until then.
	  */
	 static SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
	 /**
	  * Keys are R.raw resource ids; values are the sample ids returned by SoundPool.load.
	  */
	 static HashMap<Integer, Integer> soundPoolMap;
	 public final static int S_COIN = R.raw.coin;
	 public final static int S_PICK = R.raw.pick;
	 public final static int S_COIN2 = R.raw.coin2;
	 public final static int S_ENDING = R.raw.endingx;
	 public final static int S_APPLAUSE = R.raw.applause;
	 
	 
	public static void init(Context context) {
		soundPool.release();
		// The replacement pool plays at most two streams at once.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>(5);

		soundPoolMap.put(S_APPLAUSE, soundPool.load(context, S_APPLAUSE, 1));
		soundPoolMap.put(S_COIN, soundPool.load(context, S_COIN, 1));
		soundPoolMap.put(S_COIN2, soundPool.load(context, S_COIN2, 1));
		soundPoolMap.put(S_PICK, soundPool.load(context, S_PICK, 1));
		soundPoolMap.put(S_ENDING, soundPool.load(context, S_ENDING, 1));
		
		
		
	
	}
	public static synchronized void applause() {

		int soundID = soundPoolMap.get(S_APPLAUSE);
		play(soundID);

	}
	public static synchronized void coin() {

		int soundID = soundPoolMap.get(S_COIN);
		play(soundID);

	}
	public static synchronized void pick() {

		int soundID = soundPoolMap.get(S_PICK);
		// Quieter than the shared play defaults and weighted to the right channel.
		float leftVolume = 0.25f, rightVolume = 0.4f;
		float rate = 1f;
		int priority = 1;
		int loop = 0;
		soundPool.play(soundID, leftVolume, rightVolume, priority, loop, rate);

	}
	public static synchronized void ending() {
		int soundID = soundPoolMap.get(S_ENDING);
		float leftVolume = 0.3f, rightVolume = 0.2f;
		float rate = 1f;
		int priority = 1;
		int loop = 0;
		soundPool.play(soundID, leftVolume, rightVolume, priority, loop, rate);
	}

	/**
	 * Pitch falls as x rises: x=3 gives rate 0.7, x=5 gives 0.5.
	 */
	public static synchronized void coin(int x) {
			float r = 1 - (float) x/10;
			int soundID = soundPoolMap.get(S_COIN);
			play(soundID, r);
	}
	public static synchronized void coin2() {
		int soundID = soundPoolMap.get(S_COIN2);
		play(soundID);
	}

	/**
	 * Normal speed, with the default volumes 0.5 left and 0.6 right.
	 */
	private static void play(int soundID) {
			play(soundID,1f);
		}
	private static void play(int soundID,float rate) {
		float leftVolume = 0.5f, rightVolume = 0.6f;
		int priority = 1;
		int loop = 0;
		// rate range is from 0.5 to 2.0.
		soundPool.play(soundID, leftVolume, rightVolume, priority, loop, rate);
		
	}


}
