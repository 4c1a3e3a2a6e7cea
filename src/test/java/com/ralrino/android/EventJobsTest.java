/*
 * Robolectric tests of the event detail screen, run on an h2000dp screen so list rows get laid
 * out. open goes through the news tab to the events channel, finds an event's row by its tag and
 * clicks it. It keeps the started intent in detailIntent so reopen can build a fresh detail from
 * it. The tests use this to check that a praise, comment, collection or sign-up was stored and not
 * only shown. StandIn starts the server before each test and handles login.
 */
package com.ralrino.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.ralrino.android.adapter.ActionAdapter;
import com.ralrino.android.bean.ActivityBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The events (活动): an event's detail opened from the news tab's events list, its praise,
 * comments, comment praise, collection and sign-up, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
// a screen tall enough for the events list's and a detail's rows
@Config(qualifiers = "h2000dp")
public class EventJobsTest {

	/** The intent the events list made for the event opened last. */
	private Intent detailIntent;

	@Before
	public void setUp() {
		StandIn.start();
	}

	/** Opens the event from the news tab's events channel, as a tap on its row does. */
	private ActionDetailActivity open(int eventId) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The indicator must show texts before the pager moves to page 2; the row search then
		// waits until the event's row is laid out.
		StandIn.idleUntil(() -> !StandIn.texts(main.findViewById(R.id.indicator)).isEmpty());
		((ViewPager) main.findViewById(R.id.newspager)).setCurrentItem(2);
		StandIn.idleUntil(() -> eventRow(main, eventId) != null);
		View row = eventRow(main, eventId);
		ListView list = (ListView) row.getParent();
		// getPositionForView gives the adapter position of the row, header included, which
		// performItemClick expects.
		list.performItemClick(row, list.getPositionForView(row), 0);
		detailIntent = shadowOf(main).getNextStartedActivity();
		return reopen();
	}

	private static ListView eventList(Activity main) {
		// Each pager page has its own xl_listview, and the one wrapping an ActionAdapter is the
		// events list. Each adapter is cast to HeaderViewListAdapter, so a list without that
		// wrapper throws.
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.newspager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.xl_listview);
			if (((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof ActionAdapter) {
				return list;
			}
		}
		return null;
	}

	private static View eventRow(Activity main, int eventId) {
		ListView list = eventList(main);
		// Only laid-out children are searched, so null means the list or row is not shown yet, and
		// open's idleUntil keeps retrying.
		for (int j = 0; list != null && j < list.getChildCount(); j++) {
			Object tag = list.getChildAt(j).getTag(R.string.about);
			if (tag instanceof ActivityBean && ((ActivityBean) tag).getId() == eventId) {
				return list.getChildAt(j);
			}
		}
		return null;
	}

	/** Builds the detail again from the list's intent (the next read) and lets its page load. */
	private ActionDetailActivity reopen() {
		ActivityController<ActionDetailActivity> controller = Robolectric.buildActivity(ActionDetailActivity.class,
				detailIntent).create();
		// a device draws the screen's first frame before the detail's reply comes back; here the
		// reply comes in at once, so the list is laid out before the looper runs
		View screen = controller.get().findViewById(R.id.listview);
		DisplayMetrics display = screen.getResources().getDisplayMetrics();
		screen.measure(MeasureSpec.makeMeasureSpec(display.widthPixels, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(display.heightPixels, MeasureSpec.EXACTLY));
		screen.layout(0, 0, display.widthPixels, display.heightPixels);
		ActionDetailActivity detail = controller.start().postCreate(null).resume().visible().get();
		// A non-empty title means the reply was applied. The page is then reported loaded, and the
		// detail is returned only once btn_collection exists.
		StandIn.idleUntil(() -> text(detail, R.id.activity_title).length() > 0);
		WebView web = (WebView) detail.findViewById(R.id.webview);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		StandIn.idleUntil(() -> detail.findViewById(R.id.btn_collection) != null);
		return detail;
	}

	private static String text(Activity activity, int id) {
		View view = activity.findViewById(id);
		// A missing view reads as empty text, so waits on it keep polling instead of throwing.
		return view == null ? "" : ((TextView) view).getText().toString();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling after the click runs the handlers it queued before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void anEventShowsItsTextPlaceTimeSponsorCountsAndComments() {
		ActionDetailActivity detail = open(1);
		List<String> texts = StandIn.texts(detail.findViewById(R.id.listview));
		for (String shown : new String[] { "数据小张", "2015-07-20 10:00", "大数据技术沙龙·北京站", "北京市海淀区",
				"2015-08-08 14:00至2015-08-08 17:00", "2人", "大数据技术社区北京分会", "聊聊实时计算的落地经验。",
				"1 评论", "李同学", "上次的分享很有收获，这次一定来。", "参加活动", "收藏" }) {
			// The message holds the full text list, so a failure shows what was on screen.
			assertTrue(shown + " in " + texts, texts.contains(shown));
		}
	}

	@Test
	public void theShareSheetsWeiboButtonSharesToWeibo() {
		ActionDetailActivity detail = open(1);
		click(detail, R.id.right);
		ArrayList<View> weibo = new ArrayList<View>();
		// The share dialog's decor is searched for views showing 微博, and the first match is
		// clicked.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(weibo, "微博",
				View.FIND_VIEWS_WITH_TEXT);
		weibo.get(0).performClick();
		assertEquals(4, shadowOf(detail).getNextStartedActivity().getIntExtra("TYPE", -1));
	}

	@Test
	public void aPraiseIsKeptAndTakenBack() {
		StandIn.login();
		ActionDetailActivity detail = open(3);
		click(detail, R.id.priseimage);
		// Event 3 starts unpraised. One click shows " 1", a second leaves only the space, and a
		// fresh read shows no count at all.
		StandIn.idleUntil(() -> text(detail, R.id.txt_prisecount).equals(" 1"));
		ActionDetailActivity again = reopen();
		assertEquals(" 1", text(again, R.id.txt_prisecount));
		click(again, R.id.priseimage);
		StandIn.idleUntil(() -> text(again, R.id.txt_prisecount).equals(" "));
		assertEquals("", text(reopen(), R.id.txt_prisecount));
	}

	@Test
	public void aCommentWrittenInTheEditorShowsAndStays() {
		StandIn.login();
		ActionDetailActivity detail = open(2);
		click(detail, R.id.txt_edit);
		ShadowActivity.IntentForResult editor = shadowOf(detail).getNextStartedActivityForResult();
		WordActivity word = Robolectric.buildActivity(WordActivity.class, editor.intent).setup().get();
		((EditText) word.findViewById(R.id.edit_word)).setText("我报名了，期待！");
		word.findViewById(R.id.txt_send).performClick();
		shadowOf(detail).receiveResult(editor.intent, shadowOf(word).getResultCode(), shadowOf(word).getResultIntent());
		StandIn.idleUntil(() -> "发表活动评论成功".equals(ShadowToast.getTextOfLatestToast()));
		StandIn.idleUntil(() -> StandIn.texts(detail.findViewById(R.id.listview)).contains("我报名了，期待！"));
		List<String> texts = StandIn.texts(reopen().findViewById(R.id.listview));
		assertTrue(texts.contains("我报名了，期待！"));
		assertTrue(texts.contains("1 评论"));
	}

	@Test
	public void aCommentIsPraisedFromItsRow() {
		StandIn.login();
		ActionDetailActivity detail = open(1);
		ListView list = (ListView) detail.findViewById(R.id.listview);
		// The one-element array lets the observer set a flag that the lambda below can read.
		boolean[] changed = { false };
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changed[0] = true;
			}
		});
		click(detail, R.id.btn_prise);
		// The wait stops on either an adapter change or a toast, so a refused praise fails at once
		// with the toast text as its message.
		StandIn.idleUntil(() -> changed[0] || ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast(), changed[0]);
	}

	@Test
	public void aCollectionIsKeptAndTakenBack() {
		StandIn.login();
		ActionDetailActivity detail = open(2);
		assertEquals("收藏", text(detail, R.id.btn_collection));
		click(detail, R.id.btn_collection);
		StandIn.idleUntil(() -> text(detail, R.id.btn_collection).equals("取消收藏"));
		ActionDetailActivity again = reopen();
		assertEquals("取消收藏", text(again, R.id.btn_collection));
		click(again, R.id.btn_collection);
		StandIn.idleUntil(() -> text(again, R.id.btn_collection).equals("收藏"));
		assertEquals("收藏", text(reopen(), R.id.btn_collection));
	}

	@Test
	public void joiningAnEventShowsItJoined() {
		StandIn.login();
		ActionDetailActivity detail = open(3);
		click(detail, R.id.btn_jion);
		ShadowActivity.IntentForResult form = shadowOf(detail).getNextStartedActivityForResult();
		JoinActionActivity join = Robolectric.buildActivity(JoinActionActivity.class, form.intent).setup().get();
		((EditText) join.findViewById(R.id.edit_name)).setText("张数据");
		((EditText) join.findViewById(R.id.edit_phone)).setText("13800000001");
		((EditText) join.findViewById(R.id.edit_companyname)).setText("某数据公司");
		((EditText) join.findViewById(R.id.edit_jobs)).setText("数据分析师");
		click(join, R.id.right);
		StandIn.idleUntil(join::isFinishing);
		shadowOf(detail).receiveResult(form.intent, shadowOf(join).getResultCode(), shadowOf(join).getResultIntent());
		assertEquals("已报名", text(detail, R.id.btn_jion));
		// The fresh read must show the button disabled, one attendee, and the event collected as
		// well.
		ActionDetailActivity again = reopen();
		assertEquals("已报名", text(again, R.id.btn_jion));
		assertFalse(again.findViewById(R.id.btn_jion).isEnabled());
		assertEquals("1人", text(again, R.id.activity_number));
		assertEquals("取消收藏", text(again, R.id.btn_collection));
	}

	@Test
	public void joiningGoesOverHttps() {
		StandIn.httpsOnly(this::joiningAnEventShowsItJoined);
	}

	@Test
	public void aJoinWithAShortFieldIsRefusedByTheForm() {
		StandIn.login();
		Intent intent = new Intent().putExtra("ACTIVITYID", 3);
		// The form is built directly with an ACTIVITYID extra. A one-character name is refused
		// first, then the empty company field, and the form stays open.
		JoinActionActivity join = Robolectric.buildActivity(JoinActionActivity.class, intent).setup().get();
		((EditText) join.findViewById(R.id.edit_name)).setText("张");
		((EditText) join.findViewById(R.id.edit_phone)).setText("13800000001");
		click(join, R.id.right);
		assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
		((EditText) join.findViewById(R.id.edit_name)).setText("张数据");
		click(join, R.id.right);
		assertEquals("请填写公司名", ShadowToast.getTextOfLatestToast());
		assertFalse(join.isFinishing());
	}

	@Test
	public void loggedOutPraiseCollectAndJoinSendToLogin() {
		ActionDetailActivity detail = open(3);
		// For each of the three buttons, a login toast shows and exactly one intent, for the login
		// screen, is started. The final read shows the event still not joined.
		for (int id : new int[] { R.id.priseimage, R.id.btn_collection, R.id.btn_jion }) {
			click(detail, id);
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
			Intent next = shadowOf(detail).getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
			assertNull(shadowOf(detail).getNextStartedActivity());
		}
		assertEquals("参加活动", text(reopen(), R.id.btn_jion));
	}
}
