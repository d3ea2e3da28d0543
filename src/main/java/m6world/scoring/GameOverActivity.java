/*
 * Shows the end-of-game screen: the last stored score, a score board for the current mode, and,
 * for a wifi game, the peer's score with a win, lose or draw verdict. onCreate reads the store and
 * the launching intent, then creates the ad banner, whose pause and resume follow the activity's.
 * startGame and onActivityResult share dialogIntent under one lock, so a new game launches at most
 * once until a result clears it.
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
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import m6world.MyAdmob;
import m6world.MyStore;
import m6world.fun.swipe.out.GameActivity;
import m6world.fun.swipe.out.R;

public class GameOverActivity extends Activity {
	/**
	 * Set to the application context each time onCreate runs, so it refers to the application
	 * rather than to this activity.
	 */
	public static Context context;
	MyStore store;
	TextView tvYouScored;
	ScoreView scoreView;
	LinearLayout llscores;
	Button btimed,bmoves;
	long lastscore; 
	boolean iswifigame;
	Object lock_dialogIntent=new Object();
	Intent dialogIntent;
	private MyAdmob admob;
	final int REQUEST_CODE_GOTOVIEW=0;
	final int REQUEST_CODE_ABOUT=1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gameover);
		store=new MyStore(getApplicationContext());
		overridePendingTransition(R.anim.gameover, R.anim.fade);
		
		// Any exception while setting up the views is printed and skipped, so the wifi section and
		// the ad banner still run.
		try{
			context=getApplicationContext();
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
			         LayoutParams.FLAG_FULLSCREEN);
			
			btimed=(Button)findViewById(R.id.btimed);
			Typeface font = Typeface.createFromAsset(getAssets(), "font/AltamonteNF.ttf");
			btimed.setTypeface(font);
			
			bmoves=(Button)findViewById(R.id.bmoves);
			font = Typeface.createFromAsset(getAssets(), "font/AltamonteNF.ttf");
			bmoves.setTypeface(font);
			
			TextView tv=(TextView)findViewById(R.id.tvGameOver);
			font = Typeface.createFromAsset(getAssets(), "font/AltamonteNF.ttf");
			tv.setTypeface(font);
			
			tvYouScored=(TextView)findViewById(R.id.tvYouScored);
			lastscore=(long)store.getLastScore();
			store.getMode();
			
			// A negative last score hides the line, while 0 or more shows text such as "you 120".
			if(lastscore>=0)
				tvYouScored.setText("you "+lastscore);
			else
				tvYouScored.setVisibility(View.GONE);
			
			tvYouScored.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.repeat));
			
			scoreView=new ScoreView(this);
			
			llscores=(LinearLayout)findViewById(R.id.llscores);
			llscores.addView(scoreView.getView());
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		
		//-------------------------wifi section----------------------------
		//--------------get intent extras---------------
		try{
			// Without extras getExtras() returns null, and the resulting NullPointerException
			// lands in the catch, leaving iswifigame false and the solo display unchanged.
			iswifigame=getIntent().getExtras().getBoolean("iswifigame");
			
			if(iswifigame){
				// getInt gives 0 when the key is absent, so a missing peer score counts as 0.
				int score_peer=getIntent().getExtras().getInt("score_peer");
				String username_peer=getIntent().getExtras().getString("username_peer");
				TextView tvScore_peer=(TextView)findViewById(R.id.tvScore_peer);
				tvScore_peer.setText(username_peer +" "+score_peer);
				tvScore_peer.setVisibility(View.VISIBLE);
				
				TextView tvVsOver=(TextView)findViewById(R.id.tvVsOver);
				tvVsOver.setVisibility(View.VISIBLE);
				
				// Example: lastscore 120 against score_peer 90 shows "You win 120" in lime green,
				// and equal scores fall through to the draw branch.
				if(lastscore>score_peer){
					tvYouScored.setText("You win "+lastscore);
					tvYouScored.setTextColor(getResources().getColor(R.color.limegreen));
				}
				else if(lastscore<score_peer){
					tvYouScored.setText("You lose "+lastscore);
					tvYouScored.setTextColor(getResources().getColor(R.color.red));
				}
				else{
					tvYouScored.setText("You draw "+lastscore);
					tvYouScored.setTextColor(getResources().getColor(R.color.white));
				}				
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
				
		// Created outside the try blocks, so it exists for onPause and onResume even if view setup
		// failed.
		admob = new MyAdmob(this,(LinearLayout)findViewById(R.id.admob));				
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		admob.pause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		admob.resume();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	public void startGame(View v){
				
		// The switch has only a default branch, so any view wired to this handler starts a new
		// game.
		switch (v.getId()) {
		default:
			
			synchronized (lock_dialogIntent) {
				// Only a call made while dialogIntent is null launches a game; the activity then
				// finishes, and the game receives the wifi flag through the extra.
				if(dialogIntent==null){
					dialogIntent=new Intent(this,GameActivity.class);
					dialogIntent.putExtra("iswifigame",iswifigame);
					startActivityForResult(dialogIntent,REQUEST_CODE_GOTOVIEW);
					overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
					finish();
				}
			}
			break;
		}		
	}
	
	public void apps(View v)
	{	 	
		try {
				// startActivity throws when no app handles the market: scheme, and the catch turns
				// that into a short toast.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String publisher_name="Example Studio";
				intent.setData(Uri.parse("market://search?q=pub:" + publisher_name));
			    startActivity(intent);
		} catch (Exception e) {
			error_market();
		}	  
	    
	}
	private void error_market(){
		Toast.makeText(this, "Error: Couldn't launch the market",Toast.LENGTH_SHORT).show();
	}

	public void share(View v){
		
		String appName=getString(R.string.app_name);
		// The link is built from the Java package of this class, so it reads details?id= followed
		// by that package name.
		String pkName=getClass().getPackage().getName();
		String google="http://play.google.com/store/apps/details?id=";
		String mymarket=google+pkName;
		
		Intent intent=new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT,mymarket);
		intent.setType("text/plain");
		
		startActivity(Intent.createChooser(intent,"Share "+appName));
	}

	public void review(View v){
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String pkname=getClass().getPackage().getName();
			intent.setData(Uri.parse("market://details?id="+pkname));
			startActivity(intent);
		} catch (Exception e) {		
			error_market();
		}
	}

	public void exit(View v)
	{
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
				
		// Clearing the field under the same lock lets a later startGame call launch again.
		synchronized(lock_dialogIntent){dialogIntent=null;}
		
	}
	void toast(String str){
		Toast.makeText(getBaseContext(), str, Toast.LENGTH_SHORT).show();
	}
	
	// number of touches; the buttons animate on every third one
	int touchCount=0;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
 		if(event.getAction()==MotionEvent.ACTION_DOWN){
 			// Only presses that no child view consumed reach here; because of the pre-increment,
 			// the 3rd, 6th and 9th presses animate btimed to the left and bmoves to the right.
 			if(++touchCount%3==0)
 			{
 				btimed.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left));
				bmoves.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right));
 			}				
		}	
		return super.onTouchEvent(event);
	}
	
	private void notLoggedIn(){
		toast("You are not logged in Google+");
		findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
		findViewById(R.id.sign_in_button).startAnimation(AnimationUtils
				.loadAnimation(GameOverActivity.this, R.anim.bounce));
	}
	
	
}
