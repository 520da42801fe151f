/*
 * Shows the details of the bus picked in MainActivity. Summary, stops, timings and distance are
 * read from MainActivity's static lists at the index held in MainActivity.bus_position, and each
 * is written into a TextView set in a bundled font. MainActivity's loader must have filled those
 * lists before this screen opens. A banner ad is placed in the layout and an interstitial is
 * loaded at the same time: it is shown as soon as it loads, and if it fails a StartApp ad is shown
 * one second later instead.
 */
package com.ia2.rtcinfo;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class BusDetailsActivity extends ActionBarActivity implements InterstitialAdListener {

	TextView stops,summary,distance,timings,stops_head,summary_head,distance_head,timings_head;
	com.google.android.gms.ads.AdView mAdView;
	InterstitialAd interstitial;
	//FACEBOOK BANNER ID
	public static final String bannerIDFB = "YOUR_FB_DETAILS_BANNER_PLACEMENT_ID";	
	//FACEBOOK INNERSTIAL ID
	public static final String innerstialIDFB = "YOUR_FB_DETAILS_INTERSTITIAL_PLACEMENT_ID";

	AdView adViewFB;
	/**
	 * Created when the activity is constructed; the onResume and onPause below pass the lifecycle
	 * on to it.
	 */
	StartAppAd startAppAd = new StartAppAd(this);
	private com.facebook.ads.InterstitialAd interstitialAd_fb;
	/**
	 * Registers this activity as the listener, so onAdLoaded or onError below gets the outcome of
	 * loadAd.
	 */
	private void loadInterstitialAdFB() {
		interstitialAd_fb = new com.facebook.ads.InterstitialAd(getApplicationContext(), innerstialIDFB);
		interstitialAd_fb.setAdListener(this);
		interstitialAd_fb.loadAd();
	}
	@Override
	public void onDestroy() {
		// Both ads are released before the activity goes away; the null checks cover an activity
		// destroyed before onCreate assigned them.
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
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before any layout or ad work in this activity.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);

		setContentView(R.layout.activity_bus_details);

		//FB BANNER
		adViewFB = new AdView(getApplicationContext(), bannerIDFB, AdSize.BANNER_HEIGHT_50);

		//FB AD
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.fb_ad); 
		layout.addView(adViewFB);  
		adViewFB.loadAd();
		loadInterstitialAdFB();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		Typeface tf=Typeface.createFromAsset(getAssets(), "arial.ttf");

		stops = (TextView)findViewById(R.id.stops);
		summary = (TextView)findViewById(R.id.summary);
		distance = (TextView)findViewById(R.id.distance);
		timings = (TextView)findViewById(R.id.timings);
		stops_head = (TextView)findViewById(R.id.textView2);
		summary_head = (TextView)findViewById(R.id.textView1);
		distance_head = (TextView)findViewById(R.id.dist);
		timings_head = (TextView)findViewById(R.id.textView3);

		// Each src_dest entry is source + "split" + destination, so "KotisplitUppal" gives
		// ["Koti", "Uppal"]; bus_position is the spinner index as text, so "3" reads row 3.
		String [] my_routes = MainActivity.src_dest.get(Integer.parseInt(MainActivity.bus_position)).split("split");

		summary.setText("Welcome to Hyderabad Bus Route Information System."+
				"This Bus Service from  " + my_routes[0] + " to " + my_routes[1]);

		// The same index works for every list because MainActivity adds exactly one entry to each
		// list per CSV row.
		stops.setText(MainActivity.stops_list.get(Integer.parseInt(MainActivity.bus_position)));
		timings.setText(MainActivity.timings_list.get(Integer.parseInt(MainActivity.bus_position)));
		distance.setText("Distance   -   "+MainActivity.distance_list.get(Integer.parseInt(MainActivity.bus_position)));

		stops.setTypeface(tf);
		summary.setTypeface(tf);
		distance.setTypeface(tf);
		timings.setTypeface(tf);
		stops_head.setTypeface(tf);
		summary_head.setTypeface(tf);
		distance_head.setTypeface(tf);
		timings_head.setTypeface(tf);

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow in the action bar closes this screen and returns to the bus picker.
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}
	@Override
	public void onAdClicked(Ad arg0) {
	}
	@Override
	public void onAdLoaded(Ad arg0) {
		// The interstitial opens as soon as it has loaded, over the details that are already
		// shown.
		interstitialAd_fb.show();	
	}

	@Override
	public void onError(Ad arg0, AdError error) {
		// Fallback when the interstitial fails: after 1000 ms the StartApp ad is shown, then the
		// next one is loaded.
		new Handler().postDelayed(new Runnable() {


			@Override
			public void run() {
				startAppAd.showAd();
				startAppAd.loadAd(); 
			}
		}, 1000);

	}
	@Override
	public void onInterstitialDismissed(Ad arg0) {
	}
	@Override
	public void onInterstitialDisplayed(Ad arg0) {
	}


}
