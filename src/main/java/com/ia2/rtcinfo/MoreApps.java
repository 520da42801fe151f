package com.ia2.rtcinfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the apps of the downloaded feed by name. Back on the welcome screen leads here, so the
 * Exit button is the way out of the app.
 */
public class MoreApps extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_apps);
		// Empty when nothing was downloaded.
		final ArrayList<HashMap<String, String>> apps = WelcomePgFlash.feed_apps != null
				? WelcomePgFlash.feed_apps : new ArrayList<HashMap<String, String>>();
		ArrayList<String> names = new ArrayList<String>();
		for (HashMap<String, String> app : apps) {
			names.add(app.get(WelcomePgFlash.APP_NAME));
		}
		ListView list = (ListView) findViewById(R.id.more_apps_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ apps.get(position).get(WelcomePgFlash.APP_PACKAGE))));
			}
		});
		Button exit = (Button) findViewById(R.id.exit_id);
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityCompat.finishAffinity(MoreApps.this);
			}
		});
	}
}
