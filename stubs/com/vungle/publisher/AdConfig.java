// Stand-in for the Vungle ad SDK's play options: logs what it is set to.
package com.vungle.publisher;

import android.util.Log;

public class AdConfig {
	public void setIncentivized(boolean incentivized) {
		Log.i("AdConfig", "setIncentivized " + incentivized);
	}

	public void setSoundEnabled(boolean soundEnabled) {
		Log.i("AdConfig", "setSoundEnabled " + soundEnabled);
	}
}
