package com.ia2.rtcinfo;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class JSONfunctions {
	/**
	 * Reads the URL by HTTP GET and parses its body as a JSON object. On any failure it logs and
	 * returns null.
	 */
	public static JSONObject getJSONfromURL(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("JSONfunctions", "Error reading " + url, e);
			return null;
		}
	}
}
