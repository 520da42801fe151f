// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: no ad network is
// reached, so a loaded ad is a blank one.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/** Answers onAdLoaded later on the main thread, as a network answers. */
	public void loadAd() {
		Log.d("InterstitialAd", "loadAd");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdLoaded(InterstitialAd.this);
			}
		});
	}

	public void show() {
		Log.d("InterstitialAd", "show");
	}

	public void destroy() {
	}
}
