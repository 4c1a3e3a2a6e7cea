/*
 * Drives the account screens under Robolectric. Each test starts the server through StandIn.start,
 * builds activities, types into fields and clicks. It then waits with StandIn.idleUntil for a
 * toast, a login or a finishing screen. next follows each screen a click opens: it reads the last
 * started intent and builds the target activity from it. setUp copies standard output into log, so
 * tests can read the verification codes the server prints there. The tests rely on accounts the
 * server already knows, such as user 1, who logs in with a phone number and password 123456.
 */
package com.ralrino.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrino.android.common.UserHelper;
import com.ralrino.android.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The account jobs, typed and clicked through the app's screens against the stand-in server: log
 * in, third-party log in, register, forgotten and changed password, e-mail and phone, nickname and
 * details, avatar and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * The real stream is kept so the copying stream can still echo to it and tearDown can put it
	 * back.
	 */
	private final PrintStream out = System.out;
	/** What the stand-in server writes to its log (the stand-in for the phone that gets codes). */
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();

	@Before
	public void setUp() {
		StandIn.start();
		// Both write overloads copy into log and echo to the console; autoflush passes each
		// println on at once.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				log.write(b);
				out.write(b);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				log.write(b, off, len);
				out.write(b, off, len);
			}
		}, true));
	}

	@After
	public void tearDown() {
		// Without this, later tests would keep writing into this test's log stream.
		System.setOut(out);
	}

	/**
	 * The user helper belongs to the application and is shared by every step, so logIn logs out
	 * first.
	 */
	private UserHelper user() {
		return UserHelper.getInstance(AppApplication.getApp());
	}

	/** The activity that from started last, built with the intent it made. */
	private <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the queue, so a second next for the same
		// click gets null and fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup takes the activity through creation to resumed and visible, ready for clicks.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks and waits for the toast that follows. */
	private static String clickForToast(Activity activity, int id) {
		// The toasts are reset first, so a toast from an earlier step is not taken as this click's
		// answer.
		ShadowToast.reset();
		activity.findViewById(id).performClick();
		StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Logs out, then in on the login screen; null when logged in, else the toast shown. */
	private String logIn(String account, String password) {
		// Logging out first makes isLogin turn true only through this attempt.
		user().loginOut();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_edit_username, account);
		type(login, R.id.login_edit_password, password);
		ShadowToast.reset();
		login.findViewById(R.id.login_btn_login).performClick();
		StandIn.idleUntil(() -> user().isLogin() || ShadowToast.getTextOfLatestToast() != null);
		// Success returns null and a refusal returns its toast, so tests use assertNull for
		// success and assertEquals for a message.
		return user().isLogin() ? null : ShadowToast.getTextOfLatestToast();
	}

	/** The app's tabs, showing the My tab. */
	private MainActivity myTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottom_ll_05).performClick();
		// The tab click posts work to the main looper, and idling runs it before the tab is used.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** My tab, then its profile row: the personal page of the logged-in user, loaded. */
	private PersonInfoActivity personInfo() {
		MainActivity main = myTab();
		main.findViewById(R.id.item_profile).performClick();
		PersonInfoActivity page = next(main, PersonInfoActivity.class);
		// A filled nickname field shows that the page has loaded the profile from the server.
		StandIn.idleUntil(() -> text(page, R.id.personinfo_nikeName).length() > 0);
		return page;
	}

	/** Hands the page the result of the editor it started, as the editor finishing does. */
	private void returnTo(PersonInfoActivity page, Activity editor) {
		assertTrue(editor.isFinishing());
		Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
		// RESULT_CANCELED with no data is delivered, so what the tests check afterwards comes from
		// the page reloading, not from data passed back.
		shadowOf(page).receiveResult(started, Activity.RESULT_CANCELED, null);
	}

	@Test
	public void logInFromTheMyTabAfterTheRefusals() {
		MainActivity main = myTab();
		main.findViewById(R.id.item_profile).performClick();
		LoginActivity login = next(main, LoginActivity.class);
		type(login, R.id.login_edit_username, "1380000");
		type(login, R.id.login_edit_password, "123456");
		// The first account has too few digits and is refused with the format toast. The second
		// attempt has a known account with the wrong password. The third attempt succeeds, the
		// screen finishes with result 4000, and user 1 is logged in.
		assertEquals("请输入正确的邮箱或手机号码", clickForToast(login, R.id.login_btn_login));
		type(login, R.id.login_edit_username, "13800000001");
		type(login, R.id.login_edit_password, "1234567");
		assertEquals("密码错误", clickForToast(login, R.id.login_btn_login));
		type(login, R.id.login_edit_password, "123456");
		login.findViewById(R.id.login_btn_login).performClick();
		StandIn.idleUntil(() -> login.isFinishing());
		assertEquals(4000, shadowOf(login).getResultCode());
		assertEquals(1, user().getUserId());
	}

	@Test
	public void qqWeiboAndWeChatLogInAsTheirOwnUsers() {
		// QQ appears twice: logging in again through the same provider must give the same user id,
		// which the check that ids[0] equals ids[3] tests.
		int[] icons = { R.id.login_iv_qq, R.id.login_iv_weibo, R.id.login_iv_wechat, R.id.login_iv_qq };
		int[] ids = new int[icons.length];
		for (int i = 0; i < icons.length; i++) {
			user().loginOut();
			ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
			LoginActivity login = controller.get();
			login.findViewById(icons[i]).performClick();
			if (icons[i] == R.id.login_iv_wechat) {
				// WeChat answers through the app's entry activity; the login screen then resumes
				next(login, WXEntryActivity.class);
				controller.pause().resume();
			}
			StandIn.idleUntil(() -> user().isLogin());
			ids[i] = user().getUserId();
		}
		// Each provider's id is above 3 and differs from the others, so each provider logs in as a
		// user of its own.
		assertTrue(ids[0] > 3 && ids[1] > 3 && ids[2] > 3);
		assertNotEquals(ids[0], ids[1]);
		assertNotEquals(ids[1], ids[2]);
		assertEquals(ids[0], ids[3]);
		// The last login was through QQ, so the profile's nickname carries the QQ prefix.
		assertTrue(text(personInfo(), R.id.personinfo_nikeName).startsWith("QQ用户"));
	}

	@Test
	public void registerLogsTheNewUserInWhoCanLogInAgain() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_tv_register).performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, R.id.register_edit_nickname, "新同学");
		type(register, R.id.register_edit_emailphone, "new@mail.example");
		type(register, R.id.register_edit_password, "secret1");
		register.findViewById(R.id.register_btn_register).performClick();
		StandIn.idleUntil(() -> register.isFinishing());
		assertEquals(4000, shadowOf(register).getResultCode());
		assertEquals("新同学", text(personInfo(), R.id.personinfo_nikeName));
		// The log in with the e-mail in other letter case succeeds, so account lookup ignores that
		// case.
		assertNull(logIn("NEW@mail.example", "secret1"));
	}

	@Test
	public void aForgottenPasswordIsSetWithTheCodeTheServerSent() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_tv_forget).performClick();
		ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
		type(forget, R.id.forgetpassword_edit_emailphone, "13800000003");
		assertEquals("验证码已发送", clickForToast(forget, R.id.forgetpassword_btn_send));
		// The server prints the code for the account followed by six digits; the first match is
		// used. JUnit makes a new test instance for each test, so log holds only this test's
		// output.
		Matcher code = Pattern.compile("code for 13800000003: (\\d{6})").matcher(log.toString());
		assertTrue(code.find());
		VerifyActivity verify = next(forget, VerifyActivity.class);
		type(verify, R.id.verify_et_input, code.group(1));
		assertEquals("验证成功", clickForToast(verify, R.id.verify_btn_next));
		ConfirmNewPasswordActivity confirm = next(verify, ConfirmNewPasswordActivity.class);
		type(confirm, R.id.confirm_newpassword_edit_password, "newpass3");
		type(confirm, R.id.confirm_newpassword_edit_password_again, "newpass3");
		assertEquals("密码修改成功", clickForToast(confirm, R.id.confirm_newpassword_btn_confirm));
		// After the reset the old password is refused and only the new one works.
		assertEquals("密码错误", logIn("13800000003", "654321"));
		assertNull(logIn("13800000003", "newpass3"));
	}

	@Test
	public void aWrongCodeOrAnUnknownAccountIsRefused() {
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		type(forget, R.id.forgetpassword_edit_emailphone, "13900000000");
		assertEquals("账号不存在", clickForToast(forget, R.id.forgetpassword_btn_send));
		forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		type(forget, R.id.forgetpassword_edit_emailphone, "lisi@mail.example");
		clickForToast(forget, R.id.forgetpassword_btn_send);
		Matcher code = Pattern.compile("code for lisi@mail.example: (\\d{6})").matcher(log.toString());
		assertTrue(code.find());
		// Picks a six-digit code that is sure to differ from the one that was sent.
		String wrong = code.group(1).equals("000000") ? "111111" : "000000";
		VerifyActivity verify = next(forget, VerifyActivity.class);
		type(verify, R.id.verify_et_input, wrong);
		assertEquals("验证码错误", clickForToast(verify, R.id.verify_btn_next));
		// After the wrong code the flow still reaches the new-password screen, and the confirm
		// there is refused too. The last line shows the old password was left unchanged.
		ConfirmNewPasswordActivity confirm = next(verify, ConfirmNewPasswordActivity.class);
		type(confirm, R.id.confirm_newpassword_edit_password, "newpass2");
		type(confirm, R.id.confirm_newpassword_edit_password_again, "newpass2");
		assertEquals("验证码错误", clickForToast(confirm, R.id.confirm_newpassword_btn_confirm));
		assertNull(logIn("lisi@mail.example", "abcdef"));
	}

	@Test
	public void theResendCountdownIsGreyThenWhite() {
		// VerifyActivity reads the account from the "Account" extra.
		Intent intent = new Intent().putExtra("Account", "13800000003");
		VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
		TextView resend = (TextView) verify.findViewById(R.id.verify_btn_resend);
		resend.performClick();
		// Part way through the countdown, the resend label has the hint colour. At 4.5 s in all it
		// shows the resend text again, in white, so the countdown ends before then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(verify.getResources().getColor(R.color.login_txt_hint), resend.getCurrentTextColor());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("重新发送", resend.getText().toString());
		assertEquals(verify.getResources().getColor(R.color.white), resend.getCurrentTextColor());
	}

	@Test
	public void changePasswordFromThePersonalPage() {
		logIn("13800000001", "123456");
		PersonInfoActivity page = personInfo();
		page.findViewById(R.id.personinfo_changePwd_ll).performClick();
		ResetPasswordActivity reset = next(page, ResetPasswordActivity.class);
		type(reset, R.id.resetpassword_password, "123456");
		reset.findViewById(R.id.resetpwd_next_btn).performClick();
		StandIn.idleUntil(() -> shadowOf(reset).peekNextStartedActivity() != null);
		ResetPasswordConfirmActivity confirm = next(reset, ResetPasswordConfirmActivity.class);
		type(confirm, R.id.resetpassword_confirm_new, "changed1");
		type(confirm, R.id.resetpassword_confirm_two, "changed1");
		confirm.findViewById(R.id.resetpwd_confirm_sub_btn).performClick();
		StandIn.idleUntil(() -> confirm.isFinishing());
		// A changed password finishes the confirm screen with result 1001. Afterwards the old
		// password fails and the new one logs in.
		assertEquals(1001, shadowOf(confirm).getResultCode());
		assertEquals("密码错误", logIn("13800000001", "123456"));
		assertNull(logIn("13800000001", "changed1"));
	}

	@Test
	public void registeringAndThePasswordsGoOverHttps() {
		// The three flows are rerun inside StandIn.httpsOnly. They follow one another in one test,
		// so each must work from the login state the one before leaves.
		StandIn.httpsOnly(() -> {
			registerLogsTheNewUserInWhoCanLogInAgain();
			aForgottenPasswordIsSetWithTheCodeTheServerSent();
			changePasswordFromThePersonalPage();
		});
	}

	@Test
	public void bindEmailAndPhoneShowOnThePersonalPage() {
		logIn("13800000001", "123456");
		PersonInfoActivity page = personInfo();
		page.findViewById(R.id.personinfo_email_ll).performClick();
		BindEmailActivity email = next(page, BindEmailActivity.class);
		type(email, R.id.editnickname_name, "zhang@mail.example");
		email.findViewById(R.id.right).performClick();
		StandIn.idleUntil(() -> email.isFinishing());
		// Each editor's result goes back to the page before the next row is opened, so the page
		// resumes between the two edits.
		returnTo(page, email);
		page.findViewById(R.id.personinfo_phone_ll).performClick();
		BindPhoneActivity phone = next(page, BindPhoneActivity.class);
		type(phone, R.id.editnickname_name, "13800000011");
		phone.findViewById(R.id.right).performClick();
		StandIn.idleUntil(() -> phone.isFinishing());
		returnTo(page, phone);
		// The phone field changing shows that the page has reloaded. The e-mail is then checked,
		// and logging in with it shows it now works as an account name.
		StandIn.idleUntil(() -> text(page, R.id.personinfo_phone).equals("13800000011"));
		assertEquals("zhang@mail.example", text(page, R.id.personinfo_email));
		assertNull(logIn("zhang@mail.example", "123456"));
	}

	@Test
	public void aMalformedOrTakenEmailIsRefused() {
		logIn("13800000001", "123456");
		BindEmailActivity email = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
		type(email, R.id.editnickname_name, "zhang@mail");
		assertEquals("请输入正确的邮箱地址", clickForToast(email, R.id.right));
		type(email, R.id.editnickname_name, "LISI@mail.example");
		assertEquals("该邮箱已被绑定", clickForToast(email, R.id.right));
		// A refused e-mail leaves the editor open for another try.
		assertFalse(email.isFinishing());
	}

	@Test
	public void nicknameAndDetailsShowOnTheNextProfileRead() {
		logIn("13800000001", "123456");
		PersonInfoActivity page = personInfo();
		page.findViewById(R.id.personinfo_nikeName_ll).performClick();
		EditNickNameActivity name = next(page, EditNickNameActivity.class);
		type(name, R.id.editnickname_name, "小张同学");
		name.findViewById(R.id.right).performClick();
		StandIn.idleUntil(() -> name.isFinishing());
		returnTo(page, name);
		page.findViewById(R.id.personinfo_moreInfo_ll).performClick();
		PersonInfoDetailActivity details = next(page, PersonInfoDetailActivity.class);
		// right is clicked once before any change; the second click sends the edits and its toast
		// is awaited.
		details.findViewById(R.id.right).performClick();
		details.findViewById(R.id.personalinfodetail_sex_woman_ll).performClick();
		type(details, R.id.personalinfodetail_selfIntro, "做数据的人");
		type(details, R.id.personalinfodetail_company, "新公司");
		assertEquals("修改成功", clickForToast(details, R.id.right));
		MainActivity main = myTab();
		// A fresh My tab shows the new nickname and self-introduction in the profile row once the
		// profile has been read again.
		StandIn.idleUntil(() -> StandIn.texts(main.findViewById(R.id.item_profile)).contains("小张同学"));
		assertTrue(StandIn.texts(main.findViewById(R.id.item_profile)).contains("做数据的人"));
		details = Robolectric.buildActivity(PersonInfoDetailActivity.class).setup().get();
		assertEquals("新公司", text(details, R.id.personalinfodetail_company));
		// Choosing the woman row is stored as sex "0".
		assertEquals("0", user().getPersonalInfo().getSex());
	}

	@Test
	public void anUploadedAvatarBecomesTheIconAndLogOutEndsTheSession() throws Exception {
		logIn("13800000001", "123456");
		PersonInfoActivity page = personInfo();
		page.findViewById(R.id.personinfo_photo_ll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_take).performClick();
		Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The take-photo choice starts an activity for a result. The test answers it with an 8x8
		// bitmap in the "data" extra.
		shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		StandIn.idleUntil(() -> user().getPersonalInfo().getIcon().contains("/img/upload/"));
		assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
		// The bytes served at the icon address must equal the same bitmap compressed as JPEG at
		// quality 80.
		try (InputStream in = new URL(user().getPersonalInfo().getIcon()).openStream()) {
			assertArrayEquals(jpeg.toByteArray(), in.readAllBytes());
		}
		page.findViewById(R.id.personinfo_loginOut_btn).performClick();
		// Logging out finishes the page with result 4001, and a fresh My tab then shows the login
		// prompt.
		assertEquals(4001, shadowOf(page).getResultCode());
		assertFalse(user().isLogin());
		MainActivity main = myTab();
		assertTrue(main.findViewById(R.id.txt_click_login).isShown());
	}
}
