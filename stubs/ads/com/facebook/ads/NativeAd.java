// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: no ad network is
// reached, so a loaded ad is a blank one.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** A blank native ad: empty texts and no images. */
public class NativeAd implements Ad {
	public static class Image {
	}

	private AdListener listener;

	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		BlankNetwork.load(this, listener);
	}

	public String getAdTitle() {
		return "";
	}

	public String getAdBody() {
		return "";
	}

	public String getAdSocialContext() {
		return "";
	}

	public String getAdCallToAction() {
		return "";
	}

	public Image getAdIcon() {
		return null;
	}

	public Image getAdCoverImage() {
		return null;
	}

	public void registerViewForInteraction(View view) {
	}

	/** A blank ad has no image, so nothing is shown. */
	public static void downloadAndDisplayImage(Image image, ImageView view) {
	}
}
