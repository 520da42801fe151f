/*
 * Welcome screen that shows ads, links to other screens and store pages, and fills three
 * promotional image slots from a downloaded feed. onCreate sets the layout, starts DownloadJSON if
 * a network is connected, then requests a native ad, an interstitial and a banner before wiring
 * the buttons in setUpButtons. DownloadJSON fills the static feed_apps list on a background
 * thread, and onPostExecute loads each entry's image into app1 to app3. The click handlers for
 * those images read package names from the same list, choosing between the feed and fixed fallback
 * packages by the isInternetPresent flag set once in onCreate. When the interstitial loads it is
 * shown at once; when it fails, a StartApp ad is shown instead.
 */
package com.ia2.rtcinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomePgFlash extends Activity implements
		InterstitialAdListener, NativeAdsManager.Listener {
	/**
	 * Placement IDs passed to the interstitial in loadInterstitialAdFB and to the banner in
	 * onCreate.
	 */
	public static final String innerstialIDFB = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
	public static final String bannerIDFB = "YOUR_FB_BANNER_PLACEMENT_ID";
	// Intent for opening a store page
	Intent store_page;
	/**
	 * Looked up in setUpButtons; app1, app2 and app3 show feed entries 0, 1 and 2 respectively.
	 */
	ImageView share_app, rate_app, recomm_apps, app1, app2, app3;
	LinearLayout select_bus;
	private RelativeLayout nativeAdContainer;
	private LinearLayout l_adView;

	InterstitialAd interstitialAd;
	AdRequest adRequest;
	// FaceBook banner
	AdView adViewFB;
	// FaceBook Intertistialad
	private com.facebook.ads.InterstitialAd interstitialAd_fb;
	// FaceBook Native Ad
	private NativeAd nativeAd;
	/**
	 * Fades a view from full opacity to 20%; shared by the share, rate and recommended-apps
	 * handlers.
	 */
	private AlphaAnimation buttonClickeffect;

	// Start app ads
	StartAppAd startAppAd;
	//Net connection
	boolean isInternetPresent = false;
	// JSON Node names

	static String APP_NAME = "appname";
	static String COUNTRY = "appimage";
	/**
	 * Key under which doInBackground stores each entry's package, read back by the app1 to app3
	 * click handlers.
	 */
	static String APP_PACKAGE = "apppackage";
	static String APP_IMAGE = "appimage";

	JSONArray jsonarray;
	JSONObject jsonobject;
	// Downloaded app entries
	static ArrayList<HashMap<String, String>> feed_apps;
	private NativeAdsManager manager;
	private AdChoicesView adChoicesView;
	private NativeAdScrollView scrollView;

	/**
	 * A new interstitial is created on every call, with this activity as its listener, so
	 * onAdLoaded shows it and onError falls back to StartApp.
	 */
	private void loadInterstitialAdFB() {

		interstitialAd_fb = new com.facebook.ads.InterstitialAd(
				getApplicationContext(), innerstialIDFB);
		interstitialAd_fb.setAdListener(this);
		interstitialAd_fb.loadAd();
	}

	
	@Override
	public void onDestroy() {
		// Both ads are assigned in onCreate; the checks avoid a NullPointerException if the
		// activity is destroyed before they were assigned.
		if (interstitialAd_fb != null) {
			interstitialAd_fb.destroy();
		}
		if (adViewFB != null) {
			adViewFB.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// startAppAd is created in onCreate, which runs before onResume, so it is set here.
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();

	}

	/**
	 * The ad view is inflated only once the ad has loaded, so nothing is added to the container if
	 * loading fails.
	 */
	private void showNativeAd() {
		nativeAd = new NativeAd(this, "YOUR_FB_NATIVE_PLACEMENT_ID");
		nativeAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Drops callbacks from an earlier NativeAd object, since nativeAd always points at
				// the most recent request.
				if (ad != nativeAd) {
					return;
				}
				nativeAdContainer = (RelativeLayout) findViewById(R.id.native_ad_container);
				LayoutInflater inflater = LayoutInflater
						.from(WelcomePgFlash.this);
				// Inflated with attachToRoot false so the container's layout params apply, then
				// added explicitly on the next line.
				l_adView = (LinearLayout) inflater.inflate(R.layout.ad_unit,
						nativeAdContainer, false);
				nativeAdContainer.addView(l_adView);

				ImageView nativeAdIcon = (ImageView) l_adView
						.findViewById(R.id.native_ad_icon);
				TextView nativeAdTitle = (TextView) l_adView
						.findViewById(R.id.native_ad_title);
				TextView nativeAdBody = (TextView) l_adView
						.findViewById(R.id.native_ad_body);
				MediaView nativeAdMedia = (MediaView) l_adView
						.findViewById(R.id.native_ad_media);
				TextView nativeAdSocialContext = (TextView) l_adView
						.findViewById(R.id.native_ad_social_context);
				Button nativeAdCallToAction = (Button) l_adView
						.findViewById(R.id.native_ad_call_to_action);

				// Setting the Text
				nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
				nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
				nativeAdTitle.setText(nativeAd.getAdTitle());
				nativeAdBody.setText(nativeAd.getAdBody());

				// Downloading and setting the ad icon.
				NativeAd.Image adIcon = nativeAd.getAdIcon();
				NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

				// The return value is discarded; the MediaView renders the cover image itself from
				// the ad.
				nativeAd.getAdCoverImage();
				// Render the Cover Image
				nativeAdMedia.setNativeAd(nativeAd);

				// Register the ad view to listen for clicks.
				nativeAd.registerViewForInteraction(l_adView);
			}

			@Override
			public void onAdClicked(Ad ad) {

			}
		});
		// Request an ad
		nativeAd.loadAd();
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		// The SDK is initialised before the StartAppAd object is constructed from it.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		startAppAd = new StartAppAd(this);
		// The layout must be set before showNativeAd and setUpButtons look up views in it.
		setContentView(R.layout.welcome_pg);
		// Checked only here; the flag is never refreshed, so the click handlers keep using this
		// startup result.
		isInternetPresent = isConnectingToInternet();
		if (isInternetPresent) {
			Log.d("State", isInternetPresent + "  " + "executing");
			new DownloadJSON(getApplicationContext()).execute();
		}
		// These ad requests run whether or not a connection was found.
		showNativeAd();
		loadInterstitialAdFB();
		adViewFB = new AdView(getApplicationContext(), bannerIDFB,
				AdSize.BANNER_HEIGHT_50);
		// The banner is added to the fb_ad container before loadAd, so it has a place in the
		// layout once filled.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.fb_ad);
		// Add the ad view to your activity layout
		layout.addView(adViewFB);
		adViewFB.loadAd();
		setUpButtons();
	}

	@SuppressWarnings("deprecation")
	private void setUpButtons() {
		select_bus = (LinearLayout) findViewById(R.id.btnflashid);
		rate_app = (ImageView) findViewById(R.id.rate_app_id);
		share_app = (ImageView) findViewById(R.id.share_app_id);
		recomm_apps = (ImageView) findViewById(R.id.recomm_apps_id);
		app1 = (ImageView) findViewById(R.id.app1_id);
		app2 = (ImageView) findViewById(R.id.app2_id);
		app3 = (ImageView) findViewById(R.id.app3_id);
		//Animation for imageview
		final Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		// One Animation instance is shared by all three views.
		app1.setAnimation(zoomin);
		app2.setAnimation(zoomin);
		app3.setAnimation(zoomin);

		buttonClickeffect = new AlphaAnimation(1f, .2f);

		select_bus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This activity is not finished, so backing out of MainActivity returns here.
				Intent ingo = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(ingo);
			}
		});
		share_app.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(buttonClickeffect);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/*");
				share.putExtra(Intent.EXTRA_TITLE, "Flashlight on Clap");
				share.putExtra(Intent.EXTRA_TEXT,
						"Flashlight on Clap"+'\n'+
								"https://play.google.com/store/apps/details?id=com.ismartcreations.flashlightonclap");
				// The chooser lets the user pick the app that receives the shared text.
				startActivity(Intent.createChooser(share, "share"));

			}
		});
		rate_app.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonClickeffect);
				Intent rate_me = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(String.format("market://details?id=%1$s",
								getPackageName())));
				startActivity(rate_me);

			}
		});
		recomm_apps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonClickeffect);
				// Opens a store search for the publisher's listings.
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://search?q=pub:Sample+Studio"));
				startActivity(intent);

			}
		});
		
		app1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception in the try, such as feed_apps still null because the download has
				// not finished, or holding no entry at index 0 after a JSON error, moves control
				// to the catch, which opens the same fixed package as the offline branch.
				try {
					if(!isInternetPresent){
						Log.d("App State ", !isInternetPresent + "  " + "Skipped");
						store_page = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(String.format(
										"market://details?id=%1$s",
										"com.studio99apps.mynameringtone")));
					}
					else{
						Log.d("App State ", !isInternetPresent + "  " + "Loaded");
					 store_page = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(String.format(
									"market://details?id=%1$s",
									feed_apps.get(0).get(APP_PACKAGE))));
					}
					startActivity(store_page);
				} catch (Exception e) {
					store_page = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(String.format(
									"market://details?id=%1$s",
									"com.studio99apps.mynameringtone")));
					startActivity(store_page);
				}

			}
		});
		// Same logic as app1, using feed entry 1 and its own fallback package.
		app2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if(!isInternetPresent){
						Log.d("App State ", !isInternetPresent + "  " + "Skipped");
						store_page = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(String.format(
										"market://details?id=%1$s",
										"com.studio99apps.fingerscan.lovecalculator")));
					}
					else{
						Log.d("App State ", !isInternetPresent + "  " + "Loaded");
					store_page = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(String.format("market://details?id=%1$s",
									feed_apps.get(1).get(APP_PACKAGE))));
					}
					startActivity(store_page);
				} catch (Exception e) {
					store_page = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(String
									.format("market://details?id=%1$s",
											"com.studio99apps.fingerscan.lovecalculator")));
					startActivity(store_page);
				}
			}

		});
		// Same logic as app1, using feed entry 2 and its own fallback package.
		app3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if(!isInternetPresent){
						Log.d("App State ", !isInternetPresent + "  " + "Skipped");
						store_page = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(String
										.format("market://details?id=%1$s",
												"com.ia2.bpscanner")));
					}
					else{
						Log.d("App State ", !isInternetPresent + "  " + "Loaded");
					store_page = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(String.format("market://details?id=%1$s",
									feed_apps.get(2).get(APP_PACKAGE))));
					}
					startActivity(store_page);
				} catch (Exception e) {
					store_page = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(String
									.format("market://details?id=%1$s",
											"com.ia2.bpscanner")));
					startActivity(store_page);
				}
			}

		});

	}

	/**
	 * Returns true when the package manager finds the given package; a NameNotFoundException means
	 * it is not installed.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = this.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	@Override
	public void onBackPressed() {
		// super is not called, so Back does not close this screen; each press starts MoreApps
		// instead.
		Intent inrec = new Intent(getApplicationContext(), MoreApps.class);
		startActivity(inrec);
	}

	/**
	 * The banner has no listener set here, so this callback reports interstitial failures; a
	 * StartApp ad is shown and the next one requested.
	 */
	@Override
	public void onError(Ad arg0, AdError arg1) {
		startAppAd.showAd();
		startAppAd.loadAd();

	}

	@Override
	public void onAdClicked(Ad arg0) {

	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Shows the interstitial as soon as it loads, so it appears over the welcome screen
		// shortly after startup.
		interstitialAd_fb.show();
	}

	@Override
	public void onInterstitialDismissed(Ad arg0) {
	}

	@Override
	public void onInterstitialDisplayed(Ad arg0) {
	}

	@Override
	public void onAdError(AdError arg0) {
	}

	/**
	 * Removes any earlier scroll view before adding a new one, so repeated loads do not stack
	 * views in the container.
	 */
	@Override
	public void onAdsLoaded() {
		if (scrollView != null) {
			LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
			nativeAdContainer.removeView(scrollView);
		}
		// Create a NativeAdScrollView container.

		scrollView = new NativeAdScrollView(this, manager,
				NativeAdView.Type.HEIGHT_120);

		// Add ads into the ad list view
		LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
		nativeAdContainer.addView(scrollView);
	}

	/**
	 * Fetches the promoted-app feed off the UI thread; results are passed back only through the
	 * shared feed_apps field.
	 */
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {
		private Context mContext;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		public DownloadJSON(Context context) {
			mContext = context;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Create an array
			try {
				// A fresh list replaces the previous one at the start of every run; because the
				// field is static, all instances of this activity see it.
				feed_apps = new ArrayList<HashMap<String, String>>();
				// Retrieve JSON Objects from the given URL address
				jsonobject = JSONfunctions
						.getJSONfromURL("http://cdn.sample-feed.example/json_files/truecaller_front.json");

				try {
					// Locate the array name in JSON
					jsonarray = jsonobject.getJSONArray("Apps");
					Log.d("String", jsonarray.toString());
					// Exactly three entries, at indices 0 to 2, are read; if the array is shorter,
					// getJSONObject throws, the loop stops, and the list keeps the maps added so
					// far.
					for (int i = 0; i < 3; i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						jsonobject = jsonarray.getJSONObject(i);
						// Retrieve JSON Objects

						
						map.put("appname", jsonobject.getString("appname"));
						map.put("apppackage",
								jsonobject.getString("apppackage"));
						map.put("appimage",
								jsonobject.getString("appimage"));
						
						// Replace an entry for this app with the fourth entry
						if (jsonobject.getString("apppackage")
								.equalsIgnoreCase(getPackageName())) {
							// Only the package and image are replaced; the name stays. Example: if
							// entry 1 is this app, app2 shows entry 3's image and links to entry
							// 3's package. This needs a fourth array element, otherwise a
							// JSONException ends the loop.
							map.put("apppackage", jsonarray.getJSONObject(3)
									.getString("apppackage"));
							map.put("appimage", jsonarray.getJSONObject(3)
									.getString("appimage"));
							Log.d("Woked", "Worked");
						}
						// Set the JSON Objects into the array
						feed_apps.add(map);
					}
				} catch (JSONException e) {
					// The outer catch silently swallows any other exception, so callers never see
					// a failure, only a short or empty list.
					Log.e("Error", e.getMessage());
					e.printStackTrace();
				}
			} catch (Exception e) {
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			try{
			// Runs on the UI thread and checks connectivity again. Picasso loads images in order,
			// so an exception at entry 1 still leaves entry 0's image loading; later slots keep
			// their layout images.
			if(isConnectingToInternet()){
				try{			
			Log.d("String Path", feed_apps.get(0).toString());
			Picasso.with(WelcomePgFlash.this)
					.load(feed_apps.get(0).get(APP_IMAGE))
					.into(app1);
			Picasso.with(WelcomePgFlash.this)
					.load(feed_apps.get(1).get(APP_IMAGE))
					.into(app2);
			Picasso.with(WelcomePgFlash.this)
					.load(feed_apps.get(2).get(APP_IMAGE))
					.into(app3);
			}catch(Exception e){
				
			}
				}
				Log.d("App State ", "Chaning");
			
			}catch(Exception e){
				
			}
		}
	}

	/**
	 * Scans every network reported by the connectivity service and returns true on the first one
	 * in the CONNECTED state; a missing service, a null array or no connected network gives false.
	 */
	public boolean isConnectingToInternet() {

		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

}
