/*
 * Bridge that the game's activity calls into. onStart binds AppService and runs AppHelper's task,
 * and onPause cancels it. Most public methods forward a message code and two int arguments to the
 * service through AppHelper.MsgSendToService, while several others return without doing anything.
 * Nearly every method reads mHelper, which onStart sets, so onStart must come first.
 */
package com.jaltefen.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;

public class SdkLibrary {
	/**
	 * Static, so all instances share them; each constructor replaces them with values from the
	 * newest activity.
	 */
	protected static SharedPreferences mPreferences; 
	protected static SharedPreferences.Editor editor;
	protected static Activity activity_;
	protected static AppHelper mHelper;
	public static String accountName;
	Intent service;
	
	public SdkLibrary(Activity activity){
		activity_=activity;
		mPreferences = activity_.getSharedPreferences("data", Context.MODE_PRIVATE);
		editor=mPreferences.edit();
	}

	/**
	 * BIND_AUTO_CREATE creates AppService if it is not running yet.
	 */
	public void onStart() {
		mHelper=AppHelper.getAppHelper(activity_);
		service=new Intent(activity_, AppService.class);
		activity_.getApplicationContext().bindService(service,
				AppHelper.getConnection(), Context.BIND_AUTO_CREATE);
		// Once onPause has cancelled the task, later onStart calls skip execute, as long as
		// getAppHelper keeps returning the same task.
		if(!mHelper.task.isCancelled()){
			Log.i("SdkLibrary", "--execute"+mHelper.task.isCancelled());
		mHelper.task.execute("Runnable");}

	}

	public void onPause() {
		// Passing false asks that a task already running is not interrupted.
		mHelper.task.cancel(false);
		Log.i("SdkLibrary", "--cancel"+mHelper.task.isCancelled());

	}

	@SuppressLint("SimpleDateFormat") public void onDestroy() {
		Log.i("AppActivity", "--onDestroy");
	}

	public void onBackPressed() {

		if (Chartboost.onBackPressed()) {
		}
	}



	/**
	 * Only the sign-in request code is handled. On RESULT_OK the client connects unless a
	 * connection is already in progress; any other result only shows a toast.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case AppHelper.RC_SIGN_IN:
			Log.i("AppActivity", "--resultCode_resignin");
			if (resultCode == Activity.RESULT_OK) {
				Log.i("AppActivity", "--resultCode_resultok");
				if (!mHelper.mGoogleApiClient.isConnecting()) {
					mHelper.mGoogleApiClient.connect();
				}
			} else {

				Toast.makeText(activity_.getApplicationContext(),
						"Cancel landing...", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	public  void screenShot()
	{ 
	}
	
	public  void trackPageBeginWithName(String layer)
	{
		
	}
	
	public  void trackPageEndWithName(String layer)
	{
		
	}
	
	public  void sendMessageToGoogleAnalytics(String message)
	{
		
	}
	
	public  void trackButtonActionWithName(String comment)
	{
		
	}
	
	public void authenticateLocalUser(){
		
	}
	
	//Returns whether the video AD has ended, and clears the flag if so.
	public boolean videoIsEnd(){
		Log.i("logo", "--aaaaaaaaaaaaaaaaaaa    "+AppHelper.isEnd);
		boolean ended=false;
		// Reading the flag also clears it, so each end is reported once; a second call returns
		// false.
		if(AppHelper.isEnd){
			Log.i("logo", "--bbbbbbbbbbbbbbbbb    "+AppHelper.isEnd);
			ended=true;
			AppHelper.isEnd=false;
		}else{
			Log.i("logo", "--cccccccccccccccccccc    "+AppHelper.isEnd);
			
		}
		return ended;
	}
	
		public void closeService(){
			mHelper.MsgSendToService(AppService.MSGCODE_FOR_STOPSERVICE, 0, 0);
		}
	public void moreGame(){
		// Within one message code, arg1 picks the target: moreGame sends 0, openRateView 1, and
		// buy and sendEmail both send 4.
		mHelper.MsgSendToService(AppService.MSGCODE_FOR_WEBVIEW, 0, 0);
	}
	
		public void openRateView(){
		mHelper.MsgSendToService(AppService.MSGCODE_FOR_WEBVIEW, 1, 0);
		}
		
		public void openGameCenter(){
			mHelper.MsgSendToService(AppService.MSGCODE_FOR_RANKINGLIST, 0, 0);
		}
		
		public  void restore(){
			// Sends the same message as vungleVideoAD: code MSGCODE_FOR_SHOWADVS with arg1 1.
			mHelper.MsgSendToService(AppService.MSGCODE_FOR_SHOWADVS, 1, 0);
		}
		
		public void vungleVideoAD(){
			mHelper.MsgSendToService(AppService.MSGCODE_FOR_SHOWADVS, 1, 0);
		}
		
		public void buy(){
			mHelper.MsgSendToService(AppService.MSGCODE_FOR_WEBVIEW, 4, 0);
		}
		
		public void showChartboostInterstitial(){
			mHelper.MsgSendToService(AppService.MSGCODE_FOR_SHOWADVS, 0, 0);
		}
		
		public void reporScore(int score, int mode) {
			// The order is reversed relative to the parameters: mode goes as the first int
			// argument and score as the second.
			mHelper.MsgSendToService(AppService.MSGCODE_FOR_GETSCORES, mode, score);
		}
		
		public  void airShare()
		{
			mHelper.MsgSendToService(AppService.MSGCODE_FOR_SHARE, 0, 0);
		}
		
		public void sendEmail(){
			mHelper.MsgSendToService(AppService.MSGCODE_FOR_WEBVIEW, 4, 0);
		}

}
