// Stand-in for the Play Games sign-in service's client: no network; connect signs the player in
// at once and reports it to the connection callbacks, disconnect signs the player out.
package com.google.android.gms.common.api;

import android.os.Bundle;
import android.util.Log;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	private final ConnectionCallbacks callbacks;
	private boolean connected;

	public GoogleApiClient(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void connect() {
		Log.i("GoogleApiClient", "connect: player signed in");
		connected = true;
		callbacks.onConnected(null);
	}

	public void disconnect() {
		Log.i("GoogleApiClient", "disconnect");
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	/** connect completes before it returns, so a connection is never left pending. */
	public boolean isConnecting() {
		return false;
	}
}
