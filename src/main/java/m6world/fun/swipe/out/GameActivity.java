/*
 * Hosts the swipe game screen: onCreate sets up sound, the preference store, a GameView inside
 * layout_game, the score labels, the audio button and the ad banner. GameView calls setScore and
 * setScorePlus from its worker and touch code, and both hand their work to the UI thread. The menu
 * key, back key and About menu item open PauseActivity or AboutActivity for a result, guarded by
 * lock_dialogIntent and dialogIntent so that only one such screen is pending at a time.
 * onActivityResult acts on the returned "result" extra and then clears dialogIntent, while onPause
 * and onResume forward to the game view and the ad.
 */
package m6world.fun.swipe.out;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import m6world.MyAdmob;
import m6world.MyStore;
import m6world.SoundFactory;
import m6world.Tool;

public class GameActivity extends Activity {
	/**
	 * Application context shared statically; GameView's static colour fields read it when that
	 * class loads, so it must be set before GameView is first used.
	 */
	public static Context context;

	LinearLayout layout_game;

	/**
	 * Reset in onCreate; when iswifigame is true, setScore prefixes the score with "you ".
	 */
	public static boolean iswifigame_ready = false;
	public static boolean iswifigame = false;


	boolean splash = true;

	TextView tvScore;
	TextView tvScorePlus;

	/**
	 * Monitor for every read and write of dialogIntent from menu, key and result callbacks.
	 */
	Object lock_dialogIntent = new Object();
	/**
	 * Non-null while an About or Pause screen started for a result has not yet returned.
	 */
	Intent dialogIntent;
	
	public boolean userLeft;
	public boolean userFinish;

	/**
	 * Request codes matched in onActivityResult; the About screen uses code 0, which only clears
	 * dialogIntent.
	 */
	final int GAMEOVER_ACTIVITY = 22;
	final int REQUEST_CODE_ABOUT = 1;
	final int OK_PAUSE_ACTIVITY=33;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iswifigame_ready = false;
		iswifigame = false;
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		SoundFactory.init(getApplicationContext());
		
		// Set here, before GameView is constructed below, because GameView's static initializers
		// read this field.
		context=getApplicationContext();

		store = new MyStore(getApplicationContext());
		setContentView(R.layout.activity_game);
		initDurations();

		layout_game = (LinearLayout) findViewById(R.id.layout_game);
		// The view starts its first game itself in onSizeChanged once it has a non-zero size.
		layout_game.addView(gameView = new GameView(this));

