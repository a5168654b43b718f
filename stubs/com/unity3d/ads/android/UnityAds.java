// Stand-in for the Unity Ads SDK: no network; init fetches a placeholder video at once, and show
// plays it through to the end, reporting each step to the listener and counting the videos shown.
package com.unity3d.ads.android;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public final class UnityAds {
	private static final String TAG = "UnityAds";
	private static IUnityAdsListener listener;
	private static boolean fetched;
	public static int videosShown;

	private UnityAds() {
	}

	public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
		Log.i(TAG, "init " + gameId);
		listener = adsListener;
		fetched = true;
		listener.onFetchCompleted();
	}

	public static void setListener(IUnityAdsListener adsListener) {
		listener = adsListener;
	}

	/** Plays the fetched video; returns false when none has been fetched. */
	public static boolean show(Map<String, Object> options) {
		Log.i(TAG, "show " + options);
		if (!fetched) {
			return false;
		}
		videosShown++;
		listener.onShow();
		listener.onVideoStarted();
		listener.onVideoCompleted("", false);
		listener.onHide();
		return true;
	}
}
