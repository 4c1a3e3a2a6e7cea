/*
 * Robolectric tests that build MainActivity, click through its bottom bar, the news channel
 * indicator, the channel settings screen and the list pages, then check the lists, texts and
 * colours shown. Each test first runs StandIn.start. Then startMain or startMainHeldBack stores
 * the activity in main, which every other helper reads, so one of those must come first. Stored
 * channels are seeded through ChannelManage before the activity exists and read back afterwards to
 * see what was kept. Where content arrives later, StandIn.idleUntil polls a condition instead of
 * asserting at once.
 */
package com.ralrino.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrino.android.adapter.ActionAdapter;
import com.ralrino.android.bean.ChannelItem;
import com.ralrino.android.bean.ChannelManage;
import com.ralrino.android.view.CustomListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The five tabs of MainActivity with their first lists, from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	/**
	 * Set only by startMain or startMainHeldBack; tab, channelTabs, channelSettings and eventRows
	 * all dereference it.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		StandIn.start();
	}

	private MainActivity startMain() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return main;
	}

	private void tab(int bottomId) {
		main.findViewById(bottomId).performClick();
		// Idling the main looper after the click runs whatever the click posted there before the
		// caller looks at the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> channelTabs() {
		// The indicator only has labels once the channels have loaded, so this waits for any label
		// text before returning them.
		StandIn.idleUntil(() -> !StandIn.texts(main.findViewById(R.id.indicator)).isEmpty());
		return StandIn.texts(main.findViewById(R.id.indicator));
	}

	private static ChannelItem channel(String id, String name) {
		ChannelItem item = new ChannelItem();
		item.setId(id);
		item.setName(name);
		item.setRemark(name);
		item.setIstType("0");
		return item;
	}

	@Test
	public void eachBottomItemShowsItsTabHighlighted() {
		startMain();
		// Parallel arrays: clicking items[i] must show pages[i] and turn texts[i], and only it,
		// blue; the news item comes last, so it is reached by switching back from the other tabs.
		int[] items = { R.id.bottom_ll_02, R.id.bottom_ll_03, R.id.bottom_ll_04, R.id.bottom_ll_05,
				R.id.bottom_ll_01 };
		int[] texts = { R.id.index_bottomTxt_02, R.id.index_bottomTxt_03, R.id.index_bottomTxt_04,
				R.id.index_bottomTxt_05, R.id.index_bottomTxt_01 };
		int[] pages = { R.id.findViewpager, R.id.fragment_ask_listView, R.id.fragment_video_listView,
				R.id.item_profile, R.id.newspager };
		int blue = main.getResources().getColor(R.color.txtBlue);
		for (int i = 0; i < items.length; i++) {
			tab(items[i]);
			assertTrue(main.findViewById(pages[i]).isShown());
			for (int text : texts) {
				// True only for the clicked item's text; e.g. at i = 0, index_bottomTxt_02 must be
				// blue and the other four must not.
				assertEquals(text == texts[i],
						((TextView) main.findViewById(text)).getCurrentTextColor() == blue);
			}
		}
	}

	@Test
	public void newsTabShowsTheServersChannelsAndKeepsThem() {
		startMain();
		assertEquals(Arrays.asList("头条", "大数据", "活动", "数据分析"), channelTabs());
		ChannelManage manage = ChannelManage.getManage(AppApplication.getApp().getSQLHelper());
		// The four tabs are now stored as the user's channels, with 数据wiki first among the other
		// channels.
		assertEquals(4, manage.getUserChannel().size());
		assertEquals("数据wiki", manage.getOtherChannel().get(0).getName());
	}

	@Test
	public void storedChannelsKeepTheirOrderAndMergeWithTheServers() {
		ChannelManage manage = ChannelManage.getManage(AppApplication.getApp().getSQLHelper());
		// Stored order is 数据分析, 旧频道, 头条; the expected tabs show the merge: stored channels keep
		// their order, 旧频道 (id 9) drops out, and 大数据 and 活动 follow, while 人工智能 stays ahead of
		// 数据wiki.
		manage.saveUserChannel(new ArrayList<ChannelItem>(
				Arrays.asList(channel("4", "数据分析"), channel("9", "旧频道"), channel("1", "头条"))));
		manage.saveOtherChannel(new ArrayList<ChannelItem>(Arrays.asList(channel("6", "人工智能"))));
		startMain();
		assertEquals(Arrays.asList("数据分析", "头条", "大数据", "活动"), channelTabs());
		assertEquals("人工智能", manage.getOtherChannel().get(0).getName());
		assertEquals("数据wiki", manage.getOtherChannel().get(1).getName());
	}

	@Test
	public void channelSettingsMoveAChannelAndTheTabsFollow() {
		startMain();
		channelTabs();
		// Moves the first user channel, 头条, out and then the first other channel, 数据wiki, in,
		// which leaves 大数据, 活动, 数据分析, 数据wiki.
		channelSettings(R.id.userGridView, R.id.otherGridView);
		assertEquals(Arrays.asList("大数据", "活动", "数据分析", "数据wiki"), channelTabs());
	}

	@Test
	public void aPageWhoseReplyLandsAfterTheChannelsChangedIsGoneAndTheNewPageLoads() {
		// no reply comes until the channels have changed
		startMainHeldBack(channel("1", "头条"), channel("4", "数据分析"));
		// back unchanged: the 头条 page is made and asks for its articles
		channelSettings();
		// back with 头条 moved out: its page is gone
		channelSettings(R.id.userGridView);
		// Restarting the held queue lets the late reply for the removed 头条 page land; the test
		// passes once the page now shown gets its article.
		main.getRqQueue().start();
		StandIn.idleUntil(() -> StandIn.texts(main.findViewById(R.id.newspager)).contains("A/B 测试怎么做"));
	}

	/**
	 * Starts the tabs over these stored channels with the requests held on a stopped queue.
	 */
	private void startMainHeldBack(ChannelItem... stored) {
		ChannelManage.getManage(AppApplication.getApp().getSQLHelper()).saveUserChannel(
				new ArrayList<ChannelItem>(Arrays.asList(stored)));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		main = controller.get();
		// Stopped between create and start: replies wait until the test calls start on the queue,
		// so the remaining lifecycle steps run with no reply yet.
		main.getRqQueue().stop();
		controller.start().postCreate(null).resume().visible();
	}

	/**
	 * Opens the channel settings from the news tab and comes back, having tapped the first channel
	 * of each grid given, in turn (which moves it to the other grid).
	 */
	private void channelSettings(int... gridIds) {
		main.findViewById(R.id.indicator_arrow).performClick();
		// The arrow starts the settings screen for a result; its intent is reused both to build
		// that screen and to hand the result back.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		Activity settings = Robolectric.buildActivity(ChannelSettingActivity.class, request.intent)
				.setup().get();
		for (int gridId : gridIds) {
			GridView grid = (GridView) settings.findViewById(gridId);
			grid.performItemClick(grid.getChildAt(0), 0, 0);
		}
		settings.finish();
		// receiveResult hands the settings' result code to main with no data; idling then runs
		// what that posted before the caller checks the tabs.
		shadowOf(main).receiveResult(request.intent, shadowOf(settings).getResultCode(), null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aTapOnTheShownChannelLeavesTheNextSwipeHighlighted() {
		startMain();
		channelTabs();
		ViewGroup labels = (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator))
				.getChildAt(0)).getChildAt(1);
		labels.getChildAt(0).performClick();
		((ViewPager) main.findViewById(R.id.newspager)).setCurrentItem(1);
		assertEquals(main.getResources().getColor(R.color.titleBG),
				((TextView) labels.getChildAt(1)).getCurrentTextColor());
	}

	@Test
	public void channelSettingsLeftBeforeTheServersChannelsCameShowTheStoredOnes() {
		// the navigation reply does not come
		startMainHeldBack(channel("4", "数据分析"), channel("1", "头条"));
		// With the navigation reply held back, this round trip changes nothing, so the tabs and
		// the pager's two pages come from the stored channels in their stored order.
		channelSettings();
		assertEquals(Arrays.asList("数据分析", "头条"), channelTabs());
		assertEquals(2, ((ViewPager) main.findViewById(R.id.newspager)).getAdapter().getCount());
	}

	@Test
	public void anArticleListLoadsMoreAndRefreshes() {
		startMain();
		// the banner is the list's first row
		assertEquals(33, StandIn.rows(main, R.id.xl_listview));
		CustomListView list = (CustomListView) main.findViewById(R.id.xl_listview);
		// Reaching the end loads the next page, so 33 rows become 35; a refresh then replaces
		// rather than appends, back to 33.
		StandIn.scrollToEnd(list);
		StandIn.idleUntil(() -> StandIn.count(list) == 35);
		list.startRefresh();
		StandIn.idleUntil(() -> StandIn.count(list) == 33);
	}

	@Test
	public void theEventsChannelShowsTheEvents() {
		startMain();
		channelTabs();
		((ViewPager) main.findViewById(R.id.newspager)).setCurrentItem(2);
		// the banner and the five events
		StandIn.idleUntil(() -> eventRows() == 6);
	}

	/**
	 * Counts the rows of whichever page the pager currently holds that is backed by ActionAdapter,
	 * or returns 0 while no such page exists yet.
	 */
	private int eventRows() {
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.newspager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.xl_listview);
			if (((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof ActionAdapter) {
				return StandIn.count(list);
			}
		}
		return 0;
	}

	@Test
	public void loggedInTheNewsTabShowsTheDailyPoints() {
		// Logged in before the activity starts, so the news tab loads as that user; the points
		// toast uses a custom view, read through view_toast_txt.
		StandIn.login();
		startMain();
		StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("+5积分", ((TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.view_toast_txt)).getText().toString());
	}

	@Test
	public void loggedInElsewhereTheNewsTabStillShows() {
		StandIn.login();
		StandIn.loginElsewhere();
		startMain();
		assertTrue(StandIn.rows(main, R.id.xl_listview) > 0);
	}

	@Test
	public void theFindTabShowsTheTopicsAndTheWikiChannel() {
		startMain();
		tab(R.id.bottom_ll_02);
		assertEquals(10, StandIn.rows(main, R.id.customlist));
		((ViewPager) main.findViewById(R.id.findViewpager)).setCurrentItem(2);
		StandIn.idleUntil(() -> StandIn.texts(main.findViewById(R.id.findViewpager))
				.contains("什么是 OLAP"));
	}

	@Test
	public void theQaTabListsQuestionsAndLoadsMore() {
		startMain();
		tab(R.id.bottom_ll_03);
		assertEquals(10, StandIn.rows(main, R.id.fragment_ask_listView));
		CustomListView list = (CustomListView) main.findViewById(R.id.fragment_ask_listView);
		StandIn.scrollToEnd(list);
		StandIn.idleUntil(() -> StandIn.count(list) == 12);
	}

	@Test
	public void theVideoTabListsTheChosenCategorysCourses() {
		startMain();
		tab(R.id.bottom_ll_04);
		assertEquals(10, StandIn.rows(main, R.id.fragment_video_listView));
		CustomListView list = (CustomListView) main.findViewById(R.id.fragment_video_listView);
		// the shown category again: its courses stay and load more below
		videoType(0);
		StandIn.scrollToEnd(list);
		StandIn.idleUntil(() -> StandIn.count(list) == 12);
		// Another category replaces the rows with its three courses and renames the category
		// label.
		videoType(1);
		StandIn.idleUntil(() -> StandIn.count(list) == 3);
		assertEquals("进阶课程", ((TextView) main.findViewById(R.id.fragment_video_type)).getText());
	}

	private void videoType(int position) {
		// Opens the category popup from its row, then clicks the entry at that position in the
		// popup's list, passing no row view.
		main.findViewById(R.id.fragment_video_type_ll).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.videotype_list)).performItemClick(null, position, 0);
	}

	@Test
	public void theMyTabShowsTheLoggedOutStateAndTheProfile() {
		startMain();
		tab(R.id.bottom_ll_05);
		assertEquals("0", ((TextView) main.findViewById(R.id.txt_atten_num)).getText().toString());
		assertTrue(StandIn.texts(main.findViewById(R.id.item_profile)).stream()
				.noneMatch(text -> text.contains("张数据")));
		StandIn.login();
		// Leaving the My tab and coming back shows it again, now with the login: the user's name
		// appears and the count becomes 1.
		tab(R.id.bottom_ll_01);
		tab(R.id.bottom_ll_05);
		StandIn.idleUntil(() -> StandIn.texts(main.findViewById(R.id.item_profile)).contains("张数据"));
		assertEquals("1", ((TextView) main.findViewById(R.id.txt_atten_num)).getText().toString());
	}
}
