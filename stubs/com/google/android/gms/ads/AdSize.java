// Stand-in for the ads service's banner sizes: the service is not rebuilt here.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
