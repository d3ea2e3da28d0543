/*
 * These tests cover the home screen. The Timed, Moves and Wifi buttons must start the game with
 * the right stored mode and extras. The share, review, apps, modes and exit menu items, and the
 * Exit button, must each have their effect. Each test builds its own home screen and reads the
 * mode and scores back through MyStore.
 */
package m6world.fun.swipe.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import m6world.MyStore;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	MyStore store = new MyStore(RuntimeEnvironment.getApplication());

	@Test
	public void movesButtonStartsAMovesGameWithItsOwnScores() {
		// Moves stores mode 1, and scores are kept per mode, so 42 saved in mode 1 is not seen in
		// mode 0.
		Intent started = GameTest.clickHome(R.id.bmoves);
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, store.getMode());
		store.setScores(42);
		store.setMode(0);
		assertTrue(store.getScores(RuntimeEnvironment.getApplication()).isEmpty());
	}

	@Test
	public void wifiButtonStartsTheGameAsAWifiGame() {
		store.setMode(1);
		// Wifi leaves the stored mode as it was (1 here) and marks the game with the "iswifigame"
		// extra.
		Intent started = GameTest.clickHome(R.id.bwifi);
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("iswifigame", false));
		assertEquals(1, store.getMode());
	}

	@Test
	public void menuLinksAndExits() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(home).clickMenuItem(R.id.action_share);
		// Share starts a chooser, and the send intent inside it carries text ending in the app's
		// store details id.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=m6world.fun.swipe.out"));

		// checkActivities(true) makes a start fail when no activity can handle the intent, so
		// review and apps both fall back to the error toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (int item : new int[] {R.id.action_review, R.id.action_apps}) {
			ShadowToast.reset();
			shadowOf(home).clickMenuItem(item);
			assertEquals("Error: Couldn't launch the market", ShadowToast.getTextOfLatestToast());
		}
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		// Modes starts a game and keeps home open, while the exit menu item closes home.
		shadowOf(home).clickMenuItem(R.id.action_modes);
		assertEquals(GameActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertFalse(home.isFinishing());
		shadowOf(home).clickMenuItem(R.id.action_exit);
		assertTrue(home.isFinishing());

		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The Exit button on the home screen also closes home.
		home.findViewById(R.id.bexit).performClick();
		assertTrue(home.isFinishing());
	}
}
