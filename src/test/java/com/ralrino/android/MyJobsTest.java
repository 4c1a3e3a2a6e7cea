/*
 * Robolectric tests that log in with StandIn.login, show the My tab of MainActivity and follow its
 * rows into the screens they start, down to another user's profile and her lists. open and next
 * turn the next started intent into a built activity of the class it names, so each screen is
 * reached through the intent the app itself sent. list, unwrap, rows and texts find a list
 * anywhere in a screen by its adapter's class and read the visible texts of its first rows,
 * waiting until they have arrived. Most tests then click a row and check the started intent's
 * class and extras.
 */
package com.ralrino.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralrino.android.adapter.AskListAdapter;
import com.ralrino.android.adapter.BasicUserInfoItemListAdapter;
import com.ralrino.android.adapter.CollectedActivityListAdapter;
import com.ralrino.android.adapter.FindTopicListAdapter;
import com.ralrino.android.adapter.IntegralHintListAdapter;
import com.ralrino.android.adapter.MyNotifyListAdapter;
import com.ralrino.android.adapter.MyTrendsListAdapter;
import com.ralrino.android.adapter.PublishedActivityListAdapter;
import com.ralrino.android.adapter.PublishedArticleListAdapter;
import com.ralrino.android.adapter.QuestionListAdapter;
import com.ralrino.android.view.CustomListView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The my area (tab, favourites, publications, messages, points, follows, about, settings) and
 * another user's profile, logged in as the seed user 1 (数据小张) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

	/**
	 * Set by myTab or directly in a test; open(main, ...) and next(main) read the intents this
	 * activity started.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		StandIn.start();
	}

	/** Logs in through the login screen and shows the My tab with the profile loaded. */
	private void myTab() {
		// Login comes before the activity is built, so the tab starts logged in; the wait on the
		// user's name is what marks the profile as loaded.
		StandIn.login();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottom_ll_05).performClick();
		StandIn.idleUntil(() -> StandIn.texts(main.findViewById(R.id.item_profile)).contains("张数据"));
	}

	/** Clicks the view and builds the activity that the click started. */
	private static <T extends Activity> T open(Activity from, int viewId) {
		from.findViewById(viewId).performClick();
		return next(from);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from) {
		// Robolectric keeps started intents in a queue and this call removes the oldest, so each
		// started intent is consumed once, in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			// Builds whichever class the intent names, with that intent as its own, through the
			// full setup lifecycle; the unchecked cast only fails where the caller assigns the
			// result to the wrong type.
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The list under the view whose rows come from an adapter of that class, or null. */
	private static ListView list(View view, Class<?> adapter) {
		// Depth-first, in child order: the view itself is tested first and the first match found
		// wins, so of two lists with the same adapter class the earlier one in the tree is
		// returned.
		if (view instanceof ListView && adapter.isInstance(unwrap((ListView) view))) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = list(((ViewGroup) view).getChildAt(i), adapter);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Adapter unwrap(ListView list) {
		Adapter a = list.getAdapter();
		// Lists with headers or footers hand out a HeaderViewListAdapter; unwrapping gives the
		// app's own adapter, whose count leaves those rows out.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Waits until that list of the screen has n rows or more; the texts its adapter shows in the first n. */
	private static List<String> rows(Activity a, Class<?> adapter, int n) {
		View root = a.getWindow().getDecorView();
		// Polls both that the list exists and that it holds at least n items, because either may
		// come only after a reply; items past n are ignored.
		StandIn.idleUntil(() -> list(root, adapter) != null && unwrap(list(root, adapter)).getCount() >= n);
		ListView list = list(root, adapter);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			// getView with no recycled view builds a fresh row for item i, so rows the list has
			// not laid out are read too.
			texts(unwrap(list).getView(i, null, list), texts);
		}
		return texts;
	}

	private static void texts(View view, List<String> texts) {
		// Hidden or gone views and all their children are skipped, so a mark a row only sometimes
		// shows, such as 已报名, counts only where visible.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	/** Clicks the list's row (0 = the first item; the lists' position 0 is their header). */
	private static void click(Activity a, Class<?> adapter, int row) {
		ListView list = list(a.getWindow().getDecorView(), adapter);
		// A CustomListView's position 0 is its header, so row 0 is clicked at position 1; other
		// lists are clicked at the row unchanged.
		list.performItemClick(null, row + (list instanceof CustomListView ? 1 : 0), 0);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theMyTabScrollsToItsLowerRowsAndEachOpensItsScreen() {
		myTab();
		for (int id : new int[] { R.id.item_my_actlist, R.id.item_my_msg, R.id.item_about_app, R.id.item_help_center,
				R.id.item_newinfo_setting }) {
			View row = main.findViewById(id);
			// Asks the parents to scroll the whole row into view at once, then runs what that
			// posted.
			row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
			shadowOf(Looper.getMainLooper()).idle();
			Rect shown = new Rect();
			// Height above 0 shows the row was laid out; a visible height equal to its full height
			// shows no scrolling parent clips it.
			assertTrue(row.getHeight() > 0 && row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight());
		}
		main.findViewById(R.id.item_my_actlist).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MyFavoriteActivity.class.getName(), intent.getComponent().getClassName());
		// The default 0 means a missing extra fails here too.
		assertEquals(2, intent.getIntExtra("DisplayIndex", 0));
		main.findViewById(R.id.item_my_msg).performClick();
		assertEquals(MyMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.item_about_app).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.item_help_center).performClick();
		assertEquals("帮助中心", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myFavouritesListTheCollectedTopicsQuestionsAndEvents() {
		myTab();
		MyFavoriteActivity favourites = open(main, R.id.layout_collect);
		// Each rows call waits for its own list, so the three lists may fill in any order.
		assertTrue(rows(favourites, FindTopicListAdapter.class, 3).containsAll(Arrays.asList("推荐系统专题", "机器学习专题", "Hadoop 专题")));
		assertTrue(rows(favourites, AskListAdapter.class, 1).contains("如何评估推荐系统的效果？"));
		List<String> events = rows(favourites, CollectedActivityListAdapter.class, 2);
		assertTrue(events.containsAll(Arrays.asList("大数据技术沙龙·北京站", "数据分析师线上答疑")));
		// only the joined one (event 1) is marked
		assertEquals(1, events.stream().filter("已报名"::equals).count());
		// a topic opens, and coming back un-collected it leaves the list
		click(favourites, FindTopicListAdapter.class, 0);
		ShadowActivity.IntentForResult opened = shadowOf(favourites).getNextStartedActivityForResult();
		assertEquals(ProjectArticleActivity.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(3, opened.intent.getIntExtra("corpusId", 0));
		// Hands result code 1001 back to favourites, which removes the opened topic; the count is
		// read without waiting, so the removal has to happen inside the result handling: 3 topics
		// become 2.
		shadowOf(favourites).receiveResult(opened.intent, 1001, null);
		assertEquals(2, unwrap(list(favourites.getWindow().getDecorView(), FindTopicListAdapter.class)).getCount());
		assertFalse(rows(favourites, FindTopicListAdapter.class, 2).contains("推荐系统专题"));
	}

	@Test
	public void myPublicationsListArticlesQuestionsAnswersAndJoinedEvents() {
		myTab();
		MyPublishActivity publications = open(main, R.id.layout_publish);
		// None of the first 10 articles shows the 已报名 mark.
		assertFalse(rows(publications, PublishedArticleListAdapter.class, 10).contains("已报名"));
		// the user's 15 articles: the next page is added below the first
		StandIn.scrollToEnd(list(publications.getWindow().getDecorView(), PublishedArticleListAdapter.class));
		// Waits for all 15 of the user's articles, which needs the appended page.
		rows(publications, PublishedArticleListAdapter.class, 15);
		assertTrue(rows(publications, QuestionListAdapter.class, 4).contains("实时数仓怎么选型？"));
		assertTrue(rows(publications, AskListAdapter.class, 2).contains("离线看准确率和覆盖率，线上看点击率和留存。"));
		assertTrue(rows(publications, PublishedActivityListAdapter.class, 2).contains("开放数据黑客松"));
		// Question row 0 carries the question's ID, 1, in the started intent.
		click(publications, QuestionListAdapter.class, 0);
		Intent question = shadowOf(publications).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
		assertEquals(1, question.getIntExtra("ID", 0));
	}

	/** The push service's part: the SDK's broadcast of a custom message to the app. */
	private static void push(String message) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.addCategory("com.ralrino.android").putExtra(JPushInterface.EXTRA_MESSAGE, message));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aPushMessageOpensMyMessagesWithTheNoticesAndReplies() {
		myTab();
		push("");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		push("你的问题有了新回答");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你的问题有了新回答", shadowOf(dialog).getMessage().toString());
		// The dialog's positive button starts MyMsgActivity from main, which next then builds.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MyMsgActivity messages = next(main);
		// The notice row's visible texts, in tree order, are exactly the sender and the action.
		assertEquals(Arrays.asList("李同学", "关注了你"), rows(messages, MyNotifyListAdapter.class, 1));
		List<String> replies = rows(messages, MyTrendsListAdapter.class, 2);
		// newest first: 老王's answer to question 1, then 李同学's
		assertEquals("老王", replies.get(replies.indexOf("Hadoop 和 Spark 该先学哪个？") + 1));
		click(messages, MyTrendsListAdapter.class, 0);
		Intent question = shadowOf(messages).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
		assertEquals(1, question.getIntExtra("ID", 0));
	}

	@Test
	public void pointsShowTheUsersPointsAndTheRules() {
		myTab();
		IntegralActivity points = open(main, R.id.layout_integral);
		// the seed's 100 and today's login points
		assertEquals("105", text(points, R.id.my_integral_num));
		assertTrue(rows(points, IntegralHintListAdapter.class, 4).contains("每日登录"));
	}

	@Test
	public void myFollowsAndFansListTheUsersAndARowOpensThatUser() {
		myTab();
		AttenListActivity follows = open(main, R.id.layout_atten);
		assertTrue(rows(follows, BasicUserInfoItemListAdapter.class, 1).contains("李同学"));
		// The first follow opens that user's profile with her id, 2, under _user_id.
		click(follows, BasicUserInfoItemListAdapter.class, 0);
		Intent user = shadowOf(follows).getNextStartedActivity();
		assertEquals(OtherUserProfileActivity.class.getName(), user.getComponent().getClassName());
		assertEquals(2, user.getIntExtra("_user_id", 0));
		// Reached from main again: open reads the next intent main starts, not one started from
		// follows.
		FansListActivity fans = open(main, R.id.layout_friend);
		assertTrue(rows(fans, BasicUserInfoItemListAdapter.class, 1).contains("李同学"));
	}

	@Test
	public void aRefreshRefusedAfterALoginElsewhereEnds() {
		myTab();
		AttenListActivity follows = open(main, R.id.layout_atten);
		// Waits for the first load before the login elsewhere, so the refresh below is the one
		// refused.
		rows(follows, BasicUserInfoItemListAdapter.class, 1);
		StandIn.loginElsewhere();
		CustomListView list = (CustomListView) follows.findViewById(R.id.customlist);
		list.startRefresh();
		// The header shows the refreshing text at once, then must go back to its pull text when
		// the refused reply ends the refresh.
		assertTrue(StandIn.texts(list).contains("正在刷新..."));
		StandIn.idleUntil(() -> StandIn.texts(list).contains("下拉刷新"));
	}

	@Test
	public void anotherUsersProfileShowsHerAndLinksToHerLists() {
		myTab();
		FansListActivity fans = open(main, R.id.layout_friend);
		rows(fans, BasicUserInfoItemListAdapter.class, 1);
		click(fans, BasicUserInfoItemListAdapter.class, 0);
		OtherUserProfileActivity her = next(fans);
		// The button reads 取消关注 once the profile has loaded and shows she is followed.
		StandIn.idleUntil(() -> text(her, R.id.btn_focus).equals("取消关注"));
		assertEquals("2", text(her, R.id.txt_atten_num));
		assertEquals("1", text(her, R.id.txt_friend_num));
		OtherProfileDetailActivity detail = open(her, R.id.item_profile);
		assertTrue(StandIn.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("李同学", "某科技公司", "上海")));
		OtherPublishActivity published = open(her, R.id.layout_publish);
		rows(published, PublishedArticleListAdapter.class, 10);
		assertTrue(rows(published, QuestionListAdapter.class, 4).contains("如何评估推荐系统的效果？"));
		OtherUserFavoriteActivity collected = open(her, R.id.layout_collect);
		assertTrue(rows(collected, FindTopicListAdapter.class, 4).contains("数据可视化专题"));
		// her four are one page: the next page adds none and keeps them
		ListView topics = list(collected.getWindow().getDecorView(), FindTopicListAdapter.class);
		// The wait ends when the footer shows 加载更多 again after the next page's reply; only then is
		// the count checked.
		StandIn.scrollToEnd(topics);
		StandIn.idleUntil(() -> StandIn.texts(topics).contains("加载更多"));
		assertEquals(4, unwrap(topics).getCount());
		AttenListActivity herFollows = open(her, R.id.layout_atten);
		assertTrue(rows(herFollows, BasicUserInfoItemListAdapter.class, 2).containsAll(Arrays.asList("数据小张", "老王")));
		FansListActivity herFans = open(her, R.id.layout_friend);
		assertTrue(rows(herFans, BasicUserInfoItemListAdapter.class, 1).contains("数据小张"));
		her.findViewById(R.id.layout_wenji).performClick();
		Intent wenji = shadowOf(her).getNextStartedActivity();
		assertEquals(OtherArticletCorpusActivity.class.getName(), wenji.getComponent().getClassName());
		assertEquals(2, wenji.getIntExtra("_user_id", 0));
	}

	@Test
	public void unfollowingMovesTheButtonAndCountAndIsKeptInTheListsAndFollowingAgainToo() {
		myTab();
		AttenListActivity follows = open(main, R.id.layout_atten);
		rows(follows, BasicUserInfoItemListAdapter.class, 1);
		click(follows, BasicUserInfoItemListAdapter.class, 0);
		// Taken for a result so the profile's result can be handed back to follows below.
		ShadowActivity.IntentForResult opened = shadowOf(follows).getNextStartedActivityForResult();
		OtherUserProfileActivity her = Robolectric.buildActivity(OtherUserProfileActivity.class, opened.intent)
				.setup().get();
		StandIn.idleUntil(() -> text(her, R.id.btn_focus).equals("取消关注"));
		// Unfollowing flips the button to +关注 and drops her fans count from 1 to 0.
		her.findViewById(R.id.btn_focus).performClick();
		StandIn.idleUntil(() -> text(her, R.id.btn_focus).equals("+关注"));
		assertEquals("0", text(her, R.id.txt_friend_num));
		her.finish();
		// Her result code goes back to follows, which then holds no user; read at once, so the
		// list must change during the result handling.
		shadowOf(follows).receiveResult(opened.intent, shadowOf(her).getResultCode(), null);
		assertEquals(0, unwrap(list(follows.getWindow().getDecorView(), BasicUserInfoItemListAdapter.class)).getCount());
		// kept: the next read of her profile and the fans count on the My tab
		OtherUserProfileActivity again = Robolectric.buildActivity(OtherUserProfileActivity.class, opened.intent)
				.setup().get();
		StandIn.idleUntil(() -> text(again, R.id.btn_focus).equals("+关注"));
		assertEquals("0", text(again, R.id.txt_friend_num));
		again.findViewById(R.id.btn_focus).performClick();
		StandIn.idleUntil(() -> text(again, R.id.btn_focus).equals("取消关注"));
		assertEquals("1", text(again, R.id.txt_friend_num));
		// A fresh follows list opened from main lists her again.
		assertTrue(rows(open(main, R.id.layout_atten), BasicUserInfoItemListAdapter.class, 1).contains("李同学"));
	}

	@Test
	public void aboutLoadsTheVersionsPageAndTheNoticeSwitchIsKept() throws Exception {
		myTab();
		AboutActivity about = open(main, R.id.item_about_app);
		// The web view's last loaded URL is checked exactly, then fetched directly to see that the
		// page body names the version.
		String url = shadowOf((WebView) about.findViewById(R.id.web_content)).getLastLoadedUrl();
		assertEquals("https://phone.stats-host.example/ralrino/app/about/1.0.0.0", url);
		try (InputStream page = new URL(url).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("1.0.0.0"));
		}
		// Clicking the switch on the notice setting row stops push at once.
		main.findViewById(R.id.item_newinfo_setting).findViewById(R.id.togbtn).performClick();
		assertTrue(JPushInterface.isPushStopped(main));
		// A new MainActivity must read the switch back as off, and turning it on again resumes
		// push.
		MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
		later.findViewById(R.id.bottom_ll_05).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ToggleButton toggle = (ToggleButton) later.findViewById(R.id.item_newinfo_setting).findViewById(R.id.togbtn);
		assertFalse(toggle.isChecked());
		toggle.performClick();
		assertFalse(JPushInterface.isPushStopped(later));
	}

	@Test
	public void loggedOutTheMyRowsAndTheFollowButtonSendToLogin() {
		// No login here, so the My rows and the follow button must all send to the login screen.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottom_ll_05).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : new int[] { R.id.layout_collect, R.id.layout_publish, R.id.layout_atten, R.id.item_my_msg }) {
			main.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// Built straight from an intent with user id 2; the button shows +关注 once her profile has
		// loaded.
		OtherUserProfileActivity her = Robolectric.buildActivity(OtherUserProfileActivity.class,
				new Intent().putExtra("_user_id", 2)).setup().get();
		StandIn.idleUntil(() -> text(her, R.id.btn_focus).equals("+关注"));
		her.findViewById(R.id.btn_focus).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(her).getNextStartedActivity().getComponent().getClassName());
	}
}
