/*
 * Runs the login screen, which offers password login by phone number or email and third-party
 * login through QQ, WeChat and Weibo. A password login is sorted into a "phone" or "email" type by
 * the Utils checks and sent through LoginNetHelper. Given a ResultBean, loginResult stores the
 * user id and session in UserHelper and finishes with RESULT_LOGIN_SUCCESS. The QQ and Weibo flows
 * fetch a profile from their SDKs, fill an AuthLoginBean and pass it to AuthLoginHelper through
 * startNetWork. The WeChat flow sends a SendAuth request, and onResume picks the reply up from the
 * static WXEntryActivity.resp field and then clears it. Weibo's SsoHandler only completes when
 * onActivityResult forwards results to it.
 */
package com.ralrino.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.ralrino.android.bean.AuthLoginBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.Constants;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.common.Utils;
import com.ralrino.android.nethelper.AuthLoginHelper;
import com.ralrino.android.nethelper.GetWXInfoTask;
import com.ralrino.android.nethelper.LoginNetHelper;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.weibologin.AccessTokenKeeper;
import com.ralrino.android.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends LoveBaseActivity implements View.OnClickListener, View.OnLayoutChangeListener {
	protected static final String TAG = null;
	private LoginActivity context;
	private EditText et_emailphone;
	private EditText et_password;
	private ImageView iv_qq;
	private ImageView iv_wechat;
	private ImageView iv_weibo;
	/**
	 * Latest text of each field, kept by the watchers below; both start empty so the length checks
	 * work before the other field has been typed in.
	 */
	private CharSequence cs_emailphone = "";
	private CharSequence cs_password = "";
	private RelativeLayout rootView;
	private int keyHeight;
	private Oauth2AccessToken mAccessToken;
	private SsoHandler mSsoHandler;
	private AuthInfo mAuthInfo;
	private GetWXInfoTask getwxinfotask;
	private RelativeLayout layout_data;
	@Override
	protected void initPageViewListener() {

	}
	private ImageLoader imageLoader;

	@Override
	protected void initPageView() {
		super.initPageView();
		// Kept as a field so the anonymous listeners and the ImageLoader below can reach the
		// activity.
		context = this;
		et_emailphone = (EditText) findByIdParentView(R.id.login_edit_username);
		et_password = (EditText) findByIdParentView(R.id.login_edit_password);
		iv_qq = (ImageView) findByIdParentView(R.id.login_iv_qq);
		iv_wechat = (ImageView) findByIdParentView(R.id.login_iv_wechat);
		iv_weibo = (ImageView) findByIdParentView(R.id.login_iv_weibo);
		rootView = (RelativeLayout) findByIdParentView(R.id.parent);
		TextView tv_forget = (TextView) findByIdParentView(R.id.login_tv_forget);
		ImageView iv_back = (ImageView) findByIdParentView(R.id.login_iv_back);
		TextView tv_register = (TextView) findByIdParentView(R.id.login_tv_register);
		final Button btn_login = (Button) findByIdParentView(R.id.login_btn_login);
		this.setCovebgResouce(R.color.transparent);
		btn_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		tv_forget.setOnClickListener(this);
		iv_qq.setOnClickListener(this);
		iv_wechat.setOnClickListener(this);
		iv_weibo.setOnClickListener(this);
		rootView.addOnLayoutChangeListener(this);
		et_emailphone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only stores the new text; the button state is decided in afterTextChanged, which
				// runs after this.
				cs_emailphone = s;

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Both watchers apply the same rule: a non-empty account and a password of at
				// least 6 characters. For example, "a" with "12345" gives the invalid background,
				// and typing a sixth password character switches it to bg_login. Only the
				// background changes here; the click listener stays attached either way.
				if (cs_emailphone.length() > 0 && cs_password.length() >= 6) {
					btn_login.setBackgroundResource(R.anim.bg_login);
				} else {
					btn_login.setBackgroundResource(R.color.btn_invalid);
				}

			}
		});
		et_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				cs_password = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (cs_emailphone.length() > 0 && cs_password.length() >= 6) {
					btn_login.setBackgroundResource(R.anim.bg_login);
				} else {
					btn_login.setBackgroundResource(R.color.btn_invalid);
				}

			}
		});
		imageLoader = new ImageLoader(context.getRqQueue(), BitmapCache.getLowInstance(context));

	}

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_login;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	public int getBarTintResource() {
		return R.color.white;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_iv_back:
			// The back icon returns result code 2, while the hardware back key returns
			// RESULT_LOGIN_FAIL in onKeyDown.
			setResult(2);
			finish();
			break;
		case R.id.login_btn_login:
			// Both values are trimmed, so surrounding spaces affect neither the format check nor
			// the request.
			String emailphone = et_emailphone.getText().toString().trim();
			String password = et_password.getText().toString().trim();

			String type;
			// The phone check runs first, so any input that passes both checks is sent as type
			// "phone". Input that passes neither shows a toast and returns before any request is
			// made.
			if (Utils.isTruePhone(emailphone)) {
				type = "phone";
			} else if (Utils.isTrueEmail(emailphone)) {
				type = "email";
			} else {
				Toast.makeText(this, "请输入正确的邮箱或手机号码", 3000).show();
				return;
			}

			startNetWork(new LoginNetHelper(this, type, emailphone, password));
			break;
		case R.id.login_tv_forget:
			startActivity(new Intent(this, ForgetPasswordActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.login_tv_register:
			Intent intent = new Intent(this, RegisterActivity.class);
			// Request code 1; onActivityResult finishes this screen with success when registration
			// returns RESULT_LOGIN_SUCCESS.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.login_iv_qq:
			// loginType maps 1 to QQ, 2 to WeChat and 3 to Weibo.
			loginType(1);
			break;
		case R.id.login_iv_wechat:
			loginType(2);
			break;
		case R.id.login_iv_weibo:
			loginType(3);
			break;
		default:
			break;
		}
	}

	private String mAppid = "YOUR_QQ_APP_ID";
	private String weixinmAppid = "YOUR_WECHAT_APP_ID";
	private String webmAppid = "YOUR_WEIBO_APP_KEY";/** app key */
	private String webRedirectURL = "http://www.app.example";// 新浪授权回调系统路径
	/** 授权范围 */
	public static final String SCOPE = "email," + "direct_messages_read," + "direct_messages_write,"
			+ "friendships_groups_read," + "friendships_groups_write," + "statuses_to_me_read,"
			+ "follow_app_official_microblog,invitation_write";
	private Tencent mTencent;

	/**
	 * Starts the third-party login chosen by id; any other id does nothing.
	 */
	private void loginType(int id) {
		switch (id) {
		case 1:
			// The loading dialog stays up until onActivityResult dismisses it.
			showLoadingDialog("登录中...");
			// A new Tencent instance is created on every QQ click, and getUserQQInfo reads its
			// token afterwards.
			mTencent = Tencent.createInstance(mAppid, this);
			// A valid QQ session skips the login UI and loads the profile with the stored openId.
			if (!mTencent.isSessionValid()) {
				mTencent.login(this, "get_simple_userinfo", new IUiListener() {

					@Override
					public void onError(UiError e) {
						Toast.makeText(LoginActivity.this, "QQ授权失败", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onComplete(Object response) {
						// If the response has no "openid", the exception is swallowed and no
						// profile request follows.
						JSONObject jsonObject = (JSONObject) response;
						String openid;
						try {
							openid = jsonObject.getString("openid");
							getUserQQInfo(openid);
						} catch (Exception e) {

						}

					}

					@Override
					public void onCancel() {
						Toast.makeText(LoginActivity.this, " 取消登录", Toast.LENGTH_LONG).show();
					}
				});
			} else {
				getUserQQInfo(mTencent.getOpenId());
			}

			break;
		case 2:
			// 注册微信登录
			logWechat();
			break;
		case 3:
			// The handler is kept in a field so onActivityResult can pass the SSO result back to
			// it.
			mAuthInfo = new AuthInfo(this, webmAppid, webRedirectURL, SCOPE);
			mSsoHandler = new SsoHandler(this, mAuthInfo);
			mSsoHandler.authorize(new AuthListener());
			break;

		default:
			break;
		}

	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight || oldBottom == 0 || bottom != 0) {
		}

	}// end of onLayoutChange

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	public void loginResult(ResultBean bean) {
		// On success, fields missing from the data become "" through optString before they are
		// stored.
		if (ConstantUtil.STATUS_SUCC == bean.getStatus()) {
			try {
				JSONObject obj = new JSONObject(bean.getData().toString());
				UserHelper.getInstance(LoginActivity.this).setUserId(obj.optString("id"));
				UserHelper.getInstance(LoginActivity.this).setSession(obj.optString("session"));
				String jifen = obj.optString("jifen");
				// showJifenToast shows the value only when it is non-empty and not "0".
				showJifenToast(jifen);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The success result is set even if parsing the data threw, because it sits outside
			// the try.
			this.setResult(Constants.RESULT_LOGIN_SUCCESS);
			finish();
		} else {
			// On failure the server message is shown and the screen stays open.
			Toast.makeText(this, bean.getMessage(), 3000).show();
		}
	}

	/**
	 * Receives the Weibo SSO outcome; cancelling does nothing.
	 */
	class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// Only a valid token is saved with AccessTokenKeeper and used to load the Weibo
			// profile.
			if (mAccessToken.isSessionValid()) {
				AccessTokenKeeper.writeAccessToken(LoginActivity.this, mAccessToken);
				getXinlangUserInfo(mAccessToken);
			}
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(LoginActivity.this, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public void getUserQQInfo(final String openId) {
		// Reads the token from mTencent, so loginType must have created it before this call.
		UserInfo mInfo = new UserInfo(LoginActivity.this, mTencent.getQQToken());
		mInfo.getUserInfo(new IUiListener() {

			@Override
			public void onCancel() {
				Toast.makeText(LoginActivity.this, " 取消登录", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onComplete(Object response) {
				AuthLoginBean authLoginBean = new AuthLoginBean();
				try {
					JSONObject jsonObject = (JSONObject) response;
					authLoginBean.setNickname(jsonObject.getString("nickname"));
					authLoginBean.setIcon(jsonObject.getString("figureurl_qq_2"));
					// A gender of "男" maps to 1; any other value maps to 2.
					String sex = jsonObject.getString("gender");
					if ("男".equals(sex)) {
						authLoginBean.setSex(1);
					} else {
						authLoginBean.setSex(2);
					}
					authLoginBean.setCity(jsonObject.getString("city"));
					authLoginBean.setProvince(jsonObject.getString("province"));
					// The QQ openId is sent as the unionid.
					authLoginBean.setUnionid(openId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A missing field stops filling at that point, and the partly filled bean is still
				// sent.
				AuthLoginHelper authLoginHelper = new AuthLoginHelper(LoginActivity.this, authLoginBean);

				startNetWork(authLoginHelper, false);

			}

			@Override
			public void onError(UiError e) {
				Toast.makeText(LoginActivity.this, "QQ授权失败", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the fail result before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Constants.RESULT_LOGIN_FAIL);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every returned activity, so the QQ, Weibo SSO and registration returns all
		// close the loading dialog.
		dismissLoadingDialog();
		if (resultCode == Constants.RESULT_LOGIN_SUCCESS) {
			this.setResult(Constants.RESULT_LOGIN_SUCCESS);
			finish();
		}
		// mSsoHandler exists only after a Weibo login has started, so other results skip this
		// call.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void logWechat() {
		showLoadingDialog("登录中...");
		IWXAPI api = WXAPIFactory.createWXAPI(this, weixinmAppid);
		api.registerApp(weixinmAppid);
		SendAuth.Req req = new SendAuth.Req();
		// Requests the user-info scope, tagged with the state "login".
		req.scope = "snsapi_userinfo";
		req.state = "login";
		api.sendReq(req);
	}

	private void getXinlangUserInfo(final Oauth2AccessToken newToken) {
		UsersAPI mUsersAPI = new UsersAPI(this, webmAppid, newToken);
		// Long.parseLong throws NumberFormatException if the uid is not numeric.
		long uid = Long.parseLong(newToken.getUid());
		mUsersAPI.show(uid, new RequestListener() {

			@Override
			public void onComplete(String response) {
				AuthLoginBean authLoginBean = new AuthLoginBean();
				try {
					User user = User.parse(response);
					authLoginBean.setNickname(user.screen_name);
					authLoginBean.setIcon(user.profile_image_url);
					String sex = user.gender;
					// Weibo gender "男" or "m" maps to 1; anything else, including null, maps to 2.
					if ("男".equals(sex) || "m".equals(sex)) {
						authLoginBean.setSex(1);
					} else {
						authLoginBean.setSex(2);
					}
					showLoadingDialog("登录中...");

					// Concatenating with "" turns these values into strings, so a null value
					// becomes "null".
					authLoginBean.setCity(user.city + "");
					authLoginBean.setProvince(user.province + "");
					// The Weibo uid is sent as the unionid.
					authLoginBean.setUnionid(newToken.getUid());
				} catch (Exception e) {
					e.printStackTrace();
				}
				AuthLoginHelper authLoginHelper = new AuthLoginHelper(LoginActivity.this, authLoginBean);
				startNetWork(authLoginHelper, false);
			}

			@Override
			public void onWeiboException(WeiboException e) {
				Toast.makeText(LoginActivity.this, "授权登录失败", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An already logged-in user leaves this screen at once.
		if (UserHelper.getInstance(getApplicationContext()).isLogin()) {
			this.finish();
		}
		// The WeChat reply is passed in through a static field, and clearing it stops the next
		// onResume from handling the same reply again.
		if (WXEntryActivity.resp != null) {
			getwxinfotask = new GetWXInfoTask(getRqQueue(), WXEntryActivity.resp, this);
			WXEntryActivity.resp = null;
		}
	}

}
