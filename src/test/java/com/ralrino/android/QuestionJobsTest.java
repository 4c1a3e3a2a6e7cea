/*
 * Drives the QA and video tabs of MainActivity under Robolectric. tab() builds a fresh
 * MainActivity, switches the tab and waits for its list rows; openQuestion and openCourse then
 * click a row and build the started screen from its intent. reopen rebuilds a question screen from
 * that screen's own intent, which lets tests check that praise, collect and answers were stored
 * rather than only shown. Each wait polls StandIn.idleUntil and then idles the main looper, so
 * layout is finished before any view is read.
 */
package com.ralrino.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralrino.android.nethelper.AnserQuestionNetHelper;
import com.ralrino.android.view.CustomListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The question jobs from the QA tab (open, praise, collect, ask, answer) and the video course
 * page from the video tab, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest {

	/**
	 * Set by tab(). openQuestion, openCourse and the asking test read started intents from it, so
	 * tab() must run before them.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		StandIn.start();
	}

	private void tab(int bottomId, int listId) {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(bottomId).performClick();
		// Idles so the tab's fragment is attached before its list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		StandIn.rows(main, listId);
	}

	/** Opens the question of that row of the QA tab and waits for it and its first answers. */
	private QuestionDetailActivity openQuestion(int row, int answers) {
		tab(R.id.bottom_ll_03, R.id.fragment_ask_listView);
		((ListView) main.findViewById(R.id.fragment_ask_listView)).performItemClick(null, row, 0);
		return reopen(shadowOf(main).getNextStartedActivity(), answers);
	}

	private QuestionDetailActivity reopen(Intent intent, int answers) {
		QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, intent)
				.setup().get();
		// the question's header row and its answers
		StandIn.idleUntil(() -> StandIn.count(list(detail)) == 1 + answers);
		// Idles once more after the count is reached, so the rows are laid out before their texts
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		return detail;
	}

	private static CustomListView list(Activity detail) {
		return (CustomListView) detail.findViewById(R.id.questiondetail_listView);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Waits until the view shows the expected text, so the click's server round trip has finished
	 * before the test goes on.
	 */
	private static void clickAndWait(Activity activity, int id, String text, int textId) {
		activity.findViewById(id).performClick();
		StandIn.idleUntil(() -> text.equals(text(activity, textId)));
	}

	private static String alert() {
		// The screens report empty input with an alert dialog; this reads the message of the
		// latest one.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void aQaRowOpensTheQuestionWithItsAnswers() {
		QuestionDetailActivity detail = openQuestion(1, 2);
		// the header row, then the first answer (the second is below the screen)
		assertTrue(StandIn.texts(list(detail)).containsAll(Arrays.asList("Hadoop 和 Spark 该先学哪个？",
				"Hadoop 和 Spark 该先学哪个？ 请大家指点。", "数据小张", "2015-07-28 10:00", "回答 2 * 收藏 0", "+收藏",
				"李同学", "2015-07-28 12:00", "先学 Spark，再回头看 Hadoop 的存储和调度。")));
	}

	@Test
	public void praiseAndUnpraiseAreStored() {
		StandIn.login();
		QuestionDetailActivity detail = openQuestion(1, 2);
		// Reopening from the same intent reloads from the server, so the count shown there is the
		// stored one, not just the screen's local change.
		clickAndWait(detail, R.id.questiondetail_zan_rl, "1", R.id.questiondetail_zan_num);
		detail = reopen(detail.getIntent(), 2);
		assertEquals("1", text(detail, R.id.questiondetail_zan_num));
		clickAndWait(detail, R.id.questiondetail_zan_rl, "0", R.id.questiondetail_zan_num);
		assertEquals("0", text(reopen(detail.getIntent(), 2), R.id.questiondetail_zan_num));
	}

	@Test
	public void collectAndUncollectAreStored() {
		StandIn.login();
		QuestionDetailActivity detail = openQuestion(1, 2);
		clickAndWait(detail, R.id.item_questiondetail_attention_add_Btn, "取消收藏",
				R.id.item_questiondetail_attention_add_Btn);
		// The collect count in the header text follows the button at once.
		assertEquals("回答 2 * 收藏 1", text(detail, R.id.item_questiondetail_call_info));
		detail = reopen(detail.getIntent(), 2);
		assertEquals("回答 2 * 收藏 1", text(detail, R.id.item_questiondetail_call_info));
		clickAndWait(detail, R.id.item_questiondetail_attention_add_Btn, "+收藏",
				R.id.item_questiondetail_attention_add_Btn);
		// finish() is called directly so the result code the screen sets after these changes can
		// be read.
		detail.finish();
		assertEquals(1001, shadowOf(detail).getResultCode());
		assertEquals("回答 2 * 收藏 0",
				text(reopen(detail.getIntent(), 2), R.id.item_questiondetail_call_info));
	}

	@Test
	public void loggedOutCollectAsksForLogin() {
		// Without StandIn.login(), the collect button starts LoginActivity instead of sending a
		// request.
		QuestionDetailActivity detail = openQuestion(1, 2);
		detail.findViewById(R.id.item_questiondetail_attention_add_Btn).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void askingNeedsATitleThenTheQuestionLeadsTheRefreshedList() {
		StandIn.login();
		tab(R.id.bottom_ll_03, R.id.fragment_ask_listView);
		View page = main.findViewById(R.id.fragment_ask_listView);
		// The right button sits on a title bar outside the list, so the walk climbs through
		// parents until one contains it.
		while (page.findViewById(R.id.ct_right_btn) == null) {
			page = (View) page.getParent();
		}
		page.findViewById(R.id.ct_right_btn).performClick();
		Activity ask = Robolectric.buildActivity(AddQuestionActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The first tap comes with an empty title and must only raise the alert.
		ask.findViewById(R.id.right).performClick();
		assertEquals("问题不能为空！", alert());
		((EditText) ask.findViewById(R.id.addquestion_title)).setText("数据中台是什么？");
		((EditText) ask.findViewById(R.id.addquestion_dec)).setText("想听听大家的理解。");
		ask.findViewById(R.id.right).performClick();
		StandIn.idleUntil(ask::isFinishing);
		// showedCustomToast checks for the points text inside the custom toast layout.
		assertTrue(ShadowToast.showedCustomToast("+2积分", R.id.view_toast_txt));
		CustomListView list = (CustomListView) main.findViewById(R.id.fragment_ask_listView);
		// The refresh is started by hand so the list fetches again and the new question appears at
		// position 1.
		list.startRefresh();
		StandIn.idleUntil(() -> StandIn.texts(list).contains("数据中台是什么？"));
		list.performItemClick(null, 1, 0);
		// Expects 0 answers because the new question has none yet.
		assertEquals("想听听大家的理解。", text(reopen(shadowOf(main).getNextStartedActivity(), 0),
				R.id.item_questiondetail_content));
	}

	@Test
	public void anAnswerNeedsTextThenShowsUnderTheQuestionAndStays() {
		StandIn.login();
		// question 4 has no answer yet
		QuestionDetailActivity detail = openQuestion(4, 0);
		detail.findViewById(R.id.questiondetail_anserContent_ll).performClick();
		// The answer screen is started for a result, and its result is handed back with
		// receiveResult once it finishes, as the system would do on return.
		ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
		Activity answer = Robolectric.buildActivity(QuestionAnswerActivity.class, request.intent).setup().get();
		answer.findViewById(R.id.right).performClick();
		assertEquals("回答内容不能为空", alert());
		((EditText) answer.findViewById(R.id.questionanswer_input)).setText("先看数据量和延迟要求。");
		answer.findViewById(R.id.right).performClick();
		StandIn.idleUntil(answer::isFinishing);
		// Passing the answer's result code back is what makes the detail screen reload its
		// answers, which the wait below depends on.
		shadowOf(detail).receiveResult(request.intent, shadowOf(answer).getResultCode(), null);
		StandIn.idleUntil(() -> StandIn.texts(list(detail)).contains("先看数据量和延迟要求。"));
		// A rebuilt screen expecting one answer shows that the answer was stored, not only shown.
		assertTrue(StandIn.texts(list(reopen(detail.getIntent(), 1))).contains("先看数据量和延迟要求。"));
	}

	@Test
	public void aRefusedAnswerOrQuestionLeavesItsScreenOpen() {
		StandIn.login();
		// Both screens are built after StandIn.loginElsewhere(), and each submission is expected
		// to be refused while its screen stays open.
		StandIn.loginElsewhere();
		Activity answer = Robolectric.buildActivity(QuestionAnswerActivity.class,
				new Intent().putExtra("ID", 4)).setup().get();
		((EditText) answer.findViewById(R.id.questionanswer_input)).setText("先看数据量和延迟要求。");
		Activity ask = Robolectric.buildActivity(AddQuestionActivity.class).setup().get();
		((EditText) ask.findViewById(R.id.addquestion_title)).setText("数据中台是什么？");
		for (Activity screen : Arrays.asList(answer, ask)) {
			screen.findViewById(R.id.right).performClick();
			// the loading cover goes when the reply comes
			ViewGroup coverParent = (ViewGroup) screen.findViewById(R.id.cover_parent);
			StandIn.idleUntil(() -> coverParent.getChildCount() == 1);
			assertFalse(screen.isFinishing());
		}
	}

	@Test
	public void answersComePageByPage() {
		StandIn.login();
		QuestionAnswerActivity answer = Robolectric.buildActivity(QuestionAnswerActivity.class,
				new Intent().putExtra("ID", 1)).setup().get();
		// question 1 has 2 answers; 19 more make 21, one more than a page
		int shown = ShadowToast.shownToastCount();
		// Posts the answers straight through AnserQuestionNetHelper from one screen instead of
		// typing each into the input.
		for (int i = 0; i < 19; i++) {
			answer.startNetWork(new AnserQuestionNetHelper(answer, 1, "回答" + i));
		}
		// each answer shows its points and its message
		StandIn.idleUntil(() -> ShadowToast.shownToastCount() == shown + 2 * 19);
		// openQuestion waits for the header row plus 20 answers, which is one page.
		QuestionDetailActivity detail = openQuestion(1, 20);
		StandIn.scrollToEnd(list(detail));
		// Scrolling to the end loads the next page: 1 header plus 21 answers gives 22 rows.
		StandIn.idleUntil(() -> StandIn.count(list(detail)) == 22);
		list(detail).startRefresh();
		// A refresh reloads only the first page: 1 plus 20 gives 21 rows.
		StandIn.idleUntil(() -> StandIn.count(list(detail)) == 21);
	}

	/** Opens the course of that row of the video tab and waits for its lessons. */
	private Activity openCourse(int row, int lessons) {
		((ListView) main.findViewById(R.id.fragment_video_listView)).performItemClick(null, row, 0);
		// Relies on main from an earlier tab() call on the video tab.
		Activity course = Robolectric.buildActivity(VideoDetailActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) course.findViewById(R.id.videoclasseslist_list);
		StandIn.idleUntil(() -> list.getAdapter().getCount() == lessons);
		// Idles after the count is reached so the lesson rows exist before they are tapped or
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return course;
	}

	@Test
	public void aCourseRowOpensTheCourseWhoseLessonsPlayAndWhoseIntroShows() {
		tab(R.id.bottom_ll_04, R.id.fragment_video_listView);
		Activity course = openCourse(1, 3);
		ListView lessons = (ListView) course.findViewById(R.id.videoclasseslist_list);
		assertEquals(Arrays.asList("课程介绍", "环境准备", "第一个数据分析"), StandIn.texts(lessons));
		VideoView player = (VideoView) course.findViewById(R.id.videodetail_videoView);
		// Each lesson tap sets the player's URI to that lesson's video and starts playback.
		lessons.performItemClick(null, 1, 1);
		assertEquals("http://api.example/app/download/video-1-2.mp4", shadowOf(player).getVideoURIString());
		assertTrue(player.isPlaying());
		lessons.performItemClick(null, 2, 2);
		assertEquals("http://api.example/app/download/video-1-3.mp4", shadowOf(player).getVideoURIString());
		// The join text moves the pager to page 1, where the course intro is shown.
		course.findViewById(R.id.mygamelist_join_txt).performClick();
		assertEquals(1, ((ViewPager) course.findViewById(R.id.videodetail_videoPager)).getCurrentItem());
		assertEquals("从零开始学数据分析：环境、工具和第一个分析。", text(course, R.id.videoclasseslist_classeIntro));
		// A second course opened from the same main, with two lessons, shows its own intro.
		assertEquals("把数据洗干净，再画成图。", text(openCourse(2, 2), R.id.videoclasseslist_classeIntro));
	}
}
