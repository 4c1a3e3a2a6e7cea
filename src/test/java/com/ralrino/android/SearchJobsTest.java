/*
 * Opens SearchActivity from the news tab's search icon and drives its input, its four-page
 * ViewPager and its history panel. The no-result messages show the pages are articles, topics,
 * questions and users, in that order. setUp clears the SearchHotKeyDBHelper history and keeps the
 * ActivityController, so back() can run the same screen through stop and restart. Each read of a
 * page first waits with StandIn.idleUntil until the rows it needs have arrived.
 */
package com.ralrino.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ralrino.android.db.SearchHotKeyDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * Search from the news tab's search icon: the four result pages, the history, opening a result.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	/**
	 * Kept so back() can drive the lifecycle of this same search screen.
	 */
	private ActivityController<SearchActivity> controller;
	private SearchActivity search;
	private SearchHotKeyDBHelper history;

	@Before
	public void setUp() {
		StandIn.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the history table outlives a test, as the helper does
		history = SearchHotKeyDBHelper.getInstance(main);
		// Cleared so the history assertions start from no words.
		history.clear();
		main.findViewById(R.id.iv_right_icon).performClick();
		controller = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity());
		search = controller.setup().get();
	}

	private EditText type(String word) {
		EditText input = (EditText) search.findViewById(R.id.search_input);
		input.setText(word);
		// The editor action is what submits the word.
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		return input;
	}

	private void page(int page) {
		((ViewPager) search.findViewById(R.id.search_page)).setCurrentItem(page);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListView list(int page) {
		return (ListView) search.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.search_page + ":" + page).getView()
				.findViewById(R.id.customlist);
	}

	/** The page's rows once it shows count of them, with their texts. */
	private String rows(int page, int count) {
		StandIn.idleUntil(() -> StandIn.count(list(page)) == count);
		shadowOf(Looper.getMainLooper()).idle();
		// Joined into one string so callers can check with contains.
		return StandIn.texts(list(page)).toString();
	}

	private void waitFor(String text) {
		StandIn.idleUntil(() -> StandIn.texts(search.findViewById(R.id.search_page)).contains(text));
	}

	/** Taps the row at list position (the header is 0) and gives the screen it started, if any. */
	private Intent open(int page, int position) {
		ListView list = list(page);
		// getChildAt takes an index among the visible children, so the first visible position is
		// subtracted from the list position.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
		return shadowOf(search).getNextStartedActivity();
	}

	/** Back from the opened screen: the search page shows again. */
	private void back() {
		// Running pause, stop, restart and resume repeats a return to the screen, after which it
		// opens a result again.
		controller.pause().stop().restart().resume();
	}

	private void assertOpened(Intent intent, Class<?> screen, String extra, int id) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getIntExtra(extra, -1));
	}

	@Test
	public void aWordSearchesTheShownPageAndEachPageItTurnsTo() {
		type("第");
		// The first load gives 15 rows, each scroll to the end adds a page, and the word stops at
		// 33 rows (15 + 15 + 3).
		rows(0, 15);
		StandIn.scrollToEnd(list(0));
		rows(0, 30);
		StandIn.scrollToEnd(list(0));
		rows(0, 33);
		type("spark");
		assertTrue(rows(0, 3).contains("Spark实践笔记（13）"));
		page(1);
		assertTrue(rows(1, 1).contains("Spark 专题"));
		page(2);
		assertTrue(rows(2, 1).contains("Hadoop 和 Spark 该先学哪个？"));
		page(3);
		waitFor("没有搜到相关用户");
		type("数据");
		// A word typed while page 3 is showing searches that page.
		assertTrue(rows(3, 1).contains("数据小张"));
	}

	@Test
	public void aWordThatFoundSomethingIsKeptAndSearchedAgainFromTheHistory() {
		View panel = search.findViewById(R.id.search_listView_history_ll);
		assertFalse(panel.isShown());
		type("Spark");
		// Only words that found something are kept, so the word searched next, which finds
		// nothing, stays out of the history.
		rows(0, 3);
		type("没有这个词");
		waitFor("没有搜到相关文章");
		type("Hadoop");
		rows(0, 3);
		type("Spark");
		// Hadoop found 3 too: wait for Spark's own rows, so that its reply can't land after the next search
		StandIn.idleUntil(() -> StandIn.texts(list(0)).contains("Spark实践笔记（13）"));
		EditText input = type("");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(panel.isShown());
		ListView keys = (ListView) search.findViewById(R.id.search_listView_history);
		// Each word that found something is listed once, even though Spark was searched twice.
		assertEquals(Arrays.asList("Hadoop", "Spark"), StandIn.texts(keys));

		// Tapping a key puts it in the input, searches it and hides the panel.
		keys.performItemClick(keys.getChildAt(0), 0, 0);
		assertEquals("Hadoop", input.getText().toString());
		assertFalse(panel.isShown());
		// Spark found 3 too: wait for Hadoop's rows
		StandIn.idleUntil(() -> StandIn.texts(list(0)).contains("Hadoop实践笔记（12）"));

		input.setText("");
		shadowOf(Looper.getMainLooper()).idle();
		// Deleting a key removes it from the table at once; the list shows the change after the
		// looper idles.
		keys.getChildAt(0).findViewById(R.id.icon_delete).performClick();
		assertEquals(Arrays.asList("Spark"), history.queryAll());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Spark"), StandIn.texts(keys));
		search.findViewById(R.id.search_listView_history_clear).performClick();
		assertTrue(history.queryAll().isEmpty());
		assertFalse(panel.isShown());
	}

	@Test
	public void aResultOpensItsScreenAndAfterGoingBackAnotherOpens() {
		type("Spark");
		rows(0, 3);
		// Position 1 is the first result because the header takes position 0.
		assertOpened(open(0, 1), ArticleDetailActivity.class, "articleId", 2);
		// one screen at a time
		assertNull(open(0, 2));
		back();
		assertOpened(open(0, 2), ArticleDetailActivity.class, "articleId", 13);
		back();
		page(1);
		rows(1, 1);
		assertOpened(open(1, 1), ProjectArticleActivity.class, "corpusId", 1);
		back();
		page(2);
		rows(2, 1);
		assertOpened(open(2, 1), QuestionDetailActivity.class, "ID", 1);
		back();
		page(3);
		// the page searches the word it was given first
		waitFor("没有搜到相关用户");
		type("数据");
		rows(3, 1);
		assertOpened(open(3, 1), OtherUserProfileActivity.class, "_user_id", 1);
	}

	@Test
	public void anEmptyWordSearchesNothingAndAWordThatFindsNothingSaysSoOnEachPage() {
		type("");
		// no request: the page gets no loading cover
		assertEquals(1, ((ViewGroup) list(0).getParent().getParent()).getChildCount());
		type("没有这个词");
		waitFor("没有搜到相关文章");
		page(1);
		waitFor("没有搜到相关专题");
		page(2);
		waitFor("没有搜到相关问答");
		page(3);
		waitFor("没有搜到相关用户");
		// Words that found nothing on any page leave the history empty.
		assertTrue(history.queryAll().isEmpty());
	}
}
