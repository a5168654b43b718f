// Stand-in for the Chartboost ad SDK: no network; it logs what it is asked and keeps in memory
// which interstitial locations were cached and shown.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.ArrayList;
import java.util.List;

public final class Chartboost {
	private static final String TAG = "Chartboost";
	public static final List<String> cached = new ArrayList<String>();
	public static final List<String> shown = new ArrayList<String>();
	public static int backPresses;

	private Chartboost() {
	}

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.i(TAG, "startWithAppId " + appId);
	}

	public static void setLoggingLevel(CBLogging.Level level) {
		Log.i(TAG, "setLoggingLevel " + level);
	}

	public static void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public static void setDelegate(ChartboostDelegate delegate) {
		Log.i(TAG, "setDelegate");
	}

	public static void cacheInterstitial(String location) {
		Log.i(TAG, "cacheInterstitial " + location);
		cached.add(location);
	}

	public static void showInterstitial(String location) {
		Log.i(TAG, "showInterstitial " + location);
		shown.add(location);
	}

	/** Returns whether an open impression was closed; the stand-in never has one open. */
	public static boolean onBackPressed() {
		Log.i(TAG, "onBackPressed");
		backPresses++;
		return false;
	}
}
