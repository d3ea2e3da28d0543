/*
 * These tests check that stored data reads back and that bad stored data falls back to a default.
 * FileStore must return a written list unchanged and null for an id it never wrote. MyStore must
 * read missing or unparsable scores and last score as safe values rather than fail. Robolectric
 * supplies the application each store works against.
 */
package m6world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import m6world.fun.swipe.out.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	@Test
	public void fileStoreReadsBackWhatWasWrittenAndNullForAnUnknownId() {
		// read and write take only an id and a value, so the static context is assigned before
		// either is called.
		GameActivity.context = RuntimeEnvironment.getApplication();
		ArrayList<Double> scores = new ArrayList<Double>(List.of(9.0, 6.0));
		FileStore.write("scores", scores);
		assertEquals(scores, FileStore.read("scores"));
		assertNull(FileStore.read("never-written"));
	}

	@Test
	public void missingOrBrokenStoredScoresFallBack() {
		MyStore store = new MyStore(RuntimeEnvironment.getApplication());
		assertEquals(0, store.getLastScore(), 0);
		// Only 8.0 comes back: reading stops at the unparsable x, so the valid 2.0 after it is
		// dropped as well.
		store.setString("0SCORES", "8.0,x,2.0");
		assertEquals(List.of(8.0), store.getScores(RuntimeEnvironment.getApplication()));
		// An unparsable last score reads as 0, the same as the empty store at the start of this
		// test.
		store.setString("0LASTSCORE", "x");
		assertEquals(0, store.getLastScore(), 0);
	}
}
