/*
 * Bound service that receives integer-coded Messages from AppHelper.MsgSendToService and forwards
 * each one to the shared AppHelper. Binding stores today's date under dayInt, starts MsgService
 * and returns the Messenger binder that AppHelper's ServiceConnection wraps. The codes at the
 * bottom must match the values senders use.
 */
package com.jaltefen.library;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class AppService extends Service {
	/**
	 * The Handler is built while the service is constructed on the main thread, so messages run on
	 * that looper, where AppHelper's Activity and ad calls are made.
	 */
	final Messenger sMessenger = new Messenger(new MyHandler());
	@Override
	@SuppressLint("SimpleDateFormat")
	public IBinder onBind(Intent intent) {
		Log.i("AppService","--onBind--Service");
		
		// yyyyMMdd yields eight digits, which fit in an int.
		int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd")
				.format(new Date(System.currentTimeMillis())));
		Log.i(" ",SdkLibrary.mPreferences.getInt("dayInt", 0)+" --"+today);
		SdkLibrary.editor.putInt("dayInt", today);
		SdkLibrary.editor.commit();
		Intent msgService = new Intent(this,MsgService.class);
		startService(msgService);
		return sMessenger.getBinder();
	}
	@Override
	public void onDestroy() {
		Log.i("AppService","--onDestroy");
		super.onDestroy();
	}
	/**
	 * Read once when the service object is created, so SdkLibrary.mHelper must already be set
	 * before binding.
	 */
	AppHelper mHelper = SdkLibrary.mHelper;
	@SuppressLint("HandlerLeak")
	  class MyHandler extends Handler{
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case MSGCODE_FOR_INITDATA:
				Log.i("AppService", "--initData   "+message.arg1+"   "+message.arg2);
				break;
			case MSGCODE_FOR_WEBVIEW:
				Log.i("AppService", "--showWeb=   "+message.arg1+"   "+message.arg2);
				mHelper.showWeb(message.arg1);
				break;
			case MSGCODE_FOR_SHARE:
				Log.i("AppService", "--share=   "+message.arg1+"   "+message.arg2);
				mHelper.showShare(message.arg1);
				break;
			case MSGCODE_FOR_SHOWADVS:
				Log.i("AppService", "--showAds   "+message.arg1+"   "+message.arg2);
				mHelper.showAdvs(message.arg1,message.arg2);
				break;
			case MSGCODE_FOR_RANKINGLIST:
				Log.i("AppService", "--RANKINGLIST=   "+message.arg1+"   "+message.arg2);
				mHelper.linkedToGoogle();
				break;
			case MSGCODE_FOR_GETSCORES:
				Log.i("AppService", "--getScores=   "+message.arg1+"   "+message.arg2);
		 		mHelper.setScores(message.arg1,message.arg2);
				break;
			case MSGCODE_FOR_ACHIEVEMENTS:
				Log.i("AppService", "--Achievements=   "+message.arg1+"   "+message.arg2);
		 		mHelper.setAchievements(message.arg1,message.arg2);
				break;
			case MSGCODE_FOR_STOPSERVICE:
				Log.i("AppService", "--Achievements=   "+message.arg1+"   "+message.arg2);
		 		AppService.this.stopSelf();
				break;
			default:
				super.handleMessage(message);
				break;
			}
		}
	}
	static int MY_ACTIVITYS_AUTH_REQUEST_CODE =1;
	static final int MSGCODE_FOR_INITDATA = 0;//initData
	static final int MSGCODE_FOR_WEBVIEW = 400;
	static final int MSGCODE_FOR_SHARE = 100;//Share
	static final int MSGCODE_FOR_SHOWADVS = 200;//showAdv;
	static final int MSGCODE_FOR_RANKINGLIST = 300;
	static final int MSGCODE_FOR_GETSCORES = 500;
	static final int MSGCODE_FOR_ACHIEVEMENTS = 600;
	static final int MSGCODE_FOR_STOPSERVICE = 700;
}
