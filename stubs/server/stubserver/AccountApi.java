// Stand-in for the app's backend: accounts: register, third-party log in, passwords, codes, profile, avatar.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * user/reg, user/authLogin, the forgotten-password codes (sms/...), user/updatepass,
 * user/updateinfo, user/binMobilePhone and file/upload; and WeChat's sign-in service
 * (sns/oauth2/access_token, sns/userinfo on api.weixin.qq.com), which answers without the
 * envelope. An account is a phone number or an e-mail address; a code for a forgotten password is
 * kept on the user ("resetCode") and written to the log, the stand-in for the phone. A user made
 * by a third-party log in keeps that identity in "unionid".
 */
final class AccountApi {

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String PHONE = "1\\d{10}";
	private static final String EMAIL = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";

	private final Store store;
	private final UserApi users;
	/** WeChat access tokens handed out, with the openid each one reads. */
	private final Map<String, String> wxTokens = new ConcurrentHashMap<>();

	AccountApi(Store store) {
		this.store = store;
		this.users = new UserApi(store);
	}

	void register(Map<String, Handler> routes) {
		routes.put("app/user/reg", this::reg);
		routes.put("app/user/authLogin", this::authLogin);
		routes.put("app/sms/getForGotCode", this::sendCode);
		routes.put("app/sms/verGetForGotCode", this::checkCode);
		routes.put("app/sms/forGotUpdatePass", this::resetPassword);
		routes.put("app/user/updatepass", this::changePassword);
		routes.put("app/user/updateinfo", this::updateInfo);
		routes.put("app/user/binMobilePhone", this::bindPhone);
		routes.put("app/file/upload", (Handler.RawBody) this::upload);
		routes.put("sns/oauth2/access_token", this::wxAccessToken);
		routes.put("sns/userinfo", this::wxUserInfo);
	}

	/** Body {nickname, account (phone or e-mail), pass}: a new user, logged in: {id (text), session}. */
	private Object reg(JsonObject body, Headers headers) throws Handler.Failure {
		String nickname = Handler.str(body, "nickname", "").trim();
		String account = Handler.str(body, "account", "").trim();
		String pass = Handler.str(body, "pass", "");
		boolean phone = account.matches(PHONE);
		if (!phone && !account.matches(EMAIL)) {
			throw new Handler.Failure("请输入正确的邮箱或手机号码");
		}
		if (nickname.isEmpty()) {
			throw new Handler.Failure("昵称不能为空");
		}
		if (pass.length() < 6) {
			throw new Handler.Failure("密码至少6位");
		}
		synchronized (store) {
			if (byAccount(account) != null) {
				throw new Handler.Failure("该账号已注册");
			}
			JsonObject user = newUser(store, nickname);
			user.addProperty(phone ? "phone" : "email", account);
			user.addProperty("password", pass);
			return new Handler.Reply("注册成功", UserApi.newSession(user));
		}
	}

	/**
	 * Body {unionid, nickname, sex, province, city, icon, regtype}: the user of that third-party
	 * identity, made on its first log in; logged in as with a password: {id (text), session, jifen}.
	 */
	private Object authLogin(JsonObject body, Headers headers) throws Handler.Failure {
		String unionid = Handler.str(body, "unionid", "");
		if (unionid.isEmpty()) {
			throw new Handler.Failure("授权登录失败");
		}
		synchronized (store) {
			JsonObject user = null;
			for (JsonObject u : store.users) {
				if (unionid.equals(Handler.str(u, "unionid", null))) {
					user = u;
				}
			}
			if (user == null) {
				String nickname = Handler.str(body, "nickname", "").trim();
				user = newUser(store, nickname.isEmpty() ? "用户" + Store.nextId(store.users) : nickname);
				user.addProperty("unionid", unionid);
				user.addProperty("sex", String.valueOf(Handler.num(body, "sex", -1)));
				user.addProperty("city", Handler.str(body, "city", ""));
				user.addProperty("icon", Handler.str(body, "icon", ""));
			}
			return new Handler.Reply("登录成功", users.logIn(user));
		}
	}

	/** Body {account}: makes the user's six-digit code and writes it to the log. */
	private Object sendCode(JsonObject body, Headers headers) throws Handler.Failure {
		String account = Handler.str(body, "account", "").trim();
		synchronized (store) {
			JsonObject user = byAccount(account);
			if (user == null) {
				throw new Handler.Failure("账号不存在");
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			user.addProperty("resetCode", code);
			System.out.println("[stubserver] code for " + account + ": " + code);
			return new Handler.Reply("验证码已发送", new JsonObject());
		}
	}

	/** Body {account, code}: {} when it is the account's code. */
	private Object checkCode(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			codeUser(body);
			return new Handler.Reply("验证成功", new JsonObject());
		}
	}

