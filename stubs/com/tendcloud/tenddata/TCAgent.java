// Stand-in for the TalkingData analytics SDK: no network; it logs what it is asked and keeps the
// events in memory.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class TCAgent {
	public static boolean LOG_ON;
	public static final List<String> events = new ArrayList<String>();

	private TCAgent() {
	}

	public static void init(Context context, String tdAppId, String channelId) {
		Log.i("TCAgent", "init " + tdAppId + " " + channelId);
	}

	public static void setReportUncaughtExceptions(boolean report) {
		Log.i("TCAgent", "setReportUncaughtExceptions " + report);
	}

	public static void onEvent(Context context, String eventId) {
		Log.i("TCAgent", "onEvent " + eventId);
		events.add(eventId);
	}
}
