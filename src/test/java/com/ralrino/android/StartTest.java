/*
 * Robolectric tests of the splash screen against the stub server. Each test starts from StandIn's
 * reset and, where needed, sets the latest version the server reports before the splash is built.
 * It then checks what the splash leads to: the next started activity or service, the alert dialog,
 * or the progress broadcasts of the update service. Started activities and services are read from
 * the application's shadow, and the latest dialog from ShadowAlertDialog.
 */
package com.ralrino.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.ralrino.android.updata.UpdateServce;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

/**
 * The splash: the version check, then the tabs or the update.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		// Runs before each test, so no login, stored channel or server version left by an earlier
		// test reaches this one.
		StandIn.start();
	}

	private AlertDialog splashWithLatestVersion(String version, String updateType) {
		stubserver.StubServer.setLatestVersion(version, updateType);
		Robolectric.buildActivity(LoadingActivity.class).setup();
		// Waits up to ten seconds for the dialog; idleUntil fails the test if none appears.
		StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String nextActivity() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Null when nothing was started; each call takes the next started intent, so a second call
		// sees a later one.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void opensTheTabsWhenNoNewerVersionIsOut() {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		// Idles a fixed three seconds instead of waiting on a condition, because part of what is
		// checked is that no dialog shows up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(), nextActivity());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void anOptionalUpdateCanBeDeclined() {
		AlertDialog dialog = splashWithLatestVersion("2.0.0", "0");
		assertEquals("发现新版本，修复了一些问题。", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), nextActivity());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void aForcedUpdateDownloadsTheNewVersion() {
		// Update type "1" with the positive button must start UpdateServce and no activity.
		splashWithLatestVersion("2.0.0", "1").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateServce.class.getName(), service.getComponent().getClassName());
		assertEquals(null, nextActivity());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Builds the service from the intent the splash started, with flags 0 and start id 1.
		Robolectric.buildService(UpdateServce.class, service).create().startCommand(0, 1);
		StandIn.idleUntil(() -> "下载完成点击安装".equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(intent -> "进度：100%".equals(intent.getStringExtra("MESG"))));
	}

	@Test
	public void aFailedDownloadRunsAgainOnTheNextStart() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UpdateServce.ApkUrl = "http://api.example/app/download/missing.apk";
		PrintStream err = System.err;
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		// Captures System.err because the failed download's trace naming missing.apk is the sign
		// waited for; the finally restores it.
		System.setErr(new PrintStream(trace, true));
		ServiceController<UpdateServce> service;
		try {
			service = Robolectric.buildService(UpdateServce.class).create().startCommand(0, 1);
			StandIn.idleUntil(() -> trace.toString().contains("missing.apk"));
		} finally {
			System.setErr(err);
		}
		UpdateServce.ApkUrl = "http://api.example/app/download/ralrino.apk";
		// The same service instance is started again, with start id 2 and a URL that exists, and
		// must reach 100%.
		service.startCommand(0, 2);
		StandIn.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(intent -> "进度：100%".equals(intent.getStringExtra("MESG"))));
	}
}
