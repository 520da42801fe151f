// Stand-in for the StartApp SDK, which is not rebuilt here: no ad network is reached.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
	/** Two activities create their ad before they have a context, so it may be null. */
	public StartAppAd(Context context) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void showAd() {
		Log.d("StartAppAd", "showAd");
	}

	public void loadAd() {
		Log.d("StartAppAd", "loadAd");
	}
}
