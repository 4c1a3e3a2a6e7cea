/*
 * Checks two failure paths of RalriNoNetHeper under Robolectric. The first is a wrong old password
 * on the reset screen: the server's toast comes back and no next screen starts. The second is a
 * request to a loopback port with no listener, which the helper reports through
 * requestNetDataFail. The helper that helper() builds stores the ErrorInfo it receives in the
 * shared failure field before passing it on, so a test can poll that field with StandIn.idleUntil.
 */
package com.ralrino.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ErrorInfo;
import com.ralrino.android.bean.LoveBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.nethelper.RalriNoNetHeper;
import com.ralrino.android.util.HttpHeadDataInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * The failure paths of a net helper: the server's refusal, which the helper reads, and a server
 * that does not answer.
 */
@RunWith(RobolectricTestRunner.class)
public class NetHelperTest {

	private AboutActivity activity;
	/**
	 * Written only by the helper's requestNetDataFail override and polled by the test; it stays
	 * null until a failure arrives, and JUnit 4 gives each test a fresh instance.
	 */
	private ErrorInfo failure;

	@Before
	public void setUp() {
		StandIn.start();
		activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
	}

	private RalriNoNetHeper<ResultBean<LoveBean>> helper(InterfaceProgress owner, final String url) {
		return new RalriNoNetHeper<ResultBean<LoveBean>>(owner) {
			@Override
			public String initServerUrl() {
				return url;
			}

			@Override
			public HashMap<String, String> getHeaders() {
				return HttpHeadDataInfo.getHttpHeadataInfo(activity).createdHeaHashMap("", false);
			}

			@Override
			public boolean requestNetDataFail(ErrorInfo errorInfo) {
				failure = errorInfo;
				// Passes the error on after recording it, so the base helper's own failure
				// handling still runs and its answer is returned unchanged.
				return super.requestNetDataFail(errorInfo);
			}
		};
	}

	@Test
	public void aRefusalReachesTheHelperWhichShowsTheServersMessage() {
		StandIn.login();
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		((EditText) reset.findViewById(R.id.resetpassword_password)).setText("wrong");
		reset.findViewById(R.id.resetpwd_next_btn).performClick();
		StandIn.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal must keep the user on the reset screen, so no activity may have been
		// started.
		assertNull(shadowOf(reset).getNextStartedActivity());
	}

	@Test
	public void aServerThatDoesNotAnswerGivesAnErrorInfoAndACover() {
		// The URL points at port 9 of the loopback address, where the test expects the connection
		// to fail and the error code to be the network one.
		activity.startNetWork(helper(activity, "http://127.0.0.1:9/app/check"));
		StandIn.idleUntil(() -> failure != null);
		assertEquals(ErrorInfo.ERROR_CODE_NET, failure.errorCode);
		assertTrue(StandIn.texts(activity.getWindow().getDecorView()).contains("网络连接失败，点击重试"));
	}
}
