package com.ralrino.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.HashMap;

/**
 * The failure paths of a net helper: the server's refusal and a server that does not answer.
 */
@RunWith(RobolectricTestRunner.class)
public class NetHelperTest {

	private AboutActivity activity;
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
				return super.requestNetDataFail(errorInfo);
			}
		};
	}

	@Test
	public void aRefusalWithEmptyDataReachesTheFailurePath() {
		activity.startNetWork(helper(activity, "http://api.example/ralrino/app/user/loginStatus"));
		StandIn.idleUntil(() -> failure != null);
		assertEquals(ErrorInfo.ERROR_CODE_COMMAND, failure.errorCode);
		assertEquals("请先登录", failure.errorMsg);
		assertTrue(StandIn.texts(activity.getWindow().getDecorView()).stream()
				.noneMatch(text -> text.contains("请先登录")));
	}

	@Test
	public void aServerThatDoesNotAnswerGivesAnErrorInfoAndACover() {
		activity.startNetWork(helper(activity, "http://127.0.0.1:9/app/check"));
		StandIn.idleUntil(() -> failure != null);
		assertEquals(ErrorInfo.ERROR_CODE_NET, failure.errorCode);
		assertTrue(StandIn.texts(activity.getWindow().getDecorView()).contains("网络连接失败，点击重试"));
	}
}
