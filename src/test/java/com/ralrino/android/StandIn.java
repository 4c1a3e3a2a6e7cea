package com.ralrino.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.ralrino.android.bean.ChannelManage;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.nethelper.LoginNetHelper;
import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in server, and waiting for the app's replies on the main looper.
 */
public final class StandIn {

	/**
	 * Starts the server (once) with its seed data, logged out and with no stored channels: the
	 * app's singletons outlive a test. The replies to the requests that the test before left in
	 * flight land first, so that none of them writes its user after the logout.
	 */
	public static void start() {
		idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.isAlive()
				&& (t instanceof NetworkDispatcher || t instanceof CacheDispatcher) && t.getState() != Thread.State.WAITING));
		stubserver.StubServer.ensureStarted();
		stubserver.StubServer.reset();
		UserHelper.getInstance(RuntimeEnvironment.getApplication()).loginOut();
		ChannelManage.getManage(AppApplication.getApp().getSQLHelper()).deleteAllChannel();
	}

	/**
	 * Logs the seed user 1 in through the login screen's own request.
	 */
	public static void login() {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.startNetWork(new LoginNetHelper(login, "1", "13800000001", "123456"));
		idleUntil(() -> UserHelper.getInstance(login).isLogin());
	}

	/**
	 * The seed user 1 logs in on another phone, which ends the session this phone holds.
	 */
	public static void loginElsewhere() {
		try {
			stubserver.StubServer.admin("app/user/login", "{\"account\":\"13800000001\",\"pass\":\"123456\"}");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The data rows of the list with that id, once it has rows.
	 */
	public static int rows(Activity activity, int listId) {
		idleUntil(() -> activity.findViewById(listId) != null && activity.findViewById(listId).isShown()
				&& count((ListView) activity.findViewById(listId)) > 0);
		return count((ListView) activity.findViewById(listId));
	}

	/**
	 * The texts of the shown text views under the view, in order.
	 */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	/**
	 * Scrolls the list to its last row and lets it rest there, as a user asking for more does.
	 */
	public static void scrollToEnd(ListView list) {
		for (int i = 0; i < list.getCount(); i++) {
			list.scrollListBy(list.getHeight());
		}
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static int count(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/**
	 * Runs the job on a network where plain http gets nowhere (its proxy is a closed port) and
	 * only https gets through; the server's own calls to 127.0.0.1 take no proxy.
	 */
	public static void httpsOnly(Runnable job) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		try {
			job.run();
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	/**
	 * Runs the main looper until done holds, for ten seconds at most.
	 */
	public static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}
}
