/*
 * Holds one shared helper that connects the game's Activity to the Chartboost, Unity Ads and
 * Vungle ad SDKs, TalkingData analytics, Google Play Games sign-in, external links and image
 * sharing. AppService calls back into methods such as showAdvs, showWeb and linkedToGoogle. In the
 * other direction, the helper posts messages to that service through a static Messenger that is
 * set when the service connection binds. Scores and the last ad day are kept in SdkLibrary's
 * preferences, written here and read back by CheckFor. Startup runs through the task field, whose
 * pre-execute step also starts a delayed thread that asks the service for the first ad.
 */
package com.jaltefen.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.games.basegameutils.BaseGameUtils;
import com.games.basegameutils.GameHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.tendcloud.tenddata.TCAgent;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  AppHelper extends GameHelper
implements IUnityAdsListener, GameHelper.GameHelperListener {
	
	/**
	 * Set on every getAppHelper call, so methods use the latest Activity, while resUtil keeps the
	 * one from the first call.
	 */
	private static Activity activity;
	public static final int RC_SIGN_IN = 9001;
	private static final int RC_UNUSED = 5001;
	protected static final int SOME_REQUEST_CODE = 8;
	WebView mWebView;
	private native void addPoints(int message);
	ResUtil resUtil;
	/**
	 * Runs once, from the holder, with whatever Activity getAppHelper stored just before the
	 * holder was first touched.
	 */
	private AppHelper(Activity activity){
		super(activity, mRequestedClients);
		resUtil = ResUtil.getResUtil(activity);
	}

	/**
	 * Stores act before reading the holder so the first call's Activity reaches the constructor;
	 * the JVM initializes the holder class once, on first use, so only one instance exists.
	 */
	public static final AppHelper getAppHelper(Activity act){
		activity = act;
		return AppHelperHolder.INSTANCE;
	}

	private static class AppHelperHolder{
		private static final AppHelper INSTANCE = new AppHelper(activity);
	}
	
	public GoogleApiClient mGoogleApiClient;
	/**
	 * Passed to the GameHelper constructor; being static, its value is already set when the holder
	 * builds the instance.
	 */
	protected static int mRequestedClients = 1;
	/**
	 * Written only by connections from getConnection and read by MsgSendToService.
	 */
	private static boolean mBound = false;
	private static Messenger aMessenger;
	
	//--------------------------------------------------------
	// TalkingData andVungleVideo
		final VunglePub vunglePub = VunglePub.getInstance();
		/**
		 * Made incentivized with sound off in initAdvForVungle.
		 */
		final AdConfig overrideConfig = new AdConfig();
		
	// Video on the first call of the day (unless location is 2) or when priority is 1, otherwise a Chartboost interstitial
	void showAdvs(int priority, int location){
		Log.i("AppService", priority+"  "+location);
		// Saved so the Vungle onAdEnd callback can award points only after a location 1 request.
		adLocation = location;
			// && binds before ||, and isToday runs only when location != 2; isToday also records
			// today, so with priority 0 and location 0 the first call of a day shows a video and
			// the next shows the Game Over interstitial, while priority 1 always shows video.
			if(location != 2 && !isToday() || priority == 1){
				UnityAds.show(optionsMap);
				Log.i("AppHelper","--showAdvFor----video");
			}else if(location == 2){
				Chartboost.showInterstitial("Game Screen");
				Log.i("AppHelper","--showAdvForChartboost----GameScreen");
			}else{
				Chartboost.showInterstitial("Game Over");
				Log.i("AppHelper","--showAdvForChartboost----GameOver");
			}
		}
	private static int adLocation = 0;
	/**
	 * An AsyncTask executes only once, so this startup sequence runs once per helper; onPreExecute
	 * runs on the UI thread before doInBackground, so analytics and Chartboost start there and
	 * Unity Ads starts on the background thread.
	 */
	public AsyncTask<String, ?, ?> task = new AsyncTask<String, Object, Object>() {
		
		@Override
		protected Object doInBackground(String... params) {
			// Reads params[0], so execute must be given at least one string.
			Log.i("AppHelper","--doInBackground  " +params[0]);
			initAdvForUnity();
			return null;
		}

		@Override
		protected void onPreExecute() {
			Log.i("AppHelper","--onPreExecute");
			initTalkingData();
			initAdvForChartboost();
			super.onPreExecute();
		}
		
	};
	/**
	 * Adds a blank TextView and then the inflated adview_ layout as extra content views over the
	 * Activity's layout, each full width and wrapped in height; the ad starts loading before the
	 * view is attached.
	 */
	@SuppressLint("InlinedApi")
	private void GoogleAdsShow(){
		LayoutInflater inflater = activity.getLayoutInflater(); 
		android.view.ViewGroup.LayoutParams adParams = new  android.view.ViewGroup.LayoutParams( android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView textView  = new TextView(activity);
		textView.setText(" ");
		View view = inflater.inflate(resUtil.getLayoutId("adview_"), null);
    	AdView mAdView = (AdView) view.findViewById(resUtil.getId("adView"));
    	 AdRequest adRequest = new AdRequest.Builder().build();
    	 mAdView.loadAd(adRequest);
		Log.i("AppHelper","--runAdvForGoogle");
		activity.addContentView(textView, adParams);
		activity.addContentView(view, adParams);
	}
	/**
	 * Caches both interstitial locations that showAdvs uses, then starts mThread; a Thread can
	 * start only once, so a second call throws IllegalThreadStateException.
	 */
	private void initAdvForChartboost(){
		Chartboost.startWithAppId(activity,resUtil.getResStr("appId_Chartboost"), resUtil.getResStr("appSignature"));
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.onCreate(activity);
		Chartboost.onStart(activity);
		Chartboost.setDelegate(delegate);
		Chartboost.cacheInterstitial("Game Screen");
		Chartboost.cacheInterstitial("Game Over");
		Log.i("AppHelper","--initChartboost");
		mThread.start();
	}
	
	private void initTalkingData(){
		TCAgent.LOG_ON=true;  
		TCAgent.init(activity,resUtil.getResStr("TD_APP_ID"),resUtil.getResStr( "TD_CHANNEL_ID")); 
		TCAgent.setReportUncaughtExceptions(true);//系统停止会自动捕获到异常
		TCAgent.onEvent(activity.getApplicationContext(), resUtil.getResStr("TD_APP_ID"));
		Log.i("AppHelper","--runTalkingData");
	}
	/**
	 * Waits five seconds, then asks the service for priority 0 at location 2, which comes back to
	 * showAdvs as a Game Screen interstitial; if the service is not bound yet, MsgSendToService
	 * drops the request.
	 */
	Thread mThread = new Thread(new Runnable(){
		
		@Override
		public void run() {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			MsgSendToService(AppService.MSGCODE_FOR_SHOWADVS, 0, 2);
		}
	});
	
	

	
	//--vungle_Adevert	
	private void initAdvForVungle(){
		// Runs again from onAdUnavailable as well as at setup.
		vunglePub.init(activity,resUtil.getResStr("app_id_vungle"));
		Log.i("", resUtil.getResStr("app_id_vungle"));
		vunglePub.setEventListeners(vungleListener);
		overrideConfig.setIncentivized(true);
		overrideConfig.setSoundEnabled(false);
		Log.i("AppHelper","--initAdvForVungle");
	}
	
	private final EventListener vungleListener = new EventListener() {
		
		@Override
		public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
			Log.i("AppHelper","--onVideoView");
		}
		
		@Override
		public void onAdUnavailable(String reason) {
			Log.i("AppHelper","--onAdUnavailable");
			initAdvForVungle();
		}
		
		@Override
		public void onAdStart() {
		}
		
		@Override
		public void onAdPlayableChanged(boolean isAdPlayable) {
			Log.i("AppHelper","--onAdPlayableChanged");
		}
		
		@Override
		public void onAdEnd(boolean wasCallToActionClicked) {
			// Awards 3 points through the native addPoints whenever the last showAdvs call used
			// location 1, whatever wasCallToActionClicked says.
			if(adLocation == 1){
				addPoints(3);
			}
		}
	};
	
	
	//--Umity_Ads
	private void initAdvForUnity(){
		// Passing this routes the IUnityAdsListener callbacks below, including onFetchCompleted,
		// to this helper.
		UnityAds.init(activity, resUtil.getResStr("app_id_unity"), this);
		UnityAds.setListener(this);
		Log.i("AppHelper","--initUnity_ads");
	}
	
	/**
	 * Unassigned until onFetchCompleted builds it; showAdvs hands it to UnityAds.show.
	 */
	private Map<String, Object> optionsMap;
	@Override
	public void onFetchCompleted() {

		// Each fetch builds a new map that replaces the previous options.
		optionsMap = new HashMap<String, Object>();
		optionsMap.put("noOfferScreen", true);
		optionsMap.put("openAnimated", false);
		optionsMap.put("sid", "gom");
		optionsMap.put("muteVideoSounds", false);
		optionsMap.put("useDeviceOrientationForVideo", false);
	    
		Log.i("AppHelper","--onFetchCompleted");
	}

	@Override
	public void onFetchFailed() {
		Log.i("AppHelper","--onFetchFailed!");
	}

	@Override
	public void onHide() {
		Log.i("AppHelper","--onHide! ");
	}

	@Override
	public void onShow() {
		Log.i("AppHelper","--onShow! ");
	}
	/**
	 * Static; set true after any completed video, skipped ones included, and never reset here.
	 */
	public static boolean isEnd = false;
	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		isEnd = true;
		Log.i("AppHelper","--onVideoCompleted "+isEnd);
		if(skipped){
			Log.i("AppHelper","--Video was skipped! "+isEnd);
		}
	}

	@Override
	public void onVideoStarted() {
		Log.i("AppHelper","--onVideoStart! ");
	}
	
	private ChartboostDelegate delegate = new ChartboostDelegate() {
    };

	

	/**
	 * Builds the API client only on the first call. If already signed in, it shows the leaderboard
	 * at once; otherwise it connects, and a successful sign-in reaches getLeaderboard through
	 * onSignInSucceeded.
	 */
	public void linkedToGoogle(){
		Log.i("AppHelper","--linkedToGoogle");
		if(mGoogleApiClient == null){
		setup(this);
		Log.i("AppHelper","--getAipClient!");
		mGoogleApiClient = getApiClient();
		}
		if (isSignedIn()) {
			getLeaderboard();
			Log.i("AppHelper","--getLeaderBoard!");
			return;
		}else{
			// The result only changes logging; connect still runs.
			if (!BaseGameUtils.verifySampleSetup(activity, resUtil.getStringId("app_id"))) {
				Log.i("AppHelper","--linkedToGoogle!faild");
			}
		}
		Log.i("AppHelper","--linkedToGoogle-connect");
		mGoogleApiClient.connect();
	}
	
	/**
	 * Logs stored scores, lets CheckFor submit and check 0_score, opens the leaderboard screen,
	 * then disconnects the client right after starting it.
	 */
	private void getLeaderboard() {
		Log.i("AppHelper","--getLeaderBoard!");
		for(int i=0 ; i<3 ; i++){
			// For i = 0 this reads 1_score, with 0 when the key is absent.
			int score = SdkLibrary.mPreferences.getInt(""+(i+1)+"_score", 0);
				Log.i("AppHelper","--Score= "+score);
		}
		CheckFor checkFor = new CheckFor( resUtil ,SdkLibrary.mPreferences);
		checkFor.checkForScores(mGoogleApiClient);
		checkFor.checkForAchievements(mGoogleApiClient);
			activity.startActivityForResult(Games.Leaderboards
					.getLeaderboardIntent(mGoogleApiClient,
							resUtil.getResStr("leaderboard_score")), RC_UNUSED);
		mGoogleApiClient.disconnect();
	}

	/**
	 * Key is mode followed by _score; mode 0 and score 900 store 0_score = 900, the value CheckFor
	 * submits and matches.
	 */
	public void setScores(int mode, int score){
		SdkLibrary.editor.putInt(""+mode+"_score", score);
		Log.i("AppHelper","--score=  "+mode+" -"+score);
		SdkLibrary.editor.commit();
	}
	

	public void setAchievements(int mode, int ach){
		// Same key pattern with the _ach suffix, so mode 2 stores 2_ach.
		SdkLibrary.editor.putInt(""+mode+"_ach", ach);
		Log.i("AppHelper","--score=   -"+ach);
		SdkLibrary.editor.commit();
	}
	@Override
	public void onSignInSucceeded() {
		getLeaderboard();
	}
	@Override
	public void onSignInFailed() {
		
	}
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// RC_SIGN_IN is the request code under which the resolution result returns to the
		// Activity.
		BaseGameUtils.resolveConnectionFailure(activity, mGoogleApiClient,
				connectionResult, RC_SIGN_IN, resUtil.getResStr("signin_other_error"));
	}
	
	
