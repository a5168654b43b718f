/*
 * Checks each of MainActivity's jobs by driving the app through GameScript's launch, settle and
 * waitUntil helpers. Results are read back from the stub SDKs' static records (Chartboost.shown,
 * UnityAds.videosShown, Games.*), from the "data" preferences and from the intents the app asked
 * Android to start. Each test begins in @Before after the start-up interstitial has appeared and
 * ends paused in @After. A call into a MainActivity static is followed by settle, so queued looper
 * work and requested services run before the asserts.
 */
package com.evlator.epluse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.games.Games;
import com.jaltefen.library.AppHelper;
import com.jaltefen.library.MsgService;
import com.unity3d.ads.android.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * One test a job of the app, each from its start as the program joins it (the start's is in
 * StartTest, the reminder's in RulesTest).
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	/**
	 * The app's "data" preferences, where stored scores, achievements and the day played are read
	 * back.
	 */
	private SharedPreferences data;

	@Before
	public void launch() throws InterruptedException {
		// Each launch overwrites GameScript's static controller and appService and clears
		// msgService, so every test gets a fresh activity and a newly bound AppService.
		controller = GameScript.launch();
		activity = controller.get();
		data = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
		// The first launch in the process runs the start-up task: each test begins after its
		// interstitial, as the game does.
		GameScript.waitUntil(() -> !Chartboost.shown.isEmpty());
	}

	@After
	public void leave() {
		controller.pause();
	}

	/**
	 * Looks a string resource up by name at run time, so asserts compare against the app's own
	 * values; an unknown name gives id 0, and getString then throws Resources.NotFoundException.
	 */
	private String string(String name) {
		return activity.getString(activity.getResources().getIdentifier(name, "string",
				activity.getPackageName()));
	}

	/**
	 * Takes one recorded activity start off Robolectric's list, latest first, or null when none
	 * are left.
	 */
	private Intent nextActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void moreGameViewsTheMoreGameLink() {
		MainActivity.moreGame();
		GameScript.settle();
		Intent view = nextActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(string("more_game")), view.getData());
	}

	@Test
	public void openRateViewViewsThisAppsStorePage() {
		MainActivity.openRateView();
		GameScript.settle();
		Intent view = nextActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The store page is expected to be poster_url with the package name appended.
		assertEquals(Uri.parse(string("poster_url") + "com.evlator.epluse"), view.getData());
	}

	@Test
	public void openGameCenterSubmitsScoreUnlocksAndShowsLeaderboard() {
		// The score is reported in mode 0 first; the test then expects openGameCenter to submit
		// 1900 and unlock the 19-point achievement even though the player is not signed in, which
		// the last assert confirms.
		MainActivity.reporScore(1900, 0);
		MainActivity.openGameCenter();
		GameScript.settle();
		assertEquals(Long.valueOf(1900), Games.Leaderboards.submitted.get(string("leaderboard_score")));
		assertTrue(Games.Achievements.unlocked.contains(string("achievement_19_point")));
		ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		// 5001 is the request code the test expects for the leaderboard screen.
		assertEquals(5001, shown.requestCode);
		assertEquals(string("leaderboard_score"), shown.intent.getStringExtra("leaderboard_id"));
		assertFalse(AppHelper.getAppHelper(activity).isSignedIn());
	}

	@Test
	public void reporScoreStoresTheScoreUnderItsMode() {
		// Expected under the key "<mode>_score", so mode 2 writes "2_score".
		MainActivity.reporScore(1234, 2);
		GameScript.settle();
		assertEquals(1234, data.getInt("2_score", 0));
	}

	@Test
	public void interstitialIsAVideoFirstThenGameOverTheSameDay() {
		// videosShown is a static in the stub and keeps growing across tests in one process, so
		// the starting count is read first.
		int videos = UnityAds.videosShown;
		MainActivity.showChartboostInterstitial();
		GameScript.settle();
		assertEquals(videos + 1, UnityAds.videosShown);
		// The day's first call records today in dayStr as a yyyyMMdd string; a second call on the
		// same day then shows "Game Over" and plays no video.
		assertEquals(String.valueOf(GameScript.daysAgo(0)), data.getString("dayStr", ""));
		MainActivity.showChartboostInterstitial();
		GameScript.settle();
		assertEquals(videos + 1, UnityAds.videosShown);
		assertEquals("Game Over", Chartboost.shown.get(Chartboost.shown.size() - 1));
	}

	@Test
	public void rewardVideoEndsOnceAndPlaysAfterTheDaysFirstCall() {
		MainActivity.showChartboostInterstitial();
		GameScript.settle();
		// videoIsEnd is expected to report true once after a video and then false, which is why
		// two calls in a row are checked.
		assertTrue(MainActivity.mSdk.videoIsEnd());
		assertFalse(MainActivity.mSdk.videoIsEnd());
		int videos = UnityAds.videosShown;
		MainActivity.vungleVideoAD();
		GameScript.settle();
		assertEquals(videos + 1, UnityAds.videosShown);
		assertTrue(MainActivity.mSdk.videoIsEnd());
		// restore also plays a video, and videoIsEnd is true again afterwards.
		MainActivity.restore();
		GameScript.settle();
		assertEquals(videos + 2, UnityAds.videosShown);
		assertTrue(MainActivity.mSdk.videoIsEnd());
	}

	@Test
	public void airShareSharesTheGamesImage() throws Exception {
		// airShare is expected to share a copy of this file, so its 3000 bytes are matched against
		// the length of the shared stream.
		File image = new File("/data/data/com.evlator.epluse/files/share.png");
		image.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(image)) {
			out.write(new byte[3000]);
		}
		try {
			MainActivity.airShare();
			// Polls for up to 30 s for the chooser instead of settling once.
			GameScript.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication())
					.peekNextStartedActivity() != null);
			Intent chooser = nextActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals("Share ...", chooser.getStringExtra(Intent.EXTRA_TITLE));
			Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("image/png", share.getType());
			File copy = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
			assertEquals(3000, copy.length());
		} finally {
			// Deleted even when an assert fails, so later tests in the process find no game image.
			image.delete();
		}
	}

	@Test
	public void sendEmailAndBuyOpenTheEmailChooser() {
		MainActivity.sendEmail();
		MainActivity.buy();
		GameScript.settle();
		// Both calls are expected to open the same email chooser, so the same checks run on two
		// starts.
		for (int i = 0; i < 2; i++) {
			Intent chooser = nextActivity();
			assertEquals("Send Email", chooser.getStringExtra(Intent.EXTRA_TITLE));
			Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, email.getAction());
			assertEquals(string("email_uri"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
			assertEquals("Feedback ( Epluse )", email.getStringExtra(Intent.EXTRA_SUBJECT));
		}
	}

	@Test
	public void links2And3ViewFacebookAndTwitter() {
		// Message 400 takes a link number as its first argument; 2 and 3 are expected to open
		// Facebook and Twitter.
		AppHelper.getAppHelper(activity).MsgSendToService(400, 2, 0);
		AppHelper.getAppHelper(activity).MsgSendToService(400, 3, 0);
		GameScript.settle();
		// The most recent first.
		assertEquals(Uri.parse(string("url_twitter")), nextActivity().getData());
		assertEquals(Uri.parse(string("url_facebook")), nextActivity().getData());
	}

	@Test
	public void achievementsAreStoredAndCloseServiceStopsIt() {
		// Message 600 with mode 1 and value 7 is expected to store 7 under "1_ach".
		AppHelper.getAppHelper(activity).MsgSendToService(600, 1, 7);
		GameScript.settle();
		assertEquals(7, data.getInt("1_ach", 0));
		assertFalse(shadowOf(GameScript.appService).isStoppedBySelf());
		MainActivity.mSdk.closeService();
		GameScript.settle();
		assertTrue(shadowOf(GameScript.appService).isStoppedBySelf());
	}

	@Test
	public void backReachesChartboostAndPauseCancelsTheStartUpTask() {
		int presses = Chartboost.backPresses;
		activity.onBackPressed();
		assertEquals(presses + 1, Chartboost.backPresses);
		controller.pause();
		assertTrue(AppHelper.getAppHelper(activity).task.isCancelled());
		// A later start skips the task instead of executing it a second time.
		controller.stop().start();
	}

	@Test
	public void signInResultReconnectsOrToastsCancel() {
		MainActivity.openGameCenter();
		GameScript.settle();
		// Discards the leaderboard start made by openGameCenter, so the next read sees only what
		// the sign-in result starts.
		shadowOf(activity).getNextStartedActivityForResult();
		// The stub client connects at once, so RESULT_OK is expected to lead straight to a new
		// leaderboard start with request code 5001.
		activity.onActivityResult(AppHelper.RC_SIGN_IN, Activity.RESULT_OK, null);
		assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		activity.onActivityResult(AppHelper.RC_SIGN_IN, Activity.RESULT_CANCELED, null);
		assertEquals("Cancel landing...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void bootStartsTheReminderService() {
		activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Only the looper is idled, not settle, because settle would take the MsgService start off
		// the list before it is read here.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MsgService.class.getName(), started.getComponent().getClassName());
	}
}
