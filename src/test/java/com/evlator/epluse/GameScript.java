package com.evlator.epluse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import com.jaltefen.library.AppHelper;
import com.jaltefen.library.AppService;
import com.jaltefen.library.MsgService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start. Robolectric is Android's host here, and this plays the Unity game's part: it launches
 * MainActivity, then calls its statics and the host's events named in -Dcalls, in order:
 *
 *   mvn -q test -Dtest=GameScript -Dcalls="reporScore:1900:0 openGameCenter wait:6"
 *
 * A call is a MainActivity static with its int arguments (reporScore:1900:0). The host's events:
 * wait:N (N seconds, running the main looper), back, pause, signin:ok and signin:cancel (the
 * result for request 9001), boot (the BOOT_COMPLETED broadcast) and away:N (the stored last day
 * played is set N days back, as if the player had been away). It prints the app's log and, after
 * each step, the activities started, toasts and notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScript {
	public static ActivityController<MainActivity> controller;
	public static AppService appService;
	public static MsgService msgService;
	private static int toasts;
	private static int notifications;

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		launch();
		report("start");
		for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
			if (!call.isEmpty()) {
				System.out.println("== " + call);
				step(call.split(":"));
				report(call);
			}
		}
	}

	/** Launches MainActivity as Android would and hands the real AppService's binder to its bind. */
	public static ActivityController<MainActivity> launch() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		msgService = null;
		ComponentName component = new ComponentName(app, AppService.class);
		// Robolectric reaches no service by itself: the host binds below.
		shadowOf(app).declareComponentUnbindable(component);
		controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
		Intent bind = new Intent(app, AppService.class);
		appService = Robolectric.buildService(AppService.class, bind).create().get();
		IBinder binder = appService.onBind(bind);
		for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
			connection.onServiceConnected(component, binder);
		}
		settle();
		return controller;
	}

	/** Runs what the main looper holds and starts the services that the app asked for. */
	public static void settle() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
			if (MsgService.class.getName().equals(started.getComponent().getClassName())) {
				if (msgService == null) {
					msgService = Robolectric.buildService(MsgService.class, started).create().get();
				}
				msgService.onStartCommand(started, 0, 1);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the given seconds pass in real time, running the main looper as they do. */
	public static void waitSeconds(double seconds) throws InterruptedException {
		for (long end = System.currentTimeMillis() + (long) (seconds * 1000);
				System.currentTimeMillis() < end; ) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			settle();
		}
	}

	/** The day the given number of days before today, as the app stores it (yyyyMMdd). */
	public static int daysAgo(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -days);
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(day.getTime()));
	}

	/** Runs the main looper until done holds, for at most 30 s, as slow machines need. */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000;
				!done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			waitSeconds(0.05);
		}
	}

	static void step(String[] call) throws Exception {
		MainActivity activity = controller.get();
		switch (call[0]) {
		case "wait":
			waitSeconds(Double.parseDouble(call[1]));
			break;
		case "back":
			activity.onBackPressed();
			break;
		case "pause":
			controller.pause();
			break;
		case "signin":
			activity.onActivityResult(AppHelper.RC_SIGN_IN,
					"ok".equals(call[1]) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
			break;
		case "boot":
			activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
			break;
		case "away":
			activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
					.putInt("dayInt", daysAgo(Integer.parseInt(call[1]))).commit();
			break;
		default:
			Object[] args = Arrays.stream(call).skip(1).map(Integer::valueOf).toArray();
			for (Method method : MainActivity.class.getMethods()) {
				if (method.getName().equals(call[0]) && Modifier.isStatic(method.getModifiers())
						&& method.getParameterCount() == args.length) {
					method.invoke(null, args);
				}
			}
		}
		waitSeconds(0.3); // lets what the call handed to other threads come back
	}

	/** Prints what Android saw since the last report. */
	static void report(String after) {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
			System.out.println("-> activity started: " + describe(started));
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("-> toast: " + ShadowToast.getTextOfLatestToast());
		}
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		for (Notification notification : posted.subList(notifications, posted.size())) {
			Intent content = shadowOf(notification.contentIntent).getSavedIntent();
			ActivityInfo opens = app.getPackageManager().resolveActivity(content, 0).activityInfo;
			System.out.println("-> notification: " + notification.extras.get(Notification.EXTRA_TITLE)
					+ ": " + notification.extras.get(Notification.EXTRA_TEXT) + " (opens "
					+ (opens.targetActivity != null ? opens.targetActivity : opens.name) + ")");
		}
		notifications = posted.size();
	}

	static String describe(Intent intent) {
		StringBuilder text = new StringBuilder(intent.getAction() + " data=" + intent.getData()
				+ " type=" + intent.getType());
		Bundle extras = intent.getExtras();
		for (String key : extras == null ? List.<String>of() : extras.keySet()) {
			Object value = extras.get(key);
			text.append(' ').append(key).append('=').append(value instanceof Intent
					? "[" + describe((Intent) value) + "]"
					: value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
		}
		return text.toString();
	}
}
