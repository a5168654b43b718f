/*
 * Background service that, every two hours, compares the day stored under "dayInt" in the "data"
 * preferences with today. When the two are at least two days apart, it stores today and posts a
 * notification that launches the game's activity. onCreate fills the static preferences and editor
 * that setNotfi reads, so it must have run before the timer first fires.
 */
package com.jaltefen.library;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

public class MsgService extends Service {

	ResUtil resUtil;
	/**
	 * Static, so every instance shares these; each onCreate replaces them.
	 */
	private static SharedPreferences.Editor editor;
	private static SharedPreferences mPreferences;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressLint("CommitPrefEdits") @Override
	public void onCreate() {

		resUtil = ResUtil.getResUtil(getApplicationContext());

		mPreferences = getApplicationContext().getSharedPreferences("data",
				Context.MODE_PRIVATE);
		editor = mPreferences.edit();

		Log.i("MsgService", "--onCreate");
		super.onCreate();
	}


	@SuppressLint("SimpleDateFormat") @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				setNotfi();
			}
		};
		// The first check runs after 1000 ms, then every 2 * 60 * 60 * 1000 = 7,200,000 ms; each
		// start command schedules its own timer.
		timer.schedule(task, 1000, 2 * 60 * 60 * 1000);

		return super.onStartCommand(intent, flags, startId);
	}




	@SuppressLint("SimpleDateFormat") private void setNotfi() {
		int dayNow = Integer.parseInt(new SimpleDateFormat("yyyyMMdd")
				.format(new Date(System.currentTimeMillis())));
		Log.i(" ", mPreferences.getInt("dayInt", 0) + " --" + dayNow);
		// If "dayInt" is missing it defaults to today, giving a difference of 0, so nothing is
		// posted or stored. The absolute value makes a stored day in the future count as well.
		if (Math
				.abs(days(mPreferences.getInt("dayInt", dayNow)) - days(dayNow)) >= 2) {
			editor.putInt("dayInt", dayNow);
			editor.commit();

			NotificationManager nfManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			Notification notification = new Notification(resUtil.getDrawableId("app_icon"),
					resUtil.getResStr("app_name"), System.currentTimeMillis());
			// With FLAG_AUTO_CANCEL, a tap on the notification also dismisses it.
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			Intent intent = new Intent();
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName cn = new ComponentName(getApplicationContext()
					.getPackageName(), "org.cocos2dx.cpp.AppActivity");
			Log.i("MsgService", "--" + getApplication().getPackageName());
			intent.setComponent(cn);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			// The request code and the notification ID below are both the resource ID of
			// "app_name". A later notification therefore replaces the earlier one, and
			// FLAG_UPDATE_CURRENT reuses the same PendingIntent.
			PendingIntent contentIntent = PendingIntent.getActivity(
					getApplicationContext(), resUtil.getStringId("app_name"), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(
					getApplicationContext(),
					resUtil.getResStr("app_name"),
					"Pro, you haven't played for two days.",
					contentIntent);
			nfManager.notify(resUtil.getStringId("app_name"), notification);
		}
	}

	/** Days since 1970 of a yyyyMMdd day, so the last day of a month and the next are one apart. */
	@SuppressWarnings("deprecation")
	private static long days(int yyyyMMdd) {
		// Integer division and remainder split the number: /10000 gives the year, /100%100 the
		// month, %100 the day. Date.UTC wants year minus 1900 and a 0-based month, and dividing
		// its milliseconds by 86,400,000 gives whole days.
		return Date.UTC(yyyyMMdd / 10000 - 1900, yyyyMMdd / 100 % 100 - 1, yyyyMMdd % 100, 0, 0, 0)
				/ (24 * 60 * 60 * 1000);
	}




}
