/*
 * Robolectric tests of the article, topic and wenji screens, run against the server that
 * StandIn.start brings up before every test. Most tests reach a screen as a user does, through a
 * 头条 row, the my tab or an editor opened for a result, and build the started activity from the
 * captured intent. Each test then checks both the shown texts and what the server stored, read
 * back through StubServer.admin. The helpers replay the system's side: they lay out a screen
 * before its first reply, complete the web page load, and hand a finished screen's result back to
 * its caller.
 */
package com.ralrino.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrino.android.bean.ArticleBean;
import com.ralrino.android.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

/**
 * Articles, wenji and topics, opened from the news and my tabs, against the stand-in server.
 * Seed: article 1 (by 李同学, praised by users 2 and 3, one comment by 老王 praised by user 2)
 * is the first row of 头条; user 1 has the wenji 1, 4, 7 and 10; topic 1 (Spark 专题) is a row of
 * 头条, holds articles 2, 13 and 24 and is collected by user 3.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

	@Before
	public void setUp() {
		StandIn.start();
	}

	/** Clicks the first 头条 row of that kind ("0" article, "1" topic); the intent it starts. */
	private static Intent openRow(String displayType) {
		// Each call builds a new main screen, so every openRow works on a fresh list; position 0
		// is never tried, since the loop starts at 1.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		StandIn.rows(main, R.id.xl_listview);
		ListView list = (ListView) main.findViewById(R.id.xl_listview);
		for (int position = 1; position < list.getCount(); position++) {
			// The row is brought on screen and given 100 ms of looper time before it is read,
			// because row() only finds laid-out children.
			list.setSelection(position);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			View row = row(list, position);
			// The kind is read from the ArticleBean in the row's R.string.about tag; rows without
			// one are passed over, and the first match is clicked. The result is the intent that
			// click started, or null if it started none.
			if (row.getTag(R.string.about) instanceof ArticleBean
					&& displayType.equals(((ArticleBean) row.getTag(R.string.about)).getDisplayType())) {
				list.performItemClick(row, position, 0);
				return shadowOf(main).getNextStartedActivity();
			}
		}
		throw new AssertionError("no row of type " + displayType);
	}

	/** The rows of the wenji list, once shown (its adapter is set with the first reply). */
	private static int wenjiRows(ListView list) {
		StandIn.idleUntil(() -> list.getAdapter() != null && StandIn.count(list) > 0);
		return StandIn.count(list);
	}

	/** The shown row view at that list position. */
	private static View row(ListView list, int position) {
		// getChildAt takes an index among laid-out children, so the list position is shifted by
		// the first visible one. For example, with first visible 3, position 5 gives child 2; an
		// off-screen position gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/**
	 * Builds the detail screen from its intent, its rows laid out before the reply to its request
	 * is handled, as a device's first frame comes before the network's answer. Then completes the
	 * page load as the browser would (Robolectric's web view reports no progress).
	 */
	private static ArticleDetailActivity detail(Intent intent) {
		// Only create has run here; measuring and laying out the content at 480×800 gives the rows
		// sizes before start and resume let the looper deliver the reply.
		ActivityController<ArticleDetailActivity> controller = Robolectric
				.buildActivity(ArticleDetailActivity.class, intent).create();
		View content = controller.get().findViewById(android.R.id.content);
		content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 480, 800);
		ArticleDetailActivity detail = controller.start().postCreate(null).resume().visible()
				.windowFocusChanged(true).get();
		// The seeded article's title appearing shows the detail reply was applied; only then is
		// the page load completed.
		StandIn.idleUntil(() -> texts(detail).contains("Hadoop入门指南（1）"));
		WebView web = (WebView) detail.findViewById(R.id.webview);
		// Progress 100 sent to the page's chrome client counts as a finished load, and the idle
		// after it runs whatever that posts.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		shadowOf(Looper.getMainLooper()).idle();
		return detail;
	}

	private static List<String> texts(Activity activity) {
		return StandIn.texts(activity.getWindow().getDecorView());
	}

	/** The shown texts once the list is scrolled to its end, as a reader does. */
	private static List<String> scrolled(Activity activity, int listId) {
		ListView list = (ListView) activity.findViewById(listId);
		// Scrolling one list height per item, count times, reaches the end whatever the row
		// heights; the 100 ms afterwards runs the work the scroll posts.
		for (int i = 0; i < list.getCount(); i++) {
			list.scrollListBy(list.getHeight());
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return texts(activity);
	}

	/** Builds the activity the screen started last, as the system does. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// The intent is taken off the screen's started queue, so a second call sees the next one;
		// the class check fails fast when something else was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	private static void giveResult(Activity to, ShadowActivity.IntentForResult request, Activity from) {
		// The caller must already be finishing. Its result code and data are delivered for the
		// original request intent, then the looper is idled so the receiver's handling runs.
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(),
				shadowOf(from).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The stand-in server's reply to path (logged out), e.g. to see what it has stored. */
	private static String server(String path, String json) {
		try {
			return stubserver.StubServer.admin(path, json);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static String article1() {
		return server("app/articlet/details", "{\"articleid\":1}");
	}

	private static void pointsToast(String points) {
		// The test polls the application's shown toasts for a custom-view toast whose
		// R.id.view_toast_txt text equals the points string; plain text toasts, whose view is
		// null, are skipped.
		StandIn.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
				.anyMatch(toast -> toast.getView() != null && points.equals(
						((TextView) toast.getView().findViewById(R.id.view_toast_txt)).getText().toString())));
	}

	@Test
	public void anArticleShowsItsHeaderPageAndComments() {
		ArticleDetailActivity detail = detail(openRow("0"));
		List<String> texts = texts(detail);
		// The header texts are the author, the time, the praise count with its leading space, and
		// the comment count.
		assertTrue(texts.containsAll(List.of("李同学", "2015-07-31 20:00", " 2", "1 评论")));
		WebView web = (WebView) detail.findViewById(R.id.webview);
		assertEquals("http://api.example/app/articlet/page/1", shadowOf(web).getLastLoadedUrl());
		assertTrue(scrolled(detail, R.id.listview).containsAll(List.of("老王", "写得很清楚，谢谢分享。")));
	}

	@Test
	public void aPraiseMovesTheCountAndIsKeptUntilTakenBack() {
		StandIn.login();
		Intent intent = openRow("0");
		// The detail is rebuilt from the same intent after the praise, so the count must have been
		// stored, not only shown: it goes from 2 to 3, then back to 2 after the second click.
		ArticleDetailActivity detail = detail(intent);
		TextView count = (TextView) detail.findViewById(R.id.txt_prisecount);
		detail.findViewById(R.id.priseimage).performClick();
		StandIn.idleUntil(() -> " 3".contentEquals(count.getText()));
		assertTrue(article1().contains("\"praisenumber\":3"));
		ArticleDetailActivity again = detail(intent);
		TextView count2 = (TextView) again.findViewById(R.id.txt_prisecount);
		assertEquals(" 3", count2.getText().toString());
		again.findViewById(R.id.priseimage).performClick();
		StandIn.idleUntil(() -> " 2".contentEquals(count2.getText()));
		assertTrue(article1().contains("\"praisenumber\":2"));
	}

	@Test
	public void aCommentIsSentShownAndThereOnTheNextRead() {
		StandIn.login();
		Intent intent = openRow("0");
		ArticleDetailActivity detail = detail(intent);
		detail.findViewById(R.id.txt_edit).performClick();
		// The comment editor is started for a result; the captured request both builds
		// WordActivity and routes its result back.
		ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
		WordActivity word = Robolectric.buildActivity(WordActivity.class, request.intent).setup().get();
		((EditText) word.findViewById(R.id.edit_word)).setText("讲得很透彻");
		word.findViewById(R.id.txt_send).performClick();
		giveResult(detail, request, word);
		StandIn.idleUntil(() -> ShadowToast.showedToast("发表评论成功"));
		pointsToast("+2积分");
		assertTrue(scrolled(detail, R.id.listview).contains("讲得很透彻"));
		// Rebuilding the detail from the same intent means the comment and its author's name must
		// come back from the server.
		assertTrue(scrolled(detail(intent), R.id.listview).containsAll(List.of("数据小张", "讲得很透彻")));
	}

	@Test
	public void loggedOutAPraiseGoesToLoginAndAnEmptyCommentIsNotSent() {
		ArticleDetailActivity detail = detail(openRow("0"));
		// Logged out, the praise opens the login screen; logging in afterwards lets the empty
		// comment reach the send step.
		detail.findViewById(R.id.priseimage).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		StandIn.login();
		detail.findViewById(R.id.txt_edit).performClick();
		ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
		WordActivity word = Robolectric.buildActivity(WordActivity.class, request.intent).setup().get();
		word.findViewById(R.id.txt_send).performClick();
		giveResult(detail, request, word);
		// Half a second of looper time gives any send a chance to finish before checking that no
		// success toast came and that the stored praise and comment counts are unchanged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(ShadowToast.showedToast("发表评论成功"));
		String stored = article1();
		assertTrue(stored.contains("\"praisenumber\":2") && stored.contains("\"commentnumber\":\"1\""));
	}

	@Test
	public void aCommentsPraiseIsCounted() {
		StandIn.login();
		ArticleDetailActivity detail = detail(openRow("0"));
		scrolled(detail, R.id.listview);
		detail.findViewById(R.id.btn_prise).performClick();
		// The stored JSON is matched by field order. A praisenumber of 2 with isPraise 0 that
		// closes an object is the comment's, and 2 means the click was counted on its one seeded
		// praise. The article's own praisenumber is followed by commentnumber.
		StandIn.idleUntil(() -> article1().contains("\"praisenumber\":2,\"isPraise\":0}"));
		// the article's own praise stays
		assertTrue(article1().contains("\"praisenumber\":2,\"isPraise\":0,\"commentnumber\""));
	}

	@Test
	public void anArticleGoesIntoANewWenjiAndAnOldOne() {
		StandIn.login();
		Intent intent = openRow("0");
		ArticleDetailActivity detail = detail(intent);
		scrolled(detail, R.id.listview);
		detail.findViewById(R.id.text_collection).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
		WenJiListActivity picker = Robolectric.buildActivity(WenJiListActivity.class, pick.intent).setup().get();
		// Four rows: user 1's four wenji.
		assertEquals(4, wenjiRows((ListView) picker.findViewById(R.id.wenji_list)));
		picker.findViewById(R.id.wenji_add).performClick();
		ShadowActivity.IntentForResult create = shadowOf(picker).getNextStartedActivityForResult();
		AddWenJiActivity add = Robolectric.buildActivity(AddWenJiActivity.class, create.intent).setup().get();
		((EditText) add.findViewById(R.id.addwenji_title)).setText("Hadoop 笔记");
		// Clicking the state row ticks private, which the server check below sees as isPrivate 1.
		add.findViewById(R.id.addwenji_state_ll).performClick();
		add.findViewById(R.id.right).performClick();
		StandIn.idleUntil(add::isFinishing);
		giveResult(picker, create, add);
		// made private, as ticked
		assertTrue(server("app/articlet/sheCorpus", "{\"sheId\":1}").contains("\"isPrivate\":1}"));
		ListView list = (ListView) picker.findViewById(R.id.wenji_list);
		// The picker reloads after the result; five rows means the new wenji joined the four.
		StandIn.idleUntil(() -> StandIn.count(list) == 5);
		// the new wenji comes first; tick it and Spark 专题
		list.performItemClick(row(list, 1), 1, 0);
		list.performItemClick(row(list, 2), 2, 0);
		picker.findViewById(R.id.right).performClick();
		StandIn.idleUntil(picker::isFinishing);
		giveResult(detail, pick, picker);
		// Corpus 12 is the new wenji, as the WenJiList extra below shows. Both it and wenji 1 now
		// list the article.
		assertTrue(server("app/articlet/corpuslist", "{\"corpusid\":12}").contains("Hadoop入门指南（1）"));
		assertTrue(server("app/articlet/corpuslist", "{\"corpusid\":1}").contains("Hadoop入门指南（1）"));
		// the detail lists them, as does the next read
		detail.findViewById(R.id.text_collection).performClick();
		// WenJiList carries the ids of the wenji that hold the article, here the new one and wenji
		// 1; the reopened detail must show the same from the server.
		assertArrayEquals(new int[] { 12, 1 },
				shadowOf(detail).getNextStartedActivityForResult().intent.getIntArrayExtra("WenJiList"));
		ArticleDetailActivity again = detail(intent);
		scrolled(again, R.id.listview);
		again.findViewById(R.id.text_collection).performClick();
		assertArrayEquals(new int[] { 12, 1 },
				shadowOf(again).getNextStartedActivityForResult().intent.getIntArrayExtra("WenJiList"));
	}

	@Test
	public void aPreTickedWenjiUntickedStaysSoWhenMoreAreLoaded() {
		StandIn.login();
		// Seven new wenji make eleven in all, one more than the picker's first load of ten rows.
		for (int i = 0; i < 7; i++) {
			AddWenJiActivity add = Robolectric.buildActivity(AddWenJiActivity.class).setup().get();
			((EditText) add.findViewById(R.id.addwenji_title)).setText("笔记 " + i);
			add.findViewById(R.id.right).performClick();
			StandIn.idleUntil(add::isFinishing);
		}
		// the picker for article 2, which is in Spark 专题 (wenji 1): its row comes after the 7 new ones
		Intent intent = new Intent().putExtra("Type", 1).putExtra("ID", 2).putExtra("WenJiList", new int[] { 1 });
		WenJiListActivity picker = Robolectric.buildActivity(WenJiListActivity.class, intent).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.wenji_list);
		// Only ten rows come with the first reply; the eleventh arrives after scrolling to the
		// end, which is the later load the untick must survive.
		assertEquals(10, wenjiRows(list));
		list.setSelection(8);
		shadowOf(Looper.getMainLooper()).idle();
		// Wenji 1 comes ticked from the WenJiList extra, so this click unticks it.
		list.performItemClick(row(list, 8), 8, 0);
		StandIn.scrollToEnd(list);
		StandIn.idleUntil(() -> StandIn.count(list) == 11);
		picker.findViewById(R.id.right).performClick();
		StandIn.idleUntil(picker::isFinishing);
		// An empty WenJi extra shows the untick still held after the extra rows were loaded.
		assertEquals("", shadowOf(picker).getResultIntent().getStringExtra("WenJi"));
	}

	@Test
	public void aTopicsListAndPuttingAnArticleIntoAWenjiGoOverHttps() {
		// Both tests run in one method, so the second starts from the server state and login the
		// first left. The first ends with the collection count back at 1.
		StandIn.httpsOnly(() -> {
			aTopicListsItsArticlesAndIsCollectedAndUncollected();
			anArticleGoesIntoANewWenjiAndAnOldOne();
		});
	}

	@Test
	public void aCompletedShareEarnsPointsAndTheLinkCanBeCopied() {
		StandIn.login();
		ArticleDetailActivity detail = detail(openRow("0"));
		scrolled(detail, R.id.listview);
		detail.findViewById(R.id.articledetailsshareview_wechat).performClick();
		Intent shareIntent = shadowOf(detail).getNextStartedActivity();
		// The detail's share button starts the share screen with a TYPE extra of 2.
		assertEquals(2, shareIntent.getIntExtra("TYPE", -1));
		RalriNoShareActivity share = Robolectric.buildActivity(RalriNoShareActivity.class, shareIntent).setup()
				.get();
		StandIn.idleUntil(share::isFinishing);
		// no points before WeChat answers
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// The integral stays 105 until the reply screen runs. A share then adds 3 points: 105 to
		// 108, and the second share makes 111.
		assertTrue(server("app/user/info", "{\"sheid\":1}").contains("\"integral\":\"105\""));
		// Building the activity the share screen started plays the reply back to the app.
		next(share, WXEntryActivity.class);
		// each share ends when the app shows the points of its reply
		pointsToast("+3积分");
		assertTrue(server("app/user/info", "{\"sheid\":1}").contains("\"integral\":\"108\""));

		detail.findViewById(R.id.right).performClick();
		// The share dialog's message button copies the article page link to the clipboard.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_msg).performClick();
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://api.example/app/articlet/page/1", clipboard.getPrimaryClip().getItemAt(0).getText());
		// the dialog's "sina" button gives TYPE 1, QZone, which answers the app itself
		ShadowToast.reset();
		detail.findViewById(R.id.right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_sina).performClick();
		RalriNoShareActivity qzone = next(detail, RalriNoShareActivity.class);
		assertEquals(1, qzone.getIntent().getIntExtra("TYPE", -1));
		pointsToast("+3积分");
		assertTrue(server("app/user/info", "{\"sheid\":1}").contains("\"integral\":\"111\""));
	}

	@Test
	public void aShareAfterTheSessionEndedElsewhereEarnsNothing() {
		StandIn.login();
		ArticleDetailActivity detail = detail(openRow("0"));
		StandIn.loginElsewhere();
		// The share broadcast is sent by hand after the session moved elsewhere. A full second of
		// wall-clock idling lets any points request land before the check that the integral is
		// still 105.
		detail.sendBroadcast(new Intent("RalriNo.share"));
		long end = System.currentTimeMillis() + 1000;
		StandIn.idleUntil(() -> System.currentTimeMillis() > end);
		assertTrue(server("app/user/info", "{\"sheid\":1}").contains("\"integral\":\"105\""));
	}

	@Test
	public void aTopicListsItsArticlesAndIsCollectedAndUncollected() {
		StandIn.login();
		ProjectArticleActivity topic = Robolectric.buildActivity(ProjectArticleActivity.class, openRow("1"))
				.setup().get();
		// The topic's title and intro show as one text, with the seeded three articles and one
		// collector.
		StandIn.idleUntil(() -> texts(topic).contains("Spark 专题专题简介"));
		assertTrue(texts(topic).containsAll(List.of("3篇", "1收藏", "＋收藏", "Spark入门指南（2）")));
		// Collecting and then uncollecting is checked both on screen and in the server's
		// attennumber: 1, then 2, then 1.
		topic.findViewById(R.id.btn_focus).performClick();
		StandIn.idleUntil(() -> texts(topic).containsAll(List.of("2收藏", "取消收藏")));
		assertTrue(server("app/articlet/corpuslist", "{\"corpusid\":1}").contains("\"attennumber\":2"));
		topic.findViewById(R.id.btn_focus).performClick();
		StandIn.idleUntil(() -> texts(topic).containsAll(List.of("1收藏", "＋收藏")));
		assertTrue(server("app/articlet/corpuslist", "{\"corpusid\":1}").contains("\"attennumber\":1"));
		ListView list = (ListView) topic.findViewById(R.id.customlist);
		// Position 2 of the topic list opens article 2, as the started intent's articleId extra
		// shows.
		list.performItemClick(row(list, 2), 2, 0);
		assertEquals(2, shadowOf(topic).getNextStartedActivity().getIntExtra("articleId", -1));
	}

	@Test
	public void myWenjiAreListedEditedDeletedAndOpened() {
		StandIn.login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// bottom_ll_05 switches to the my tab, whose wenji entry opens the wenji list.
		main.findViewById(R.id.bottom_ll_05).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.layout_wenji).performClick();
		WenJiListActivity wenji = next(main, WenJiListActivity.class);
		ListView list = (ListView) wenji.findViewById(R.id.wenji_list);
		assertEquals(4, wenjiRows(list));
		list.performItemClick(row(list, 1), 1, 0);
		ProjectArticleActivity topic = next(wenji, ProjectArticleActivity.class);
		StandIn.idleUntil(() -> texts(topic).containsAll(List.of("Spark 专题专题简介", "Spark入门指南（2）")));

		// The right button turns on edit mode, so a row click now opens the editor for a result
		// instead of the topic.
		wenji.findViewById(R.id.right).performClick();
		list.performItemClick(row(list, 1), 1, 0);
		ShadowActivity.IntentForResult request = shadowOf(wenji).getNextStartedActivityForResult();
		EditWenJiInfoActivity edit = Robolectric.buildActivity(EditWenJiInfoActivity.class, request.intent)
				.setup().get();
		((EditText) edit.findViewById(R.id.addwenji_title)).setText("Spark 笔记");
		edit.findViewById(R.id.right).performClick();
		StandIn.idleUntil(edit::isFinishing);
		giveResult(wenji, request, edit);
		StandIn.idleUntil(() -> texts(wenji).contains("Spark 笔记"));

		// After the delete, the list holds 3 rows and the server's wenji list no longer has the
		// renamed one.
		row(list, 1).findViewById(R.id.item_wenjilist_del).performClick();
		StandIn.idleUntil(() -> StandIn.count(list) == 3);
		assertFalse(texts(wenji).contains("Spark 笔记"));
		assertFalse(server("app/articlet/sheCorpus", "{\"sheId\":1}").contains("Spark"));
	}

	@Test
	public void editCanBeTappedBeforeTheWenjiHaveCome() {
		StandIn.login();
		ActivityController<WenJiListActivity> controller = Robolectric.buildActivity(WenJiListActivity.class).create();
		// Edit is tapped when only create has run, before any wenji reply; the first row's delete
		// button must still show once rows come.
		controller.get().findViewById(R.id.right).performClick();
		WenJiListActivity wenji = controller.start().resume().visible().get();
		ListView list = (ListView) wenji.findViewById(R.id.wenji_list);
		wenjiRows(list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.item_wenjilist_del).getVisibility());
	}
}
