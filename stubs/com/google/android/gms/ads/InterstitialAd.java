// Stand-in for the ads service's full-screen ad: the service is not rebuilt here. loadAd fetches
// nothing; it tells the listener onAdLoaded on the main thread after it returns, as a loaded ad
// would, and show has no ad to show. Both are logged under the tag InterstitialAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.i("InterstitialAd", "loaded");
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public void show() {
		Log.i("InterstitialAd", "show: no ad to show");
	}
}
