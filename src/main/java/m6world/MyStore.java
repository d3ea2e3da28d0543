/*
 * Wraps one SharedPreferences file for settings and scores: auto-login, an interstitial counter,
 * mode, theme, an audio toggle mirrored in a static flag, the last score and a top-three list.
 * Score keys carry the current mode as prefix, so setMode decides which table later score calls
 * touch, and every write uses commit, which saves synchronously.
 */
package m6world;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyStore {
	
	
	public static boolean isAudio = false;
	Context ctx;
	protected final String STORE = "STORE_01";
	int MAX_TOP_SCORE_COUNT = 3;
	
	public MyStore(Context ctx) {
		this.ctx = ctx;
	}

	public boolean getAutoLogin() {
		return getStore().getBoolean("AUTOLOGIN", false);
	}
	public void setAutoLogin(boolean val) {
		getStore().edit().putBoolean("AUTOLOGIN", val).commit();
	}

	
	public int getInterstitial(Context ctx) {
		return getStore().getInt("INTERSTITIAL",0);
	}
	public void setInterstitial(Context ctx) {
		int val = getInterstitial(ctx);
		getStore().edit().putInt("INTERSTITIAL",val+1).commit();
	}
	
	
	

	
	protected SharedPreferences getStore() {
		return ctx.getSharedPreferences(STORE,Context.MODE_PRIVATE);
	}	
	
	
	public void setInt(String id, int val) {
		getStore().edit().putInt(id, val).commit();
	}
	int getInt(String id) {
		return getStore().getInt(id,0);
	}
	public void setString(String id,String val) {
		getStore().edit().putString(id, val).commit();
	}
	String getString(String id) {
		return getStore().getString(id, "");
	}
	
	public int getMode() {
		return getStore().getInt("MODE", 0);
	}
	public void setMode(int mode) {
		setInt("MODE", mode);
	}

	public int getTheme() {
		return getStore().getInt("THEME", 0);
	}
	public void setTheme(int theme) {
		setInt("THEME", theme);
	}
	

	public void setAudio() {
		SharedPreferences.Editor editor = getStore().edit();
		// Toggles the stored flag; getAudio also refreshes the static copy on each read.
		isAudio = !getAudio();
		editor.putBoolean("AUDIO", isAudio).commit();
	}
	public boolean getAudio() {
		isAudio = getStore().getBoolean("AUDIO", false);
		return isAudio ;
	}
	/**
	 * Example with stored "9.0,5.0,2.0": adding 7.0 sorts descending to [9.0, 7.0, 5.0, 2.0],
	 * trims to three, and List.toString without brackets and spaces stores "9.0,7.0,5.0" under
	 * "0SCORES" in mode 0.
	 */
	public void setScores(double val) {
		setLastScore(val);
		List<Double> v = getScores(ctx);
		v.add(val);
		Collections.sort(v);
		Collections.reverse(v);
		while(v.size()>MAX_TOP_SCORE_COUNT){
			v.remove(v.size()-1);
		}

		String vs = v+"";
		String s = vs.substring(1, vs.length()-1).replace(" ", "");
		setString(getMode()+"SCORES",s);
	}
	public List<Double> getScores(Context ctx){
	    String s = getString(getMode()+"SCORES");
	    List<Double> v = new ArrayList<Double>();
	    // An empty string means no scores yet; a value that fails to parse ends the loop, keeping
	    // the ones read before it.
	    if (s.equals("")) return v;
	    try {
			for (String i : s.split(",")) v.add(Double.parseDouble(i));
		} catch (Exception e) {
			e.printStackTrace();
		}
	    while(v.size()>MAX_TOP_SCORE_COUNT){
			v.remove(v.size()-1);
		}
		return v ;
	}
	
	public void setLastScore(double val) {
		setString(getMode()+"LASTSCORE", val+"");
	}

	public double getLastScore(){
		double d = 0;
		// A missing key reads as the empty string, which fails to parse, so the result stays 0.
		try {
			d = Double.parseDouble(getString(getMode()+"LASTSCORE"));
		} catch (Exception e) {
			
		}
		return d;
	}
}
