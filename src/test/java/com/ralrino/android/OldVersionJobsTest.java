/*
 * Drives the older screens (splash, what's-new, login and register, comments, favourites, reading
 * record) plus DataService, the banner gallery and the JSON and XML parsers under Robolectric,
 * building each screen from an intent. Every test calls StandIn.start() and then waits 600 ms of
 * real time, because the old screens ignore a click that comes too soon after the one before.
 * Tests that click on a second screen call apart() again in between. Started screens are taken
 * from the application's queue of started intents, and results that arrive later are awaited by
 * polling with StandIn.idleUntil.
 */
package com.ralrino.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrino.Welcome;
import com.ralrino.activity.CommentActivity;
import com.ralrino.activity.FavoriteActivity;
import com.ralrino.activity.UserRecordActivity;
import com.ralrino.activity.Whatsnew;
import com.ralrino.android.bean.ChannelItem;
import com.ralrino.android.bean.ChannelManage;
import com.ralrino.bean.ArticleSummary;
import com.ralrino.bean.CommentEntity;
import com.ralrino.bean.DataHelper;
import com.ralrino.service.DataService;
import com.ralrino.tool.GlobalConfig;
import com.ralrino.tool.ImageLoaderUtil;
import com.ralrino.tool.SharedPreferenceUtil;
import com.ralrino.view.BannerChannelItem;
import com.ralrino.view.BannerGallery;
import com.ralrino.view.BannerItemInterface;
import com.ralrino.view.PageIndicatorView;
import com.lanvevan.android.parse.DefaultJSONData;
import com.lanvevan.android.parse.JSONParser;
import com.lanvevan.android.parse.XMLParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.helpers.DefaultHandler;

