/*
 * Stand-in for the WeChat open SDK, which no registry serves (the real one is not to be had);
 * written from the app's calls, with only the members the app uses.
 * Nothing goes to Tencent: a request is answered at once with success, as WeChat answers, by
 * starting the app's <package>.wxapi.WXEntryActivity with the answer in the intent, where
 * handleIntent hands it to the activity. A sign-in answers with a code that is always the same
 * for this app id and package, so the app signs in as one fixed local WeChat user.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The IWXAPI that WXAPIFactory hands out.
 */
class WXApiImpl implements IWXAPI {
	private static final String EXTRA_KIND = "_wxapi_standin_kind";
	private static final String EXTRA_ERR_CODE = "_wxapi_standin_errcode";
	private static final String EXTRA_TRANSACTION = "_wxapi_standin_transaction";
	private static final String EXTRA_CODE = "_wxapi_standin_code";
	private static final String EXTRA_STATE = "_wxapi_standin_state";
	private Context context;
	private String appId;
	private boolean registered;

	WXApiImpl(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	@Override
	public boolean registerApp(String appId) {
		if (appId == null || appId.length() == 0)
			return false;
		this.appId = appId;
		registered = true;
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (!registered || req == null)
			return false;
		Intent intent = new Intent();
		intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
		intent.putExtra(EXTRA_TRANSACTION, req.transaction);
		if (req instanceof SendAuth.Req) {
			String seed = "wx:" + appId + ":" + context.getPackageName() + ":code";
			intent.putExtra(EXTRA_KIND, "auth");
			intent.putExtra(EXTRA_CODE, UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
			intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
		} else if (req instanceof SendMessageToWX.Req) {
			if (((SendMessageToWX.Req) req).message == null)
				return false;
			intent.putExtra(EXTRA_KIND, "message");
		} else {
			return false;
		}
		context.startActivity(intent);
		return true;
	}

	/**
	 * Hands the answer carried by an intent from sendReq to the handler; false for any other
	 * intent.
	 */
	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || handler == null || intent.getStringExtra(EXTRA_KIND) == null)
			return false;
		BaseResp resp;
		if ("auth".equals(intent.getStringExtra(EXTRA_KIND))) {
			SendAuth.Resp authResp = new SendAuth.Resp();
			authResp.code = intent.getStringExtra(EXTRA_CODE);
			authResp.state = intent.getStringExtra(EXTRA_STATE);
			resp = authResp;
		} else {
			resp = new BaseResp();
		}
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		handler.onResp(resp);
		return true;
	}
}
