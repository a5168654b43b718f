package com.evlator.epluse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.games.Games;
import com.jaltefen.library.AppHelper;
import com.jaltefen.library.MsgService;
import com.tendcloud.tenddata.TCAgent;
import com.unity3d.ads.android.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * One test a job of the app, each from its start as the program joins it (the reminder's is in
 * RulesTest). AppHelper and its start-up task are one per process, so j01 runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private SharedPreferences data;

	@Before
	public void launch() {
		controller = GameScript.launch();
		activity = controller.get();
		data = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
	}

	@After
	public void leave() {
		controller.pause();
	}

	private String string(String name) {
		return activity.getString(activity.getResources().getIdentifier(name, "string",
				activity.getPackageName()));
	}

	private Intent nextActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static int today() {
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
	}

	@Test
	public void j01_startInitialisesAdsAndShowsGameScreenAfterFiveSeconds() throws Exception {
		assertEquals(today(), data.getInt("dayInt", 0));
		assertNotNull(GameScript.msgService);
		assertEquals(Arrays.asList(string("TD_APP_ID")), TCAgent.events);
		assertEquals(Arrays.asList("Game Screen", "Game Over"), Chartboost.cached);
		assertTrue(Chartboost.shown.isEmpty());
		GameScript.waitSeconds(6);
		// Location 2 shows the interstitial even on the first call of the day.
		assertEquals(Arrays.asList("Game Screen"), Chartboost.shown);
		assertEquals(0, UnityAds.videosShown);
		// The reminder saw today's dayInt.
		NotificationManager manager = activity.getSystemService(NotificationManager.class);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}
}