/**
 * The screens and the service from the old version, each started by an intent, against the
 * stand-in server's old endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class OldVersionJobsTest {

	@Before
	public void setUp() {
		StandIn.start();
		// Placed in setUp so the first click of each test is spaced from any click made before it.
		apart();
	}

	/** The old screens take a click only half a second (real time) after the one before. */
	private static void apart() {
		try {
			// The spacing must pass in real time, so the looper clock cannot be advanced instead;
			// 600 ms leaves a margin over the half second.
			Thread.sleep(600);
		} catch (InterruptedException e) {
			// Rethrown unchecked so callers need no throws clause; an interrupt fails the test.
			throw new RuntimeException(e);
		}
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setClass fills in the component, so either a fresh empty intent or one taken from next()
		// launches the given screen; setup() runs the lifecycle up to resumed and visible.
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
				.setup().get();
	}

	private static Intent next() {
		// Reads the application's queue, so it sees a launch from any activity; each call consumes
		// the intent it returns and gives null when the queue is empty.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String toast() {
		// Any toast ends the wait, so callers reset ShadowToast first whenever an earlier toast
		// would otherwise be read instead of the new one.
		StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Logs in through the old login screen; its result. */
	private static com.ralrino.activity.LoginActivity oldLogin(String account, String pwd) {
		// Returns right after the click; callers wait for isFinishing or for a toast themselves.
		com.ralrino.activity.LoginActivity login = start(com.ralrino.activity.LoginActivity.class, new Intent());
		type(login, R.id.login_user, account);
		type(login, R.id.login_passwd, pwd);
		login.findViewById(R.id.login_login).performClick();
		return login;
	}

	private static ListView shownList(Activity activity, int id) {
		ListView list = (ListView) activity.findViewById(id);
		// Waits for both visibility and at least one row, because the adapter is filled only after
		// the reply arrives.
		StandIn.idleUntil(() -> list.isShown() && list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void oldSplashShowsWhatIsNewOnceThenTheTabs() {
		start(Welcome.class, new Intent());
		// Five seconds of looper time lets the splash's delayed step run; on this first run it
		// starts Whatsnew.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Whatsnew whatsnew = start(Whatsnew.class, next());
		whatsnew.findViewById(R.id.whatsnew_start).performClick();
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

		// A second splash goes straight to MainActivity, which shows the what's-new screen appears
		// only once.
		start(Welcome.class, new Intent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void oldLoginReturnsTheUser() {
		com.ralrino.activity.LoginActivity login = oldLogin("13800000001", "123456");
		StandIn.idleUntil(login::isFinishing);
		assertEquals(-2, shadowOf(login).getResultCode());
		assertEquals("1", shadowOf(login).getResultIntent().getStringExtra("mid"));
		assertEquals("数据小张", shadowOf(login).getResultIntent().getStringExtra("nick"));
		// Besides the result intent, the logged-in user is also kept in GlobalConfig's shared user
		// info.
		assertEquals("1", GlobalConfig.instance().getUserInfo().getMid());
	}

	@Test
	public void oldRegisterMakesAUserThatCanLogIn() {
		com.ralrino.activity.LoginActivity register = start(com.ralrino.activity.LoginActivity.class, new Intent());
		// The register button switches this same LoginActivity to its register form, so the
		// register fields are looked up on it.
		register.findViewById(R.id.login_register).performClick();
		type(register, R.id.register_id, "neo");
		type(register, R.id.register_nick, "Neo");
		type(register, R.id.register_email, "neo@mail.example");
		type(register, R.id.register_passwd, "secret1");
		type(register, R.id.register_passwd_confirm, "secret1");
		register.findViewById(R.id.register_commit).performClick();
		StandIn.idleUntil(register::isFinishing);
		assertEquals("4", shadowOf(register).getResultIntent().getStringExtra("mid"));

		// The fresh login screen needs the click spacing as well.
		apart();
		// Logs in with the email given at registration rather than the id.
		com.ralrino.activity.LoginActivity login = oldLogin("neo@mail.example", "secret1");
		StandIn.idleUntil(login::isFinishing);
		assertEquals("4", shadowOf(login).getResultIntent().getStringExtra("mid"));
	}

	@Test
	public void oldAccountsAndTheServicesLoginGoOverHttps() {
		// Runs two whole test bodies inside StandIn.httpsOnly, so the same steps and assertions
		// must also pass over HTTPS.
		StandIn.httpsOnly(() -> {
			oldRegisterMakesAUserThatCanLogIn();
			apart();
			dataServiceLogsTheOldUserInAgainAndKeepsTheNicknameChangedSince();
		});
	}

	@Test
	public void oldAccountErrorsKeepTheScreenAndSayWhy() {
		com.ralrino.activity.LoginActivity login = oldLogin("13800000001", "wrong1");
		assertEquals("登录失败", toast());
		// A refused login leaves the screen open.
		assertTrue(!login.isFinishing());

		login.findViewById(R.id.login_register).performClick();
		type(login, R.id.register_id, "13800000003");
		type(login, R.id.register_nick, "Wang");
		type(login, R.id.register_email, "wang@mail.example");
		type(login, R.id.register_passwd, "secret1");
		type(login, R.id.register_passwd_confirm, "secret2");
		// Cleared so that toast() waits for the new message instead of returning the login failure
		// again.
		ShadowToast.reset();
		apart();
		login.findViewById(R.id.register_commit).performClick();
		assertEquals("两次输入的密码不一致，请重新输入", toast());

		// The same data with matching passwords passes the local check, and the server then
		// refuses the id as an existing account.
		type(login, R.id.register_passwd, "secret1");
		type(login, R.id.register_passwd_confirm, "secret1");
		ShadowToast.reset();
		apart();
		login.findViewById(R.id.register_commit).performClick();
		assertEquals("账号已存在", toast());
		assertTrue(!login.isFinishing());
	}

	@Test
	public void oldCommentsAreWrittenAndFoundGood() {
		// Logging in first gives the new comment the user's nickname and sex, which the first row
		// is checked for.
		StandIn.idleUntil(oldLogin("13800000001", "123456")::isFinishing);
		CommentActivity comments = start(CommentActivity.class, new Intent().putExtra(CommentActivity.PARAM_AID, 2));
		apart();
		comments.findViewById(R.id.action_write_comment).performClick();
		// The write button opens a dialog; ShadowDialog hands back the latest one so it can be
		// filled in and sent.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.content)).setText("写得好");
		dialog.findViewById(R.id.send).performClick();

		ListView list = shownList(comments, R.id.comment_list);
		// The new comment is the top row, and its first two texts are the author's nickname and
		// the comment itself.
		assertEquals(Arrays.asList("数据小张", "写得好"), StandIn.texts(list.getChildAt(0)).subList(0, 2));
		assertEquals("1", ((CommentEntity) list.getAdapter().getItem(0)).getSex());
		// Tapping the row is how the test marks the comment good; on a fresh CommentActivity the
		// row's third text must then end in " 1".
		list.performItemClick(list.getChildAt(0), 0, 0);
		apart();

		CommentActivity again = start(CommentActivity.class, new Intent().putExtra(CommentActivity.PARAM_AID, 2));
		String time = StandIn.texts(shownList(again, R.id.comment_list).getChildAt(0)).get(2);
		assertTrue(time, time.endsWith(" 1"));
	}

	@Test
	public void oldFavouritesOpenAnArticleThatTheReadingRecordThenListsAndOpens() {
		StandIn.idleUntil(oldLogin("13800000001", "123456")::isFinishing);
		Robolectric.buildService(DataService.class).create();
		FavoriteActivity favourites = start(FavoriteActivity.class, new Intent().putExtra("title", "收藏"));
		ListView list = shownList(favourites, R.id.listview);
		// User 1 has 12 favourites on the server, and the first row opens article 2.
		assertEquals(12, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(2, next().getIntExtra("articleId", -1));

		UserRecordActivity record = start(UserRecordActivity.class, new Intent().putExtra("title", "阅读记录"));
		ListView read = shownList(record, R.id.listview);
		read.performItemClick(read.getChildAt(0), 0, 0);
		// The reading record's first row must open the same article 2.
		assertEquals(2, next().getIntExtra("articleId", -1));
	}

	@Test
	public void dataServiceLogsTheOldUserInAgainAndKeepsTheNicknameChangedSince() {
		// Logs out first so the old login below starts with no user.
		GlobalConfig.instance().getUserInfo().logout();
		StandIn.idleUntil(oldLogin("13800000001", "123456")::isFinishing);
		StandIn.login();
		EditNickNameActivity name = start(EditNickNameActivity.class, new Intent().putExtra("Name", "数据小张"));
		type(name, R.id.editnickname_name, "小张同学");
		// R.id.right saves the name; the screen finishes once the new nickname is stored.
		name.findViewById(R.id.right).performClick();
		StandIn.idleUntil(name::isFinishing);
		// the app in front, where the service logs in again
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// A task whose top activity is MainActivity is handed to the shadow ActivityManager, so a
		// check of running tasks finds the app in front.
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Arrays.asList(task));
		// Creating the service starts the new login; waiting for the changed nickname in the
		// fyzb_cookie preferences shows that the later nickname survives it.
		Robolectric.buildService(DataService.class).create();
		StandIn.idleUntil(() -> "小张同学".equals(SharedPreferenceUtil.getString(GlobalConfig.instance().getApplicationContext(),
				"fyzb_cookie", "nick", "")));
	}

	@Test
	public void dataServiceOnAFirstRunLoadsTheDefaultColumnsArticles() {
		// Taken before the service starts, so a stored sync time at or after it can only come from
		// this run.
		long since = System.currentTimeMillis();
		Robolectric.buildService(DataService.class).create();
		// the time DataService keeps for a column it fetched (in the config's context, set once a process)
		StandIn.idleUntil(() -> SharedPreferenceUtil.getlong(GlobalConfig.instance().getApplicationContext(),
				"sync_record", "prefix_sync_time_6", -1) >= since);
		// Once column 6 is synced, its first article can be read from DataHelper.
		assertEquals("神经网络的直观理解", DataHelper.instance().getArticleSummariesByArcTypeId(6).get(0).getTitle());
	}

	@Test
	public void theOldBannerGalleryShowsItsBannersAndTheSelectedOnesCaption() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoaderUtil.init(screen);
		// buildAttributeSet gives the view constructor an empty attribute set.
		BannerGallery gallery = new BannerGallery(screen, Robolectric.buildAttributeSet().build());
		TextView caption = new TextView(screen);
		// The gallery is expected to write the selected banner's title into the caption view.
		gallery.setInfoView(new PageIndicatorView(screen), caption);
		gallery.updateData(new LinkedList<BannerItemInterface>(Arrays.asList(
				new BannerChannelItem(1, 1, "第一条", "http://api.example/img/article-1.png"),
				new BannerChannelItem(2, 1, "第二条", "http://api.example/img/article-2.png"))));
		screen.setContentView(gallery);
		// Idling lets image loading and layout finish before the selected view is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((ImageView) gallery.getSelectedView()).getDrawable() != null);
		// Which position is selected is not fixed, so the expected caption follows its parity:
		// even positions show the first banner and odd positions the second.
		assertEquals(gallery.getSelectedItemPosition() % 2 == 0 ? "第一条" : "第二条", caption.getText().toString());
	}

	@Test
	public void theOldParsersFillAModelFromAFilesText() throws Exception {
		File json = File.createTempFile("model", ".json");
		// The newline inside the object checks that the parser joins the file's lines; the model
		// receives the text without it.
		Files.write(json.toPath(), "{\"title\":\n\"data\"}".getBytes());
		StringBuilder got = new StringBuilder();
		// Used as a lambda, so DefaultJSONData has a single abstract method; here it appends
		// whatever text it is given.
		DefaultJSONData model = got::append;
		assertSame(model, new JSONParser().parse(json, model));
		assertEquals("{\"title\":\"data\"}", got.toString());
		// With a model that is not a DefaultJSONData, parse is expected to return null.
		assertNull(new JSONParser().parse("{}", new Object()));

		File xml = File.createTempFile("model", ".xml");
		Files.write(xml.toPath(), "<list><title>data</title><title>analysis</title></list>".getBytes());
		List<String> titles = new ArrayList<String>();
		DefaultHandler handler = new DefaultHandler() {
			@Override
			public void characters(char[] ch, int start, int length) {
				// The assertion expects one call for each title's text and no call for text
				// between elements.
				titles.add(new String(ch, start, length));
			}
		};
		assertSame(handler, new XMLParser().parse(xml, handler));
		assertEquals(Arrays.asList("data", "analysis"), titles);
	}

	@Test
	public void dataServiceUpdatesTheColumnsAndTheirArticles() {
		ChannelItem channel = new ChannelItem();
		channel.setId("2");
		channel.setName("大数据");
		channel.setRemark("大数据");
		channel.setIstType("0");
		// Saves one user column with id 2 before the service is created, so the service has that
		// column to fetch.
		ChannelManage.getManage(AppApplication.getApp().getSQLHelper()).saveUserChannel(Arrays.asList(channel));
		Robolectric.buildService(DataService.class).create();
		// The null check comes first because the column's list is absent until the service has
		// fetched it.
		StandIn.idleUntil(() -> DataHelper.instance().getArticleSummariesByArcTypeId(2) != null
				&& DataHelper.instance().getArticleSummariesByArcTypeId(2).size() == 4);
		List<ArticleSummary> articles = DataHelper.instance().getArticleSummariesByArcTypeId(2);
		assertEquals("大数据平台选型", articles.get(0).getTitle());
		// The service also refreshes the column types, and the test expects six of them.
		assertEquals(6, DataHelper.instance().getArcTypes().size());
	}
}
