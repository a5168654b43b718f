// Stand-in for the Play Games sign-in helper library's utilities (no registry serves it),
// written from their callers.
package com.games.basegameutils;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class BaseGameUtils {
	private BaseGameUtils() {
	}

	/** Returns whether every id names a non-empty string. */
	public static boolean verifySampleSetup(Activity activity, int... resIds) {
		for (int resId : resIds) {
			if (resId == 0 || activity.getString(resId).trim().isEmpty()) {
				Log.w("BaseGameUtils", "missing setup string " + resId);
				return false;
			}
		}
		return true;
	}

	/** Starts the result's resolution for requestCode, else shows the message. */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String fallbackErrorMessage) {
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(activity, requestCode);
				return true;
			} catch (IntentSender.SendIntentException e) {
				client.connect();
				return false;
			}
		}
		Toast.makeText(activity, fallbackErrorMessage, Toast.LENGTH_LONG).show();
		return false;
	}
}
