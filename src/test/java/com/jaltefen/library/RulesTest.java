/*
 * Tests the library rules that MainActivity's jobs rest on, calling CheckFor, AppHelper,
 * NowStartReceiver and MsgService directly rather than through a started, bound activity. Inputs
 * are set in the "data" preferences and in Robolectric's shadows. Results are read from the Games
 * stub, the notification manager and the recorded starts. The reminder test runs MsgService checks
 * one after another and knows when each has finished by counting log lines tagged " ".
 */
package com.jaltefen.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evlator.epluse.GameScript;
import com.evlator.epluse.MainActivity;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** The rules the jobs rest on. MainActivity is created but never started, so nothing is bound. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private Application app;
	private MainActivity activity;
	private SharedPreferences data;

	@Before
	public void create() {
		app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(MainActivity.class).create().get();
		data = app.getSharedPreferences("data", Context.MODE_PRIVATE);
	}

	@Test
	public void onlyAnExactScoreUnlocksItsAchievement() {
		// CheckFor reads the mode-0 score from data, so a score is written before every check; the
		// null client is ignored by the Games stub.
		CheckFor check = new CheckFor(ResUtil.getResUtil(activity), data);
		// 1901 matches no threshold, so nothing is unlocked: only an exact score counts.
		data.edit().putInt("0_score", 1901).commit();
		check.checkForAchievements(null);
		assertTrue(Games.Achievements.unlocked.isEmpty());
		// 900, 1900, 3900, 6900 and 9900 are each expected to unlock achievement_<points>_point.
		for (int points : new int[] {9, 19, 39, 69, 99}) {
			data.edit().putInt("0_score", points * 100).commit();
			check.checkForAchievements(null);
		}
		// unlocked is a LinkedHashSet, so comparing it as a list also checks the order of the
		// unlocks.
		assertEquals(Arrays.asList("achievement_9_point", "achievement_19_point",
				"achievement_39_point", "achievement_69_point", "achievement_99_point").stream()
				.map(name -> ResUtil.getResUtil(activity).getResStr(name)).toList(),
				Games.Achievements.unlocked.stream().toList());
	}

	@Test
	public void messagesAreDroppedWhileUnbound() {
		// Message 500 would store 1900 as the mode-0 score, but with no bound service it is
		// dropped and 0_score keeps its default of 0.
		AppHelper.getAppHelper(activity).MsgSendToService(500, 0, 1900);
		GameScript.settle();
		assertEquals(0, data.getInt("0_score", 0));
	}

	@Test
	public void shareWithoutTheGamesImageSharesText() throws Exception {
		// No share.png has been written, so showShare is expected to fall back to sharing
		// text/plain.
		AppHelper.getAppHelper(activity).showShare(0);
		GameScript.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
	}

	@Test
	public void bootLeavesARunningReminderServiceAlone() {
		// Robolectric's ActivityManager reports only the services set here, so the receiver sees
		// MsgService as already running.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, MsgService.class);
		shadowOf(app.getSystemService(ActivityManager.class)).setServices(Arrays.asList(running));
		new NowStartReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull(shadowOf(app).getNextStartedService());
	}

	/** The reminder job, with the rule it rests on; MsgService is started as Android would. */
	@Test
	public void reminderPostsOnceWhenTwoDaysAway() throws Exception {
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		int today = GameScript.daysAgo(0);
		MsgService service = Robolectric.buildService(MsgService.class).create().get();
		// One day away: no notification is posted and dayInt is left unchanged.
		data.edit().putInt("dayInt", GameScript.daysAgo(1)).commit();
		service.onStartCommand(null, 0, 1);
		waitForCheck(1);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
		assertEquals(GameScript.daysAgo(1), data.getInt("dayInt", 0));

		// Two days away: exactly one notification is expected, titled app_name and opening
		// MainActivity, and dayInt moves to today.
		data.edit().putInt("dayInt", GameScript.daysAgo(2)).commit();
		service.onStartCommand(null, 0, 2);
		GameScript.waitUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		Notification reminder = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(ResUtil.getResUtil(app).getResStr("app_name"),
				reminder.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Pro, you haven't played for two days.",
				reminder.extras.getString(Notification.EXTRA_TEXT));
		Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
		// The content intent resolves to an activity alias whose targetActivity is MainActivity.
		assertEquals(MainActivity.class.getName(),
				app.getPackageManager().resolveActivity(open, 0).activityInfo.targetActivity);
		assertEquals(today, data.getInt("dayInt", 0));

		// dayInt is now today, so a third check adds no notification.
		service.onStartCommand(null, 0, 3);
		waitForCheck(3);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
	}

	/** Waits until the reminder's check has logged its n-th time, and a little more. */
	private static void waitForCheck(int n) throws InterruptedException {
		// Each check logs once under the tag " ", so n lines mean n checks; the extra 0.3 s lets
		// work logged after that line finish.
		GameScript.waitUntil(() -> ShadowLog.getLogsForTag(" ").size() >= n);
		GameScript.waitSeconds(0.3);
	}
}
