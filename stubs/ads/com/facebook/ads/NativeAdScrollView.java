// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: no ad network is
// reached, so a loaded ad is a blank one.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdScrollView extends View {
	public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
		super(context);
	}
}