//--Show_WebView
	//Facebook and twitter etc...
protected void showWeb(int code_web) {
// Code 0 opens more_game, 1 opens poster_url plus the package name, 2 and 3 open the url_facebook
// and url_twitter links, and 4 opens an email chooser; any other code does nothing.
Log.i("AppHelper", "--"+code_web);
switch (code_web) {
case 0:
	Uri uri = Uri.parse(resUtil.getResStr("more_game"));
	Log.i("AppHelper", "--moregame==0="+resUtil.getResStr("more_game"));
	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	activity.startActivity(intent);
	break;
case 1:
	// The package name is appended with no separator, so poster_url must already end where the
	// name belongs.
	Uri uri1 = Uri.parse(resUtil.getResStr( "poster_url")+activity.getPackageName());
	Log.i("AppHelper", "--game==1="+resUtil.getResStr("poster_url")+activity.getPackageName());
	Intent intent1= new Intent(Intent.ACTION_VIEW, uri1);
	activity.startActivity(intent1);
	break;
case 2:
	Uri uri2 = Uri.parse(resUtil.getResStr("url_facebook"));
	Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
	activity.startActivity(intent2);
	break;
case 3:
	Uri uri3 = Uri.parse(resUtil.getResStr("url_twitter"));
	Intent intent3 = new Intent(Intent.ACTION_VIEW, uri3);
	activity.startActivity(intent3);
	break;
case 4:
	String [] recipients = new String[]{resUtil.getResStr("email_uri")};
	String subject = resUtil.getResStr("post_email")+" ( "+resUtil.getResStr("app_name")+" )";
	String mybody = "  ";
	Intent myIntent = new Intent(Intent.ACTION_SEND);
	myIntent.setType("plain/text");
	myIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
	myIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
	myIntent.putExtra(Intent.EXTRA_TEXT, mybody);
	activity.startActivity(Intent.createChooser(myIntent, "Send Email"));
	break;
default:
	break;
}
	}
