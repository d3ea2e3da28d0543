// Stand-in for the ads service's listener: the service is not rebuilt here.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
