/*
 * This test resolves the launcher activity through the package manager, as the system would, and
 * drives it through create, start, resume and visible. It then checks that the launcher is
 * MainActivity, that the home screen's labels are shown and that the ad container holds one child.
 * collect is also used by GameTest to read the text of the About screen.
 */
package m6world.fun.swipe.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does: the launcher activity of the manifest, created and resumed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherShowsHomeScreen() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).create().start().resume().visible().get();
		List<String> texts = new ArrayList<String>();
		collect(home.getWindow().getDecorView(), texts);
		// The labels found are printed so a failing run shows what the screen held.
		System.out.println("Home screen: " + texts);
		assertEquals(MainActivity.class, launcher);
		assertTrue(texts.containsAll(List.of("Swipe Out", "Timed", "Moves", "Wifi", "Scores", "Exit")));
		// The admob container must hold exactly one child view.
		assertEquals(1, ((ViewGroup) home.findViewById(R.id.admob)).getChildCount());
	}

	/**
	 * The walk is recursive and depth first. isShown is false if the view or any of its ancestors
	 * is hidden, so text under a hidden parent is left out.
	 */
	static void collect(View v, List<String> texts) {
		if (v instanceof TextView && v.isShown())
			texts.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), texts);
	}
}
