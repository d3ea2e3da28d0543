/*
 * Shows the game-over screen: it reads the last score from MyStore, animates it, adds a ScoreView
 * list, and in a wifi game compares it with the peer's score passed in the launching intent. Each
 * creation may request an interstitial ad and builds a banner through MyAdmob. Playing again
 * starts GameActivity with the same wifi flag and closes this screen, with dialogIntent, guarded
 * by lock_dialogIntent, blocking a second launch from repeated taps. Other handlers open the
 * store, a share chooser or finish the screen, and every third touch down replays the mode button
 * animations.
 */
package m6world.scoring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import m6world.MyAdmob;
import m6world.MyStore;
import m6world.fun.swipe.out.GameActivity;
import m6world.fun.swipe.out.MainActivity;
import m6world.fun.swipe.out.R;

public class CopyOfGameOverActivity extends Activity{
	/**
	 * Static field set in onCreate to the application context.
	 */
	public static Context context;
	private MyAdmob admob;
	MyStore store;
	Button btimed ,bmoves;
	LinearLayout llscores;
	TextView tvYouScored;
	final int REQUEST_CODE_GOTOVIEW=0,REQUEST_CODE_ABOUT=1;
	/**
	 * Last score read from MyStore; a negative value means there is no score to show.
	 */
	long lastscore;
	ScoreView scoreView;
	/**
	 * Read from the iswifigame extra and passed on when a new game starts.
	 */
	boolean iswifigame;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and the store are set up outside the try block, so findViewById and store
		// calls later in onCreate work even if font setup throws.
		setContentView(R.layout.activity_gameover);
		store=new MyStore(getApplicationContext());
		// Replaces the entering transition with the gameover and fade animations.
		overridePendingTransition(R.anim.gameover,R.anim.fade);	
		try{
			context=getApplicationContext();
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			btimed=(Button) findViewById(R.id.btimed);
			btimed.setTypeface(Typeface.createFromAsset(getAssets(), "font/" + "AltamonteNF.ttf"));
			bmoves=(Button) findViewById(R.id.bmoves);
			bmoves.setTypeface(Typeface.createFromAsset(getAssets(), "font/" + "AltamonteNF.ttf"));
			TextView tv=(TextView) findViewById(R.id.tvGameOver);
			tv.setTypeface(Typeface.createFromAsset(getAssets(), "font/" + "AltamonteNF.ttf"));
			tvYouScored=(TextView) findViewById(R.id.tvYouScored);
			lastscore=(long) store.getLastScore();
			store.getMode();
			// Example: a stored score of 15 shows you 15, while -1 hides the text; the repeat
			// animation still starts on the hidden view.
			if(lastscore>=0){
				tvYouScored.setText("you "+lastscore);}
				else{
					tvYouScored.setVisibility(View.GONE);
				}
			Animation aScore = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.repeat);
			tvYouScored.startAnimation(aScore);
			// ScoreView supplies its own view, which is added into the llscores container.
			scoreView=new ScoreView(this);
			llscores=(LinearLayout)findViewById(R.id.llscores);
			llscores.addView(scoreView.getView());
		}
		catch(Exception e){e.printStackTrace();} 
		setGooglePlus();	
		try{
			// With no extras getExtras returns null, the call throws, and the catch leaves
			// iswifigame false, so the screen shows a single-player result.
			iswifigame=this.getIntent().getExtras().getBoolean("iswifigame");
			if(iswifigame) {
				int score_peer=this.getIntent().getExtras().getInt("score_peer");
				String username_peer=this.getIntent().getExtras().getString("username_peer");
				TextView tvScore_peer=(TextView)findViewById(R.id.tvScore_peer);
				tvScore_peer.setText(username_peer+" "+score_peer);
				tvScore_peer.setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.tvVsOver)).setVisibility(View.VISIBLE);
				// Example: lastscore 12 against score_peer 9 shows You win 12 in lime green, 9
				// against 12 shows You lose 9 in red, and equal scores show You draw in white;
				// this text replaces the you-prefixed text set above.
				if(lastscore>score_peer)
				{tvYouScored.setText("You win "+lastscore);
				tvYouScored.setTextColor(getResources().getColor(R.color.limegreen));}
				else if(lastscore<score_peer)
				{tvYouScored.setText("You lose "+lastscore);
				tvYouScored.setTextColor(getResources().getColor(R.color.red));}
				else{
					tvYouScored.setText("You draw "+lastscore);
					tvYouScored.setTextColor(getResources().getColor(R.color.white));}
				}
			}
		catch(Exception ex){ex.printStackTrace();}	
		// The interstitial is requested before the banner is created.
		admobInterstitial();
		admob = new MyAdmob(this,(LinearLayout)findViewById(R.id.admob));
	}
	private void setGooglePlus() {
		try{
			findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}	});
			// The sign-in button shows only when auto-login is off in MyStore and MainActivity's
			// static isGoogleplusReady flag is true; its click listener does nothing.
			if(!store.getAutoLogin() && MainActivity.isGoogleplusReady) findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
		}
		catch(Exception e){e.printStackTrace();}	
	}
	private void admobInterstitial() {
		try{
			// an interstitial is shown on every fourth game over
			if(store.getInterstitial(getApplicationContext())%4==0)
			try{
				// The ad is shown from onAdLoaded, so it appears only once loading finishes, and a
				// load that never completes shows nothing.
				final InterstitialAd interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");
				AdRequest adRequest = new AdRequest.Builder()
				.build();
				interstitial.loadAd(adRequest);
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						interstitial.show();
					}
				});
			}
			catch(Exception ex){}
			// Runs after every check, whether or not an ad was requested, and also when building
			// the ad throws, because the inner catch absorbs that.
			store.setInterstitial(this);
		}
		catch(Exception e){}
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	@Override
	protected void onPause(){
		// admob is assigned at the end of onCreate, so these calls depend on that line having run.
		admob.pause();
		super.onPause();
	}
	@Override
	protected void onResume(){
		super.onResume();
		admob.resume();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	public void startGame(View view) {
		// Because finish follows the launch, this instance does not receive onActivityResult; the
		// guard only blocks extra taps before the screen closes.
		synchronized (lock_dialogIntent){
			if(dialogIntent==null){
				dialogIntent=new Intent(this,GameActivity.class);
				dialogIntent.putExtra("iswifigame", iswifigame);
				startActivityForResult(dialogIntent, REQUEST_CODE_GOTOVIEW);
				// Replaces the transition into the new game with the push-down animations.
				overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
				finish();
		}}	
	}	
	Object lock_dialogIntent=new Object();
	Intent dialogIntent;

	public void apps(View view) {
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
	    final String pkName = this.getClass().getPackage().getName();
	    String url = "http://play.google.com/store/apps/details?id=" + pkName;
	     Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	     // The shared text is only the store URL built from the package name; app_name appears
	     // only in the chooser title.
	     shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);
	     shareIntent.setType("text/plain");
	     startActivity(Intent.createChooser(shareIntent, "Share " + appName));
	}
	public void review(View view) {
		try {
			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			final String pkname = this.getClass().getPackage().getName();
			marketIntent.setData(Uri.parse("market://details?id="+pkname));
			startActivity(marketIntent);
		} catch (Exception e){
			error_market();
		}
	}
	public void exit(View v){
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode , Intent intent){
		super.onActivityResult(requestCode, resultCode , intent);
		// Clears the launch guard for any returning child, whatever its request or result code.
		synchronized (lock_dialogIntent) {
			dialogIntent=null;
		}
	}
	void toast(String msg){
		Toast.makeText(getBaseContext(),msg, Toast.LENGTH_SHORT).show();
	}
	int touchCount=0;
	/**
	 * Counts only ACTION_DOWN; on every third press btimed plays the left animation and bmoves the
	 * right one.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        int physicalAction = event.getAction();
        if (physicalAction == MotionEvent.ACTION_DOWN) {
        	touchCount++;
        	// every third touch replays the button animations
        	if (touchCount %3 == 0){
    	        Animation aniLeft = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.left);
    	        Animation aniRight = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.right);
    	        btimed.startAnimation(aniLeft);
    	        bmoves.startAnimation(aniRight);
        	}
        }
		// Passing the event to the superclass keeps the default touch handling.
		return super.onTouchEvent(event);
	}
}