	/** Body {code, account, pass}: sets the password when the code is the account's; the code is used up. */
	private Object resetPassword(JsonObject body, Headers headers) throws Handler.Failure {
		String pass = Handler.str(body, "pass", "");
		synchronized (store) {
			JsonObject user = codeUser(body);
			if (pass.length() < 6) {
				throw new Handler.Failure("密码至少6位");
			}
			user.addProperty("password", pass);
			user.remove("resetCode");
			return new Handler.Reply("密码修改成功", new JsonObject());
		}
	}

	/** Body {pass (new), oldpass}: the logged-in user's new password. */
	private Object changePassword(JsonObject body, Headers headers) throws Handler.Failure {
		String pass = Handler.str(body, "pass", "");
		synchronized (store) {
			JsonObject user = store.loggedIn(headers);
			if (!Handler.str(body, "oldpass", "").equals(Handler.str(user, "password", null))) {
				throw new Handler.Failure("原密码错误");
			}
			if (pass.length() < 6) {
				throw new Handler.Failure("密码至少6位");
			}
			user.addProperty("password", pass);
			return new Handler.Reply("密码修改成功", new JsonObject());
		}
	}

	/**
	 * Body: any of name (also the nickname), email, icon, sex, description, company, job, city,
	 * homepage; stored on the logged-in user.
	 */
	private Object updateInfo(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			JsonObject user = store.loggedIn(headers);
			if (body.has("name") && Handler.str(body, "name", "").trim().isEmpty()) {
				throw new Handler.Failure("名字不能为空");
			}
			if (body.has("email")) {
				String email = Handler.str(body, "email", "").trim();
				if (!email.matches(EMAIL)) {
					throw new Handler.Failure("请输入正确的邮箱地址");
				}
				JsonObject owner = byAccount(email);
				if (owner != null && owner != user) {
					throw new Handler.Failure("该邮箱已被绑定");
				}
				user.addProperty("email", email);
			}
			for (String key : new String[] { "name", "icon", "sex", "description", "company", "job", "city", "homepage" }) {
				if (body.has(key)) {
					user.addProperty(key, Handler.str(body, key, "").trim());
				}
			}
			if (body.has("name")) {
				user.addProperty("nickname", Handler.str(user, "name", ""));
			}
			return new Handler.Reply("修改成功", new JsonObject());
		}
	}

	/** Body {phone}: the logged-in user's phone number (also an account to log in with). */
	private Object bindPhone(JsonObject body, Headers headers) throws Handler.Failure {
		String phone = Handler.str(body, "phone", "").trim();
		synchronized (store) {
			JsonObject user = store.loggedIn(headers);
			if (!phone.matches(PHONE)) {
				throw new Handler.Failure("请输入正确的手机号码");
			}
			JsonObject owner = byAccount(phone);
			if (owner != null && owner != user) {
				throw new Handler.Failure("该手机号已被绑定");
			}
			user.addProperty("phone", phone);
			return new Handler.Reply("绑定成功", new JsonObject());
		}
	}

	/**
	 * A multipart/form-data body with the picture in the part "file": kept and served at the
	 * address the reply's data gives (http://api.example/img/upload/...).
	 */
	private Object upload(byte[] body, Headers headers) throws Handler.Failure {
		String type = headers.getFirst("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			throw new Handler.Failure("请上传文件");
		}
		String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
		// ISO-8859-1 keeps one char per byte, so places in the text are places in the body
		String text = new String(body, StandardCharsets.ISO_8859_1);
		byte[] file = null;
		String name = "";
		for (int start = text.indexOf(boundary); start >= 0 && file == null;) {
			int next = text.indexOf("\r\n" + boundary, start + boundary.length());
			int head = text.indexOf("\r\n\r\n", start);
			if (next < 0 || head < 0 || head > next) {
				break;
			}
			String partHead = text.substring(start, head);
			if (partHead.contains("name=\"file\"")) {
				file = Arrays.copyOfRange(body, head + 4, next);
				int fn = partHead.indexOf("filename=\"");
				name = fn < 0 ? "" : partHead.substring(fn + 10, partHead.indexOf('"', fn + 10));
			}
			start = next + 2;
		}
		if (file == null || file.length == 0) {
			throw new Handler.Failure("请上传文件");
		}
		synchronized (store) {
			JsonObject user = store.loggedIn(headers);
			int dot = name.lastIndexOf('.');
			String path = StubServer.IMAGE_PATH + "upload/" + user.get("id").getAsInt() + "-" + (store.files.size() + 1)
					+ (dot < 0 ? ".jpg" : name.substring(dot));
			store.files.put(path, file);
			return new Handler.Reply("上传成功", "http://api.example/" + path);
		}
	}

	/**
	 * WeChat: query {appid, secret, code, grant_type}: a token for the WeChat user of that code
	 * (the WeChat stand-in's codes are 32 hex digits): {access_token, expires_in, refresh_token,
	 * openid, scope, unionid}, or {errcode, errmsg}.
	 */
	private Object wxAccessToken(JsonObject body, Headers headers) {
		String code = Handler.str(body, "code", "");
		if (!code.matches("[0-9a-f]{32}") || Handler.str(body, "appid", "").isEmpty()
				|| !"authorization_code".equals(Handler.str(body, "grant_type", ""))) {
			return new Handler.Bare(wxError(40029, "invalid code"));
		}
		String openid = "o" + wxId("openid", code);
		byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		String token = HexFormat.of().formatHex(bytes);
		wxTokens.put(token, openid);
		JsonObject data = new JsonObject();
		data.addProperty("access_token", token);
		data.addProperty("expires_in", 7200);
		data.addProperty("refresh_token", "r" + token);
		data.addProperty("openid", openid);
		data.addProperty("scope", "snsapi_userinfo");
		data.addProperty("unionid", "u" + openid.substring(1));
		return new Handler.Bare(data);
	}

	/**
	 * WeChat: query {access_token, openid}: the profile of the token's user {openid, nickname, sex,
	 * province, city, country, headimgurl, privilege, unionid}, or {errcode, errmsg}.
	 */
	private Object wxUserInfo(JsonObject body, Headers headers) {
		String openid = wxTokens.get(Handler.str(body, "access_token", ""));
		if (openid == null || !openid.equals(Handler.str(body, "openid", ""))) {
			return new Handler.Bare(wxError(40001, "invalid credential, access_token is invalid"));
		}
		JsonObject data = new JsonObject();
		data.addProperty("openid", openid);
		data.addProperty("nickname", "微信用户" + openid.substring(1, 7));
		data.addProperty("sex", 0);
		data.addProperty("province", "");
		data.addProperty("city", "");
		data.addProperty("country", "");
		data.addProperty("headimgurl", "");
		data.add("privilege", new JsonArray());
		data.addProperty("unionid", "u" + openid.substring(1));
		return new Handler.Bare(data);
	}

	/** The same 27 characters for the same kind and code. */
	private static String wxId(String kind, String code) {
		String seed = "wx:" + kind + ":" + code;
		return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 27);
	}

	private static JsonObject wxError(int code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("errcode", code);
		o.addProperty("errmsg", message);
		return o;
	}

	/** The user whose code body {account, code} names; refused for an unknown account or a wrong code. */
	private JsonObject codeUser(JsonObject body) throws Handler.Failure {
		JsonObject user = byAccount(Handler.str(body, "account", "").trim());
		if (user == null) {
			throw new Handler.Failure("账号不存在");
		}
		String code = Handler.str(user, "resetCode", null);
		if (code == null || !code.equals(Handler.str(body, "code", "").trim())) {
			throw new Handler.Failure("验证码错误");
		}
		return user;
	}

	/** The user with this phone number or e-mail address (any case), or null. */
	private JsonObject byAccount(String account) {
		for (JsonObject u : store.users) {
			if (!account.isEmpty() && (account.equals(Handler.str(u, "phone", ""))
					|| account.equalsIgnoreCase(Handler.str(u, "email", "")))) {
				return u;
			}
		}
		return null;
	}

	/** A new user with this name (also the nickname) and empty details, added to the users. */
	static JsonObject newUser(Store store, String name) {
		JsonObject user = new JsonObject();
		user.addProperty("id", Store.nextId(store.users));
		user.addProperty("name", name);
		user.addProperty("nickname", name);
		for (String key : new String[] { "phone", "email", "icon", "description", "birth", "company", "job", "city",
				"homepage" }) {
			user.addProperty(key, "");
		}
		user.addProperty("sex", "-1");
		user.addProperty("createtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
		user.addProperty("integral", 0);
		user.add("follows", new JsonArray());
		store.users.add(user);
		return user;
	}
}
