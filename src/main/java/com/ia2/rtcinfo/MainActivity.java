/*
 * Reads bus routes from a bundled CSV file on a background task and lets the user pick a bus
 * number from a spinner. Each CSV row becomes one entry in each static list, so entry i in every
 * list and spinner position i all refer to the same route. The chosen position is kept in the
 * static bus_position and in shared preferences. The details button opens BusDetailsActivity,
 * which reads those same static fields. A progress dialog covers the load, and ads are handled the
 * same way as on the details screen.
 */
package com.ia2.rtcinfo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TabHost;

import au.com.bytecode.opencsv.CSVReader;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements InterstitialAdListener {
	/**
	 * Static so that BusDetailsActivity can read them by index; they are filled only by
	 * LoadRoutes.
	 */
	public static ArrayList <String> bus_no_list = new ArrayList <String>();
	public static ArrayList <String> src_dest = new ArrayList <String>();
	public static ArrayList <String> distance_list = new ArrayList <String>();
	public static ArrayList <String> timings_list = new ArrayList <String>();
	public static ArrayList <String> stops_list = new ArrayList <String>();
	static String bus_database[][] = new String [6000][175];
	/**
	 * Raw CSV rows, appended on the background thread before the per-column lists are built.
	 */
	List <String[]> list = new ArrayList <String[]>();
	private Spinner SpinnerBusNumbers;
	private ArrayAdapter busnos;
	/**
	 * The selected spinner index as a decimal string; BusDetailsActivity turns it back into an int
	 * with Integer.parseInt.
	 */
	public static String bus_position="1";
	public static final String Mypreference = "preference";
	SharedPreferences sh;
	Button show_details;
	ProgressDialog progressDialog;
	String tweet_input;		
	EditText input;
	ImageView imgview;
	InterstitialAd interstitial;
	Dialog dialog;
	ImageView correct;
	private TabHost mTabHost;
	SimpleAdapter adapter;
	SimpleAdapter adapter2;
	ArrayList route_map;
	int row;
	int col;
	ListView listroute;

	//FACEBOOK BANNER ID
	public static final String bannerIDFB = "YOUR_FB_MAIN_BANNER_PLACEMENT_ID";	

	//FACEBOOK INNERSTIAL ID
	public static final String innerstialIDFB = "YOUR_FB_MAIN_INTERSTITIAL_PLACEMENT_ID";


	//Facebook ad
	AdView adViewFB;
	StartAppAd startAppAd = new StartAppAd(this);
	private com.facebook.ads.InterstitialAd interstitialAd_fb;
	private void loadInterstitialAdFB() {
		interstitialAd_fb = new com.facebook.ads.InterstitialAd(getApplicationContext(), innerstialIDFB);
		interstitialAd_fb.setAdListener(this);
		interstitialAd_fb.loadAd();
	}
	@Override
	public void onDestroy() {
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
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		setContentView(R.layout.activity_main);

		//FB AD LISTENER
		
		loadInterstitialAdFB();
		// The interstitial is loaded before the banner is created, so either ad may show first.
		adViewFB = new AdView(getApplicationContext(), bannerIDFB, AdSize.BANNER_HEIGHT_50);


		//FB AD
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.fb_ad); 
		layout.addView(adViewFB);  
		adViewFB.loadAd();

		show_details = (Button) findViewById(R.id.show_details);
		show_details.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),BusDetailsActivity.class);
				startActivity(i);
			}

		});


		// Shown before the load starts and cancelled in LoadRoutes.onPostExecute.
		progressDialog = new ProgressDialog(this);

		progressDialog.setTitle("Please Wait");
		progressDialog.setMessage("Loading...");
		progressDialog.show();

		SpinnerBusNumbers = (Spinner) findViewById(R.id.buses_spinner);

		sh = getSharedPreferences(Mypreference, Context.MODE_PRIVATE);
		SpinnerBusNumbers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener (){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// The position is also written under the key "bus_position"; commit writes it
				// before the call returns.
				bus_position = String.valueOf(position);
				System.out.println(bus_position);

				SharedPreferences.Editor editor = sh.edit();
				editor.putString("bus_position", bus_position);
				editor.commit();

			}



			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Starts the CSV load off the UI thread; the spinner gets its adapter when the load
		// finishes.
		new LoadRoutes().execute("");
	}

	/**
	 * Holds the row last read; it is null once the read loop ends.
	 */
	String next[] = {};
	public class LoadRoutes extends AsyncTask<String, String, String> 
	{
		@Override
		protected String doInBackground(String... params) {

			InputStreamReader csvFileRead=null;
			try {
				// Each line of the asset file describes one route.
				csvFileRead=new InputStreamReader(getAssets().open("bus_1.csv"));
				CSVReader csvReader = new CSVReader(csvFileRead);

				// readNext returns null at the end of the file, which ends the loop.
				while ((next = csvReader.readNext()) != null) { 

					list.add(next);

				}
			} catch (IOException e) {

				// After a read error, the rows already read stay in list and are still turned into
				// spinner entries below.
				e.printStackTrace();
			} finally {
				// Closing the reader releases the asset stream, also after a read error.
				try { if (csvFileRead!=null) csvFileRead.close(); } catch (IOException e) { }
			};


			// Columns used: 0 bus number, 1 source, 2 destination, 3 distance, 7 timings, 12..47
			// stops. Every row must have at least 48 cells.
			// The lists are static: a new picker replaces what an earlier one loaded.
			bus_no_list.clear();
			src_dest.clear();
			distance_list.clear();
			timings_list.clear();
			stops_list.clear();
			for (int i=0;i<list.size();i++)
			{	StringBuilder builder = new StringBuilder();
			bus_no_list.add(list.get(i)[0]);
			// Joined with the literal "split" that BusDetailsActivity splits on: source "Koti" and
			// destination "Uppal" become "KotisplitUppal".
			src_dest.add(list.get(i)[1]+"split"+list.get(i)[2]);

			distance_list.add(list.get(i)[3]);
			timings_list.add(list.get(i)[7]);

			// columns 12..47 hold the stop names; skip empty cells
			for (int k=12;k<=47;k++)
			{
				if (!"".equals(list.get(i)[k]))
				{
					// A row with "A" in column 12, an empty column 13 and "B" in column 14 gives
					// "A\nB\n", one stop per line.
					builder.append(list.get(i)[k] + "\n");
				}
			}
			stops_list.add(builder.toString());


			}

			// The adapter is built here, but it is attached inside runOnUiThread, because views
			// may only be changed on the UI thread.
			busnos = new ArrayAdapter(MainActivity.this,android.R.layout.simple_spinner_item,bus_no_list);
			busnos.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			runOnUiThread(new Runnable()
			{

				@Override
				public void run() {
					SpinnerBusNumbers.setAdapter(busnos);
				}

			});

			return null;


		}

		@Override
		protected void onPostExecute(String result) {

			// onPostExecute already runs on the UI thread, so runOnUiThread runs this at once.
			runOnUiThread(new Runnable()
			{

				@Override
				public void run() {
					progressDialog.cancel();

				}

			});

			super.onPostExecute(result);
		}


		@Override
		protected void onProgressUpdate(String... values) 
		{

			super.onProgressUpdate(values);
		}

	}


	@Override
	public void onAdClicked(Ad arg0) {
	}
	@Override
	public void onAdLoaded(Ad arg0) {
		// The interstitial opens as soon as it has loaded, even if the route list is still
		// loading.
		interstitialAd_fb.show();

	}

	@Override
	public void onError(Ad arg0, AdError error) {
		// Fallback when the interstitial fails: after 1000 ms a StartApp ad is shown and the next
		// one is loaded.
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