//--Share
	private String getSDCardPath() {
		// Stays null when external storage is not mounted; showShare's concatenation then turns it
		// into the text null.
		String sdCardPath = null;
		boolean sdcardExist = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			File sdDir = Environment.getExternalStorageDirectory();
			// get directory
			Log.i("CamHelper", "--" + sdDir.toString());
			sdCardPath = sdDir.toString();
		} else {
			Log.i("CamHelper", "--sdCard not exist.");
		}
		return sdCardPath;

	}

	@SuppressLint("SdCardPath")
protected void showShare(final int shareType) {
		AsyncTask<Object, ?, String> task = new AsyncTask<Object, Object, String>() {

			@Override
			@SuppressLint("SdCardPath")
			protected String doInBackground(Object... params) {
				int bytesum = 0;
				int byteread = 0;
				String imgPath1 = "/data/data/" + activity.getPackageName()+"/files"
						+ "/share.png";
				String imgPath2 =getSDCardPath() + "/share.png";
				File file = new File(imgPath1);
				// The external path is returned whether or not a copy happened, so onPostExecute
				// decides only by whether a file exists there.
				if (file.exists()) {
					Log.i("AppHelper", " " + file.canRead());
					try (InputStream inStream = new FileInputStream(file);
							FileOutputStream fs = new FileOutputStream(imgPath2)) {
						byte[] buffer = new byte[1444];
						while ((byteread = inStream.read(buffer)) != -1) {
							bytesum += byteread;// 文件大小
							System.out.println(bytesum);
							fs.write(buffer, 0, byteread);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return imgPath2;
			}

			@Override
			protected void onPostExecute(String result) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				// A null or missing file falls back to a plain-text share; otherwise the image
				// goes out as a PNG file Uri.
				if (result == null || !new File(result).isFile()) {
					intent.setType("text/plain"); // 纯文本
				} else {
					File f = new File(result);
					if (f != null && f.exists() && f.isFile()) {
						intent.setType("image/png");
						Uri u = Uri.fromFile(f);
						intent.putExtra(Intent.EXTRA_STREAM, u);
					}
				}
				intent.putExtra(Intent.EXTRA_SUBJECT,
						"share the game to your friends");
				intent.putExtra(Intent.EXTRA_TEXT, "say what ?");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(Intent.createChooser(intent, "Share ..."));
				super.onPostExecute(result);
			}
		};
		task.execute();
	}
	
	/**
	 * Asks for up to Integer.MAX_VALUE running services and looks for an exact class-name match; a
	 * null or empty list returns false.
	 */
	public static boolean isServiceRunning(Context context, String className) {
	    boolean isRunning = false;
	    ActivityManager activityManager =(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningServiceInfo> serviceList
	            = activityManager.getRunningServices(Integer.MAX_VALUE);
	    if (serviceList == null || !(serviceList.size()>0)) {
	        return false;
	    }
	    for (int i=0; i<serviceList.size(); i++) {
	        if (className.equals(serviceList.get(i).service.getClassName())) {
	            isRunning = true;
	            break;
	        }
	    }
	    return isRunning;
	}

	/**
	 * Each call makes a new connection, but every one writes the same static aMessenger and
	 * mBound, so the latest connect or disconnect event decides.
	 */
	public static ServiceConnection getConnection(){
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				Log.i("AppActivity", "------>ServiceConnect Failure. service=");
				aMessenger = null;
				mBound = false;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				Log.i("AppActivity", "------>ServiceConnect Success. service=");
				aMessenger = new Messenger(service);
				mBound = true;
			}
		};
		return connection;
	}
	/**
	 * Drops the message silently while unbound; the service's handler picks the action from
	 * mesCode and reads arg1 and arg2 as its parameters.
	 */
	public void MsgSendToService(int mesCode, int arg1, int arg2){
		if (mBound) {
			Log.i("AppActivity", "msg");
			Message msg = Message.obtain(null,mesCode,arg1,arg2);
			try {
				aMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Formats now as yyyyMMdd in the default time zone and compares it with the stored dayStr. A
	 * mismatch stores today and returns false, so only the first call of each day returns false.
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean isToday(){
		boolean bool;
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
		String dayStr = SdkLibrary.mPreferences.getString("dayStr", "notToday");
		if(dayStr.equals(today)){
			bool = true;
		}else{
			bool = false;
			SdkLibrary.editor.putString("dayStr", today);
			SdkLibrary.editor.commit();
		}
		return bool;
	}

}
