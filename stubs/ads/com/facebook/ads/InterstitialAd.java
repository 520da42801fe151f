// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: no ad network is
// reached, so a loaded ad is a blank one.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		BlankNetwork.load(this, listener);
	}

	public void show() {
		Log.d("InterstitialAd", "show");
	}

	public void destroy() {
	}
}
