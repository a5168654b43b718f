// Stand-in for the Vungle ad SDK: logs what it is asked.
package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

public class VunglePub {
	private static final VunglePub INSTANCE = new VunglePub();

	public static VunglePub getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String appId) {
		Log.i("VunglePub", "init " + appId);
	}

	public void setEventListeners(EventListener... listeners) {
		Log.i("VunglePub", "setEventListeners " + listeners.length);
	}
}
