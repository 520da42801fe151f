// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: no ad network is
// reached, so a loaded ad is a blank one.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/** A banner that draws nothing. */
public class AdView extends View implements Ad {
	public AdView(Context context, String placementId, AdSize size) {
		super(context);
	}

	public void loadAd() {
		Log.d("AdView", "loadAd");
	}

	public void destroy() {
	}
}
