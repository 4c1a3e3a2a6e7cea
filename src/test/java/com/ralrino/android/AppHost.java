/*
 * Drives the app under Robolectric as a JUnit test. It resolves the package's launch intent, then
 * builds and sets up each activity in turn. It lets the main looper run through simulated time,
 * prints the activity's visible texts, and then takes the next intent the application started.
 */
package com.ralrino.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The host that starts the app under Robolectric (run by the README's start command, not by the
 * tests): starts the manifest's launcher activity, follows each activity the app starts, and
 * prints the shown activity with the texts of its visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void run() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity shown = null;
		// At most ten screens are followed, so an app that keeps starting activities still ends
		// the run; a null intent, from no launcher or nothing started, ends it early.
		for (int step = 0; step < 10 && launch != null; step++) {
			shown = Robolectric.buildActivity(classOf(launch), launch).setup().get();
			// Six rounds each advance the looper clock by one second and sleep 200 ms of real
			// time, so delayed posts and background threads can finish before printing.
			for (int second = 0; second < 6; second++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				sleep();
			}
			print(shown);
			launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// A hidden view is skipped with its whole subtree, and shown groups are walked in child
		// order at one indent.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
