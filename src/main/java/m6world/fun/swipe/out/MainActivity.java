/*
 * Serves as the home screen: it sets a font from assets on the buttons and the title, shows a
 * banner ad, and routes taps to the game, score and about screens or to store and share intents.
 * Game, scores and about screens open through startActivityForResult. The shared dialogIntent
 * field is guarded by lock_dialogIntent and stays non-null until onActivityResult clears it, so a
 * second tap while such a screen is open launches nothing. startGame records the chosen mode in
 * MyStore before launching GameActivity with an iswifigame extra, and each resume replays the
 * button slide animations.
 */
package m6world.fun.swipe.out;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import m6world.MyAdmob;
import m6world.MyStore;
import m6world.scoring.ShowScoresActivity;

public class MainActivity extends Activity {
	/**
	 * Holds the application context rather than this activity, so keeping it static does not keep
	 * this screen alive.
	 */
	public static Context context;
	/**
	 * Static flags that start as true; CopyOfGameOverActivity reads isGoogleplusReady to decide
	 * whether to show its sign-in button.
	 */
	public static boolean isSmasungGroupPlay=true,isGoogleplusReady=true,isGooglePlayStore=true;
	MyAdmob admob;
	Button btimed ,bwifi , bscores;
	TextView tvHome;
	/**
	 * REQUEST_CODE_GOTOVIEW is the request code used when launching GameActivity; onActivityResult
	 * ignores request codes and clears the guard for any of them.
	 */
	final int REQUEST_CODE_GOTOVIEW=0,REQUEST_CODE_ABOUT=1;
	MyStore store;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// A failure while inflating or styling is only logged, and the ad setup after the block
		// still runs.
		try{
			context=getApplicationContext();
			store=new MyStore(getApplicationContext());
			setContentView(R.layout.activity_main);
			// Makes the hardware volume keys adjust media volume while this screen is in front.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			btimed=(Button) findViewById(R.id.btimed);
			btimed.setTypeface(Typeface.createFromAsset(getAssets(), "font/" + "AltamonteNF.ttf"));
			bwifi=(Button) findViewById(R.id.bwifi);
			bwifi.setTypeface(Typeface.createFromAsset(getAssets(), "font/" + "AltamonteNF.ttf"));
			
			bscores=(Button) findViewById(R.id.bscores);
			bscores.setTypeface(Typeface.createFromAsset(getAssets(), "font/" + "AltamonteNF.ttf"));
			
			tvHome=(TextView) findViewById(R.id.tvHome);
			tvHome.setTypeface(Typeface.createFromAsset(getAssets(), "font/" + "AltamonteNF.ttf"));
		}
		catch(Exception e){e.printStackTrace();}

