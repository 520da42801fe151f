// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: no ad network is
// reached, so a loaded ad is a blank one.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Answers a load with onAdLoaded later on the main thread, as a network answers. */
class BlankNetwork {
	static void load(final Ad ad, final AdListener listener) {
		Log.d(ad.getClass().getSimpleName(), "loadAd");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdLoaded(ad);
			}
		});
	}
}
