package m6world;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MyAdmob {
	LinearLayout layout;
	Context ctx;
	Activity activity;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	
	private AdView adView;
	public MyAdmob(Activity act,LinearLayout layout) {
		// The view is built on the application context, but pause and resume go through the
		// activity.
		ctx=act.getApplicationContext();
		activity=act;
		this.layout=layout;
		
		// Create an ad
		adView = new AdView(ctx);
		// SMART_BANNER sizes the banner to the screen width.
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		layout.addView(adView);
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		// Start loading the ad.
		adView.loadAd(adRequest);
	}

	public void pause() {
		 // Posted with runOnUiThread so the AdView is only touched on the UI thread, whatever
		 // thread calls pause or resume.
		 activity.runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
				 if (adView != null) {
					 adView.pause();
				 }
			 }
		 });
	}

	public void resume() {
		 activity.runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
				 if (adView != null) {
					 adView.resume();
				 }
			 }
		 });
	}

}
