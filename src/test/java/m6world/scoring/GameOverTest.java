/*
 * These tests cover the game-over board. They check how often the interstitial is shown, the wifi
 * result line against a peer, and the board opened from the home screen's Scores button through
 * the mode picker. open builds the board and idles the main looper so that posted work has run
 * before the views are read. Scores and the mode are prepared through MyStore.
 */
package m6world.scoring;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import m6world.MyStore;
import m6world.fun.swipe.out.MainActivity;
import m6world.fun.swipe.out.R;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
	MyStore store = new MyStore(RuntimeEnvironment.getApplication());

	static CopyOfGameOverActivity open(Intent intent) {
		CopyOfGameOverActivity over = Robolectric.buildActivity(CopyOfGameOverActivity.class, intent).setup().get();
		shadowOf(over.getMainLooper()).idle();
		return over;
	}

	static String text(CopyOfGameOverActivity over, int id) {
		return ((TextView) over.findViewById(id)).getText().toString();
	}

	@Test
	public void everyGameOverCountsAndEveryFourthFromTheFirstShowsAnInterstitial() {
		List<Integer> shownAt = new ArrayList<Integer>();
		for (int n = 1; n <= 5; n++) {
			ShadowLog.clear();
			// A null intent opens the board as a plain game over.
			open(null);
			// The interstitial logs "show" under the tag InterstitialAd each time it is asked to
			// show, so the log records which openings showed it.
			if (ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(l -> l.msg.startsWith("show")))
				shownAt.add(n);
		}
		// Shows happen on the 1st and 5th openings, every fourth from the first, and the stored
		// count reaches 5.
		assertEquals(List.of(1, 5), shownAt);
		assertEquals(5, store.getInterstitial(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void wifiGameOverShowsWinLoseOrDrawAgainstThePeer() {
		store.setLastScore(12);
		String[] results = {"You win 12", "You lose 12", "You draw 12"};
		// Against a last score of 12, a peer at 9 gives a win, 15 a loss and 12 a draw.
		int[] peers = {9, 15, 12};
		for (int k = 0; k < 3; k++) {
			Intent intent = new Intent().putExtra("iswifigame", true).putExtra("score_peer", peers[k]).putExtra("username_peer", "bob");
			CopyOfGameOverActivity over = open(intent);
			assertEquals(results[k], text(over, R.id.tvYouScored));
			assertEquals("bob " + peers[k], text(over, R.id.tvScore_peer));
			assertEquals(View.VISIBLE, over.findViewById(R.id.tvVsOver).getVisibility());
		}
	}

	@Test
	public void scoresButtonOpensTheChosenModesBoardWithoutAScoreLine() {
		// 7 is stored under mode 1, and the mode is then set back to 0, so the board must follow
		// the mode chosen in the picker.
		store.setMode(1);
		store.setScores(7);
		store.setMode(0);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.bscores).performClick();
		Intent toPicker = shadowOf(home).getNextStartedActivity();
		assertEquals(ShowScoresActivity.class.getName(), toPicker.getComponent().getClassName());

		ShowScoresActivity picker = Robolectric.buildActivity(ShowScoresActivity.class, toPicker).setup().get();
		picker.findViewById(R.id.bmoves).performClick();
		assertEquals(1, store.getMode());
		CopyOfGameOverActivity over = open(shadowOf(picker).getNextStartedActivity());
		// Opened from the picker, the board hides the "you" line, since no game was just played.
		assertEquals(View.GONE, over.findViewById(R.id.tvYouScored).getVisibility());
		assertEquals(" ( Moves ) scores", text(over, R.id.tvTitle));
		assertEquals("7", ((TextView) ((ListView) over.findViewById(R.id.lvScoreBox)).getAdapter()
				.getView(0, null, null).findViewById(R.id.tvScore)).getText().toString());
	}
}
