/*
 * Starts MsgService on any broadcast it receives, unless AppHelper reports a service with that
 * class name already running.
 */
package com.jaltefen.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NowStartReceiver extends BroadcastReceiver {

	public NowStartReceiver() {
	} 

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!AppHelper.isServiceRunning(context,  MsgService.class.getName())) {
			Intent msgService = new Intent(context, MsgService.class);
			context.startService(msgService);
		}
	}
}
