/*
 * These tests play the game the way a player would. Each one starts GameActivity from the home
 * screen's Timed button, then polls in real time until the GameView's worker thread has dropped
 * the grid into place. It then sends MotionEvents aimed at grid items, so the tests can make
 * chains and check the score, the refill, the stored top three, the game-over board, pausing,
 * audio and About. Because the view animates on its own thread, the tests rely on Thread.sleep,
 * and stopGame shuts the view down after every test so no worker outlives it. The controller, game
 * and view fields are shared by every helper and are set again by each test.
 */
package m6world.fun.swipe.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import m6world.MyStore;
import m6world.SoundFactory;
import m6world.fun.factory.Item;
import m6world.scoring.CopyOfGameOverActivity;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Set by startGame, or directly by the About test; stopGame uses view after every test.
	 */
	ActivityController<GameActivity> controller;
	GameActivity game;
	GameView view;

	/** Clicks a home-screen button and returns the intent of the screen it opened. */
	static Intent clickHome(int button) {
		// A fresh home screen is built for each click, and only the intent it started is returned;
		// the activity that intent names is not built here.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(button).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	/** Starts the game from the Timed button and waits until the grid has dropped into place. */
	void startGame() throws InterruptedException {
		// The Timed button's own intent is used, so the game gets the extras and the stored mode
		// that the home screen set (mode 0, which the first test checks).
		controller = Robolectric.buildActivity(GameActivity.class, clickHome(R.id.btimed)).setup();
		game = controller.get();
		view = game.gameView;
		settle();
	}

	void settle() throws InterruptedException {
		// The loop polls every 50 ms up to 100 times, so it waits about 5 s at most; a grid that
		// never settles then fails with "grid settled" instead of hanging.
		for (int n = 0; n < 100 && !settled(); n++)
			Thread.sleep(50);
		assertTrue("grid settled", settled());
	}

	boolean settled() {
		// The grid is not settled before the items exist or once the clock has run out.
		if (view.items == null || view.timeLeft <= 0)
			return false;
		for (int i = 0; i < view.items.length; i++)
			for (int j = 0; j < view.items[i].length; j++)
				if (Math.abs(view.items[i][j].getY() - view.base[i][j].getY()) > 0.5f)
					return false;
		return true;
	}

	/** Stops the clock and the falling items, so that touches land where the items stand. */
	void freeze() throws InterruptedException {
		view.pause();
		// The sleep lets the pause reach the worker thread before the test reads item positions.
		Thread.sleep(100);
	}

	boolean touch(int action, int row, int col) {
		Item it = view.items[row][col];
		// The touch point is the item's x and y each offset by r, a point the view maps back to
		// this cell; the result of onTouch is returned so a caller can check whether the touch was
		// taken.
		return view.onTouch(view, MotionEvent.obtain(0, 0, action, it.getX() + it.r, it.getY() + it.r, 0));
	}

	/** Gives the cells one value and swipes over them: down on the first, moves over the rest, up. */
	void swipe(int[]... cells) {
		for (int[] c : cells)
			view.items[c[0]][c[1]].setValue(2);
		for (int k = 0; k < cells.length; k++)
			touch(k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, cells[k][0], cells[k][1]);
		// The release is sent at the first cell, not the last; chains still score, so the point of
		// release does not decide the outcome.
		touch(MotionEvent.ACTION_UP, cells[0][0], cells[0][1]);
	}

	@After
	public void stopGame() {
		// The view is killed and then resumed, so a view left paused by freeze does not stay
		// paused after the test; the null check covers tests that fail before a view exists.
		if (view != null) {
			view.kill();
			view.resume();
		}
	}

	@Test
	public void timedGameScoresAChainOfThreeAndRefillsFromTheTop() throws Exception {
		startGame();
		assertEquals(0, new MyStore(game).getMode());
		// The grid is indexed as items[row][col]: 7 rows of 6 columns.
		assertEquals(7, view.items.length);
		assertEquals(6, view.items[0].length);
		freeze();

		swipe(new int[] {3, 0}, new int[] {3, 1});
		// A chain of two scores nothing.
		assertEquals(0, view.score, 0);

		// The item above (3,1) is kept so the test can check that it drops one row once (3,1) is
		// removed.
		Item above = view.items[2][1];
		Item[] picked = {view.items[3][0], view.items[3][1], view.items[4][2]};
		// (4,2) touches (3,1) only at a corner, so diagonal neighbours join a chain.
		swipe(new int[] {3, 0}, new int[] {3, 1}, new int[] {4, 2});
		assertEquals(6, view.score, 0);
		// A score of 6 adds 6 / 88.0 to the clock.
		assertEquals(6 / 88.0, view.timeLeftAdded, 1e-9);
		// Each removed item is reused at row 0 of its own column. Column 1 lost one item, so (2,1)
		// moves down to (3,1).
		assertSame(picked[1], view.items[0][1]);
		assertSame(above, view.items[3][1]);
		assertSame(picked[2], view.items[0][2]);
		for (Item it : picked)
			assertTrue(!it.isSelected() && it.getY() == -it.r);
	}

	@Test
	public void chainTakesOnlySameValuedNeighboursAndBackingUpUndoesThePick() throws Exception {
		startGame();
		freeze();
		// Cells (5,0) to (5,3) get value 1, and the neighbour (4,1) gets a different value, 3.
		for (int j = 0; j < 4; j++)
			view.items[5][j].setValue(1);
		view.items[4][1].setValue(3);
		touch(MotionEvent.ACTION_DOWN, 5, 0);
		// (5,2) is two columns away from (5,0), so it is skipped and the chain stays at one item.
		touch(MotionEvent.ACTION_MOVE, 5, 2);
		// (4,1) is adjacent but holds 3, not 1, so it is skipped as well.
		touch(MotionEvent.ACTION_MOVE, 4, 1);
		assertEquals(1, view.sitems.size());
		touch(MotionEvent.ACTION_MOVE, 5, 1);
		// Moving back onto the item picked before the last one takes the last pick off the chain.
		touch(MotionEvent.ACTION_MOVE, 5, 0);
		assertEquals(1, view.sitems.size());
		assertFalse(view.items[5][1].isSelected());
		touch(MotionEvent.ACTION_MOVE, 5, 1);
		touch(MotionEvent.ACTION_MOVE, 5, 2);
		touch(MotionEvent.ACTION_UP, 5, 2);
		// Three items of value 1 score 6, the same as three items of value 2 in the first test.
		assertEquals(6, view.score, 0);
	}

	@Test
	public void gameOverKeepsTheTopThreeAndOpensTheBoardWithTheNewScore() throws Exception {
		MyStore store = new MyStore(RuntimeEnvironment.getApplication());
		// Four earlier scores are stored, so that only the best three can be kept.
		for (double s : new double[] {3, 9, 6, 2})
			store.setScores(s);
		startGame();
		// HOWLONG is set before pressing Start so that the restarted game runs with it; at 1 the
		// clock runs out inside the polling loop below.
		view.HOWLONG = 1;
		game.findViewById(R.id.bStart).performClick();
		settle();
		freeze();
		swipe(new int[] {2, 2}, new int[] {2, 3}, new int[] {2, 4});
		view.resume();
		for (int n = 0; n < 100 && !game.isFinishing(); n++)
			Thread.sleep(50);
		assertTrue(game.isFinishing());
		// The new 6 ties the old 6, and the 3 and the 2 drop off, so the list is kept highest
		// first and holds at most three scores.
		assertEquals("[9.0, 6.0, 6.0]", store.getScores(game).toString());
		// Once the game is over, touches are refused.
		assertFalse(touch(MotionEvent.ACTION_DOWN, 0, 0));

		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(CopyOfGameOverActivity.class.getName(), next.getComponent().getClassName());
		CopyOfGameOverActivity over = Robolectric.buildActivity(CopyOfGameOverActivity.class, next).setup().get();
		// Idling runs the work posted to the main looper, such as the interstitial's onAdLoaded
		// callback, before the views are read.
		shadowOf(over.getMainLooper()).idle();
		assertEquals("you 6", ((TextView) over.findViewById(R.id.tvYouScored)).getText().toString());
		ListView board = over.findViewById(R.id.lvScoreBox);
		assertEquals(3, board.getAdapter().getCount());
		for (int k = 0; k < 3; k++) {
			View row = board.getAdapter().getView(k, null, board);
			assertEquals(k == 0 ? "9" : "6", ((TextView) row.findViewById(R.id.tvScore)).getText().toString());
			// Only row 1 gets the highlighted background: with a tie, the first row equal to the
			// new score is the one marked.
			assertEquals(k == 1 ? R.drawable.style_bgitems : R.drawable.style_bgitem,
					shadowOf(row.getBackground()).getCreatedFromResId());
		}
		assertEquals(R.drawable.style_bgitems, shadowOf(board.getAdapter().getView(1, null, board).getBackground()).getCreatedFromResId());

		// On this board, the button with id bmoves starts a new game and closes the board; it
		// leaves the mode at 0.
		over.findViewById(R.id.bmoves).performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
		assertTrue(over.isFinishing());
		assertEquals(0, store.getMode());
	}

	@Test
	public void backOrMenuKeyOpensPauseOnceAndTheClockStandsStillWhilePaused() throws Exception {
		startGame();
		// Back and then Menu start only one PauseActivity, because a second request is refused
		// while the first is open.
		game.onBackPressed();
		game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Intent pause = shadowOf(game).getNextStartedActivity();
		assertEquals(PauseActivity.class.getName(), pause.getComponent().getClassName());
		assertNull(shadowOf(game).getNextStartedActivity());

		// Pausing the activity stops the clock: timeLeft does not change across 200 ms, and it
		// falls again once the activity resumes.
		controller.pause();
		Thread.sleep(100);
		double stopped = view.timeLeft;
		Thread.sleep(200);
		assertEquals(stopped, view.timeLeft, 0);
		controller.resume();
		Thread.sleep(200);
		assertTrue(view.timeLeft < stopped);

		// A cancelled result from the pause screen clears its guard, so Menu can open the pause
		// screen again.
		shadowOf(game).receiveResult(pause, Activity.RESULT_CANCELED, null);
		game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(PauseActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		controller.pause();
		Thread.sleep(100);
		// Destroying the activity must end the view's worker thread within one second.
		controller.stop().destroy();
		view.work.join(1000);
		assertFalse(view.work.isAlive());
	}

	@Test
	public void pauseChoicesRestartResumeOrEndTheGameAndFinishBroadcastClosesIt() throws Exception {
		startGame();
		game.onBackPressed();
		Intent toPause = shadowOf(game).getNextStartedActivity();
		int[] buttons = {R.id.brestart, R.id.bresume, R.id.bexit};
		GameView.Work work = view.work;
		// The pause screen's result codes 0, 1 and 2 mean restart, resume and exit. Each returns
		// RESULT_OK with the code in the "result" extra.
		for (int result = 0; result < 3; result++) {
			PauseActivity pause = Robolectric.buildActivity(PauseActivity.class, toPause).setup().get();
			pause.findViewById(buttons[result]).performClick();
			assertTrue(pause.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(pause).getResultCode());
			assertEquals(result, shadowOf(pause).getResultIntent().getExtras().getInt("result"));
			shadowOf(game).receiveResult(toPause, Activity.RESULT_OK, shadowOf(pause).getResultIntent());
			if (result == 0)
				assertNotSame(work, view.work);
			// Only result 2 finishes the game.
			assertEquals(result == 2, game.isFinishing());
		}

		PauseActivity pause = Robolectric.buildActivity(PauseActivity.class, toPause).setup().get();
		// The action of the broadcast is "finish" followed by the pause screen's canonical class
		// name; idling the looper delivers it, and the pause screen closes.
		game.sendBroadcast(new Intent("finish" + PauseActivity.class.getCanonicalName()));
		shadowOf(game.getMainLooper()).idle();
		assertTrue(pause.isFinishing());
	}

	@Test
	public void audioButtonFlipsTheSettingAndSoundsFollowIt() throws Exception {
		startGame();
		freeze();
		ImageButton audio = game.findViewById(R.id.ibAudio);
		for (boolean on : new boolean[] {true, false}) {
			// The store starts with audio off, so the first click turns it on and the second turns
			// it off.
			audio.performClick();
			assertEquals(on, new MyStore(game).getAudio());
			assertEquals(on ? R.drawable.audio : R.drawable.noaudio, shadowOf(audio.getDrawable()).getCreatedFromResId());
			// The sound pool is read from SoundFactory's private static field soundPool so that
			// the sounds played can be checked.
			ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getStaticField(SoundFactory.class, "soundPool"));
			pool.clearPlayed();
			view.items[1][0].setValue(4);
			touch(MotionEvent.ACTION_DOWN, 1, 0);
			// Touching down on one item plays the pick sound only when audio is on; it never plays
			// the coin sound.
			assertEquals(on, pool.wasResourcePlayed(R.raw.pick));
			assertFalse(pool.wasResourcePlayed(R.raw.coin));
			touch(MotionEvent.ACTION_UP, 1, 0);
			swipe(new int[] {1, 0}, new int[] {1, 1}, new int[] {1, 2});
			// A scoring chain of three plays the coin sound only when audio is on.
			assertEquals(on, pool.wasResourcePlayed(R.raw.coin));
		}
	}

	@Test
	public void aboutOpensOnceWhileOpenFromHomeAndGame() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This game is built without a launch intent, and nothing waits for its grid; only the
		// About menu is used.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		view = game.gameView;
		for (Activity screen : new Activity[] {home, game}) {
			shadowOf(screen).clickMenuItem(R.id.action_about);
			// The second click comes while About is still open, so it starts nothing.
			shadowOf(screen).clickMenuItem(R.id.action_about);
			Intent about = shadowOf(screen).getNextStartedActivity();
			assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
			assertNull(shadowOf(screen).getNextStartedActivity());

			AboutActivity shown = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
			ArrayList<String> texts = new ArrayList<String>();
			// StartTest.collect gathers only the text that is shown on screen.
			StartTest.collect(shown.getWindow().getDecorView(), texts);
			assertTrue(texts.contains(shown.getString(R.string.connectmultiple)));
			shown.onBackPressed();
			assertTrue(shown.isFinishing());
			// Passing About's result back to the screen that opened it clears that screen's guard,
			// so the next click opens About again.
			shadowOf(screen).receiveResult(about, shadowOf(shown).getResultCode(), null);
			shadowOf(screen).clickMenuItem(R.id.action_about);
			assertEquals(AboutActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
