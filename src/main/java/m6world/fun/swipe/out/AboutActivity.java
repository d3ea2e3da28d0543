package m6world.fun.swipe.out;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen: the app name and how to play. Back closes it, and the caller then clears its guard
 * in onActivityResult.
 */
public class AboutActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
