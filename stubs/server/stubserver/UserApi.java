// Stand-in for the app's backend: log-in, the daily login points and user profiles.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HexFormat;
import java.util.Map;

/**
 * user/login, user/loginStatus, user/info and user/updateverpass. A login makes a new session and stores it on
 * the user ("session"); a request is logged in when its userid and session headers match it.
 * The daily login points go to the first login or loginStatus of a day ("pointsDay").
 */
final class UserApi {

	private static final SecureRandom RANDOM = new SecureRandom();

	private final Store store;

	UserApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
		routes.put("app/user/login", this::login);
		routes.put("app/user/loginStatus", this::loginStatus);
		routes.put("app/user/info", this::info);
		routes.put("app/user/updateverpass", this::checkPassword);
	}

	/** Body {account (phone or e-mail), pass (plain)}: {id (text), session, jifen}. */
	private Object login(JsonObject body, Headers headers) throws Handler.Failure {
		String account = Handler.str(body, "account", "").trim();
		String pass = Handler.str(body, "pass", "");
		synchronized (store) {
			JsonObject user = null;
			for (JsonObject u : store.users) {
				if (!account.isEmpty() && (account.equals(Handler.str(u, "phone", ""))
						|| account.equalsIgnoreCase(Handler.str(u, "email", "")))) {
					user = u;
				}
			}
			if (user == null) {
				throw new Handler.Failure("账号不存在");
			}
			if (!pass.equals(Handler.str(user, "password", null))) {
				throw new Handler.Failure("密码错误");
			}
			return new Handler.Reply("登录成功", logIn(user));
		}
	}

	/**
	 * Gives the user a new session (replacing the old one): {id (text), session, jifen}, as
	 * user/login and user/authLogin answer.
	 */
	JsonObject logIn(JsonObject user) {
		JsonObject data = newSession(user);
		data.addProperty("jifen", dailyPoints(user));
		return data;
	}

	/** Gives the user a new session (replacing the old one): {id (text), session}. */
	static JsonObject newSession(JsonObject user) {
		byte[] bytes = new byte[12];
		RANDOM.nextBytes(bytes);
		// LoginActivity reads this reply through Map.toString() and a lenient JSONObject: so
		// the id is text (a number would come back as "1.0"), the session starts with a
		// letter, and no value holds spaces or separators (, : = ;)
		String session = "s" + HexFormat.of().formatHex(bytes);
		user.addProperty("session", session);
		JsonObject data = new JsonObject();
		data.addProperty("id", String.valueOf(user.get("id").getAsInt()));
		data.addProperty("session", session);
		return data;
	}

	/** No body; a logged-in request gets {jifen}: the day's login points once, then "0". */
	private Object loginStatus(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			JsonObject user = store.sessionUser(headers);
			if (user == null) {
				throw new Handler.Failure("请先登录");
			}
			JsonObject data = new JsonObject();
			data.addProperty("jifen", dailyPoints(user));
			return data;
		}
	}

	/** Body {pass}: whether it is the logged-in user's password; {} when it is. */
	private Object checkPassword(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			JsonObject user = store.sessionUser(headers);
			if (user == null) {
				throw new Handler.Failure("请先登录");
			}
			if (!Handler.str(body, "pass", "").equals(Handler.str(user, "password", null))) {
				throw new Handler.Failure("原密码错误");
			}
			return new JsonObject();
		}
	}

	/** Adds the daily points to the user's integral unless done today; the toast text or "0". */
	private String dailyPoints(JsonObject user) {
		String today = LocalDate.now().toString();
		if (today.equals(Handler.str(user, "pointsDay", null)) || store.dailyLoginPoints <= 0) {
			return "0";
		}
		user.addProperty("pointsDay", today);
		user.addProperty("integral", Handler.num(user, "integral", 0) + store.dailyLoginPoints);
		return "+" + store.dailyLoginPoints + "积分";
	}

	/**
	 * Body {sheid}: PersonalInfoBean of that user. For the caller's own id it needs the right
	 * session and then carries the session (sessionkey), e-mail and phone; isatten is 1 when the
	 * logged-in caller follows the user.
	 */
	private Object info(JsonObject body, Headers headers) throws Handler.Failure {
		int id = Handler.num(body, "sheid", 0);
		if (id == 0) {
			throw new Handler.Failure("请先登录");
		}
		synchronized (store) {
			JsonObject user = Store.byId(store.users, id);
			if (user == null) {
				throw new Handler.Failure("用户不存在");
			}
			JsonObject me = store.sessionUser(headers);
			boolean self = me == user;
			if (!self && id == Handler.num(headers.getFirst("userid"), 0)) {
				throw new Handler.Failure("登录已失效，请重新登录");
			}
			JsonObject data = new JsonObject();
			data.addProperty("id", id);
			for (String key : new String[] { "name", "nickname", "icon", "description", "sex", "createtime", "birth",
					"company", "homepage", "job", "city" }) {
				data.addProperty(key, Handler.str(user, key, ""));
			}
			data.addProperty("email", self ? Handler.str(user, "email", "") : "");
			data.addProperty("phone", self ? Handler.str(user, "phone", "") : "");
			data.addProperty("sessionkey", self ? Handler.str(user, "session", "") : "");
			data.addProperty("integral", String.valueOf(Handler.num(user, "integral", 0)));
			data.addProperty("articlenumber", countBy(store.articles, "byuser", id));
			data.addProperty("corpusnumber", countBy(store.topics, "userid", id));
			data.addProperty("attennumber", Store.count(user, "follows"));
			int fans = 0;
			for (JsonObject u : store.users) {
				fans += Store.holds(u, "follows", id) ? 1 : 0;
			}
			data.addProperty("firendnumber", fans);
			data.addProperty("isatten", me != null && Store.holds(me, "follows", id) ? 1 : 0);
			return data;
		}
	}

	private static int countBy(Iterable<JsonObject> items, String member, int id) {
		int n = 0;
		for (JsonObject o : items) {
			n += Handler.num(o, member, -1) == id ? 1 : 0;
		}
		return n;
	}
}