		// MyAdmob gets the admob container from the layout and is paused and resumed with this
		// activity in onPause and onResume.
		admob = new MyAdmob(this,(LinearLayout)findViewById(R.id.admob));
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	public void startGame(View view) {
		// Starts a non-wifi game; the clicked view still selects the mode.
		startGame(view,false);
	}
	Object lock_dialogIntent=new Object();
	Intent dialogIntent;
	public void startGame(View view,boolean iswifigame) {
		// The clicked view's id picks the stored mode: btimed stores 0, bmoves stores 1, and any
		// other id leaves the mode stored earlier unchanged.
		switch(view.getId()) {
			case R.id.btimed:
				store.setMode(0);
				break;
			case R.id.bmoves:
				store.setMode(1);
				break;
		}
		// Checking and setting dialogIntent under the lock means that of two quick taps only the
		// first launches GameActivity; the second sees a non-null intent and does nothing until
		// onActivityResult resets it.
		synchronized (lock_dialogIntent){
			if(dialogIntent==null){
				dialogIntent=new Intent(this,GameActivity.class);
				dialogIntent.putExtra("iswifigame", iswifigame);
				startActivityForResult(dialogIntent, REQUEST_CODE_GOTOVIEW);
		}
		}	
	}	
	public void startGameWifi(View view) {
		startGame(view,true);
	}
	public void scores(View view) {
		synchronized (lock_dialogIntent){
			if(dialogIntent==null){
				// Stores -1 as the last score before showing scores; CopyOfGameOverActivity hides
				// its score text when the last score is negative.
				store.setLastScore(-1);
				dialogIntent=new Intent(this,ShowScoresActivity.class);
				startActivityForResult(dialogIntent, 0);
		}}
	}
	public void apps(View view) {
		// If no app handles the market: URI, startActivity throws and the user sees a short error
		// toast instead of a crash.
		try {
			final String MY_NAME="Sample Publisher";
			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			marketIntent.setData(Uri.parse("market://search?q=pub:"+MY_NAME));
			startActivity(marketIntent);
		} catch (Exception e){
			error_market();
		}
	}
	private void error_market() {
		Toast.makeText(this, "Error: Couldn't launch the market" ,Toast.LENGTH_SHORT).show();
	}
	public void share(View view) {
	    final String appName =  getString(R.string.app_name);
	    // The Java package of this class becomes the id parameter of the store link.
	    final String pkName = this.getClass().getPackage().getName();
	    String url = "http://play.google.com/store/apps/details?id=" + pkName;
	     Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	     shareIntent.putExtra(android.content.Intent.EXTRA_TITLE, appName);
	     shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, appName);
	     shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "#android #androiddev #androidgames #androidapps " +url);
	     shareIntent.setType("text/plain");
	     // A chooser lets the user pick which app sends the plain-text message.
	     startActivity(Intent.createChooser(shareIntent, "Share " + appName));
	}
	public void review(View view) {
		try {
			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			String pkname = this.getClass().getPackage().getName();
			marketIntent.setData(Uri.parse("market://details?id="+pkname));
			startActivity(marketIntent);
		} catch (Exception e){
			error_market();
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		synchronized(lock_dialogIntent){
			switch(item.getItemId()){
				case R.id.action_about:
					toast("about");
					if(dialogIntent==null){
						dialogIntent=new Intent(this,AboutActivity.class);
						startActivityForResult(dialogIntent, 0);
					}	
					break;
				// This item launches GameActivity without an iswifigame extra and without changing
				// the stored mode.
				case R.id.action_modes:
					if(dialogIntent==null){
						dialogIntent=new Intent(this,GameActivity.class);
						startActivityForResult(dialogIntent, REQUEST_CODE_GOTOVIEW);	
					}
					break;
				case R.id.action_review:
					review(null);
					break;
				case R.id.action_apps:
					apps(null);
					break;
				case R.id.action_share:
					share(null);
					break;
				case R.id.action_exit:
					finish();
					// Called right after finish so the push-down animations replace the default
					// exit transition.
					overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);	
					break;
			}	
		// Returning false lets normal menu processing continue, even for items handled here.
		return false;
	}}
	@Override
	protected void onActivityResult(int requestCode, int resultCode , Intent intent){
		super.onActivityResult(requestCode, resultCode , intent);
		// Any returning child, whatever its request or result code, releases the launch guard so
		// the next tap can open a screen again.
		synchronized (lock_dialogIntent) {
			dialogIntent=null;
		}
	}
	void toast(String msg){
		Toast.makeText(getBaseContext(),msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPause(){
		// The ad is paused before the activity itself and resumed after it.
		if(admob!=null)admob.pause();
		super.onPause();
	}
	@Override
	protected void onResume(){
		super.onResume();
		if(admob!=null)admob.resume();
		// Replays the slide animations each time the screen comes into view, including the first
		// show after onCreate.
		animateButtons();
	}
	public void exit(View v){
		finish();
	}
	/**
	 * Counts the ACTION_DOWN events that reach the activity and are not taken by a child view.
	 */
	int touchCount=0;
	/**
	 * Only ACTION_DOWN is counted, so one press adds one no matter how many move events follow it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        int physicalAction = event.getAction();
        if (physicalAction == MotionEvent.ACTION_DOWN) {
        	touchCount++;
        	// every third touch replays the button animations
        	if (touchCount %3 == 0){
                animateButtons();}
        }
		return super.onTouchEvent(event);
	}
	private void animateButtons() {
        // Fresh Animation objects are loaded on each call; bscores loads its own copy of the right
        // animation instead of sharing aniRight with bwifi.
        Animation aniLeft = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.left);
        Animation aniRight = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.right);
	        btimed.startAnimation(aniLeft);
	        bwifi.startAnimation(aniRight);
	        bscores.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.right));
	}
}
