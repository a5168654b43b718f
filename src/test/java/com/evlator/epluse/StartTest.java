package com.evlator.epluse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.tendcloud.tenddata.TCAgent;
import com.unity3d.ads.android.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The start, in a process of its own: AppHelper and its start-up task are one per process. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startInitialisesAdsAndShowsGameScreenAfterFiveSeconds() throws Exception {
		MainActivity activity = GameScript.launch().get();
		assertEquals(GameScript.daysAgo(0), activity.getSharedPreferences("data",
				Context.MODE_PRIVATE).getInt("dayInt", 0));
		assertNotNull(GameScript.msgService);
		assertEquals(Arrays.asList(activity.getString(activity.getResources().getIdentifier(
				"TD_APP_ID", "string", activity.getPackageName()))), TCAgent.events);
		assertEquals(Arrays.asList("Game Screen", "Game Over"), Chartboost.cached);
		assertTrue(Chartboost.shown.isEmpty());
		GameScript.waitUntil(() -> !Chartboost.shown.isEmpty());
		// Location 2 shows the interstitial even on the first call of the day, and leaves the
		// day's video to the game's first call.
		assertEquals(Arrays.asList("Game Screen"), Chartboost.shown);
		assertEquals(0, UnityAds.videosShown);
		MainActivity.showChartboostInterstitial();
		GameScript.settle();
		assertEquals(1, UnityAds.videosShown);
		// The reminder saw today's dayInt.
		NotificationManager manager = activity.getSystemService(NotificationManager.class);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}
}