		ibAudio=(ImageButton) findViewById(R.id.ibAudio);
		bstart=findViewById(R.id.bStart);
		tvScore = (TextView) findViewById(R.id.tvScore);
		tvScorePlus = (TextView) findViewById(R.id.tvScorePlus);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Shows the icon that matches the audio setting currently in the store.
		setAudio();
		admob=new MyAdmob(this, (LinearLayout) findViewById(R.id.admob));
	}
	
	View bstart;
	ImageButton ibAudio;
	
	MyAdmob admob;
	/**
	 * Click handler: calls store.setAudio() and then redraws the icon from store.getAudio().
	 */
	public void setAudio(View v) {
		store.setAudio();
		setAudio();
	}
	private void setAudio() {
		boolean is=store.getAudio();
		ibAudio.setImageResource(is?R.drawable.audio:R.drawable.noaudio);
	}
	MyStore store;

	/**
	 * Posts to tvScore so it can be called off the UI thread; the cast truncates, so 12.9 shows as
	 * "12".
	 */
	public void setScore(final double score) {
		tvScore.post(new Runnable() {
			
			@Override
			public void run() {
				if (iswifigame)
					tvScore.setText(String.format("you %s", (int) score));
				else
					tvScore.setText(String.format("%s", (int) score));
				tvScore.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.score));
			}
		});
	}


	GameView gameView;

	@Override
	protected void onDestroy() {
		setVisible(false);
		gameView.kill();
		super.onDestroy();
	}

	private void initDurations() {
		Tool.SHORT_DURATION = getResources().getInteger(
				android.R.integer.config_shortAnimTime);
		Tool.MEDIUM_DURATION = getResources().getInteger(
				android.R.integer.config_mediumAnimTime);
		Tool.LONG_DURATION = getResources().getInteger(
				android.R.integer.config_longAnimTime);
		
		context=getApplicationContext();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}


	public void startGame() {

		gameView.startGame();
	}
	public void startGame(View v) {

		startGame();
		
	}

	/**
	 * At animation start the label shows the gap between the new total and the number now in
	 * tvScore, e.g. tvScore "10" and score 16 give "+6", while a score of 0 shows "0". At
	 * animation end the label is hidden and tvScore gets the new total.
	 */
	public void setScorePlus(final int score) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				Animation a = AnimationUtils
						.loadAnimation(getApplication(), R.anim.scoreplus);
				a.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						int points=Math.abs(score-getTvScore());
						tvScorePlus.setVisibility(View.VISIBLE);
						tvScorePlus.setText(score == 0 ? "0"
								: "+" + points);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						tvScorePlus.setVisibility(View.GONE);
						tvScore.setText("" + score);
						tvScore.startAnimation(AnimationUtils
								.loadAnimation(getApplicationContext(),
										R.anim.score));
					}

				});

				tvScorePlus.startAnimation(a);
			}
		});
	}

	/**
	 * Text that does not parse as a plain integer, such as "you 12", counts as 0.
	 */
	int getTvScore() {
		int score = 0;
		try {
			score = Integer.parseInt(tvScore.getText().toString());
		} catch (Exception e) {

		}
		return score;
	}
	/**
	 * Opens About only when no other screen is pending; the method returns false on every path.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		synchronized (lock_dialogIntent) {
			final int id = item.getItemId();
			switch (id) {
			case R.id.action_about:
				if (dialogIntent == null) {
					dialogIntent = new Intent(this, AboutActivity.class);
					startActivityForResult(dialogIntent, 0);
				}
				break;
			default:
				break;
			}
			return false;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are acted on only for RESULT_OK; dialogIntent is cleared below for every result.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case OK_PAUSE_ACTIVITY:
				// Expects the result intent to carry extras; getInt returns 0 when "result" is
				// missing, which restarts the game.
				int pauseResult=data.getExtras().getInt("result");
				// 0 restarts the game, 2 leaves it
				switch (pauseResult) {
				case 0:
					startGame();
					break;
				case 2:
					finish();
					break;
				default:
					break;
				}
				break;
			case GAMEOVER_ACTIVITY:
				int gameOverResult=data.getExtras().getInt("result");
				// 0 restarts the game, 1 leaves it
				switch (gameOverResult) {
				case 0:
					// Cleared before restarting so the new round starts with userFinish false.
					userFinish=false;
					startGame();
					break;
				case 1:
					finish();
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
		// Clearing it lets the next About or Pause screen open.
		synchronized (lock_dialogIntent) {
			dialogIntent = null;
		}
	}


	public void toast(final String str) {
		Toast.makeText(getBaseContext(), str, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPause() {
		// Sets the game's pause flag so the worker blocks at the start of its next loop.
		gameView.pause();
		admob.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		admob.resume();
		// Clears the pause flag and wakes the worker thread.
		gameView.resume();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens the pause screen and consumes the event.
		if (keyCode==KeyEvent.KEYCODE_MENU) {
			synchronized (lock_dialogIntent) {
				pause();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		synchronized (lock_dialogIntent) {
			pause();
		}
	}

	/**
	 * Callers hold lock_dialogIntent. A pending About or Pause screen blocks a second one.
	 */
	private void pause() {
		if (dialogIntent==null) {
			dialogIntent = new Intent(this, PauseActivity.class);
			startActivityForResult(dialogIntent, OK_PAUSE_ACTIVITY);
		}
	}
}
