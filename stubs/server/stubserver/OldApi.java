// Stand-in for the app's backend: the endpoints of the screens and service from other versions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The old server's typelist.php, index.php, member_opc.php and feedback_opc.php, on the same
 * store as the current endpoints. They answer without the envelope ({@link Handler.Bare} in GBK): lists
 * as JSON arrays, an action as {"error":"0",...} or {"error":"1","msg":...}. A comment's
 * feedback id (fid) is its article id * 100000 + its id.
 */
final class OldApi {

	/** Makes a comment's feedback id from its article id and its id, and back. */
	private static final Charset GBK = Charset.forName("GBK");
	private static final int FID = 100000;

	private final Store store;

	OldApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
		routes.put("app/typelist.php", this::typelist);
		routes.put("app/index.php", this::index);
		routes.put("app/member_opc.php", this::member);
		routes.put("app/feedback_opc.php", this::feedback);
	}

	/** The channels as columns: [{id, reid, typename, ranks}]. */
	private Object typelist(JsonObject body, Headers headers) {
		synchronized (store) {
			JsonArray types = new JsonArray();
			for (JsonObject c : store.channels) {
				JsonObject t = new JsonObject();
				t.addProperty("id", Handler.num(c, "id", 0));
				t.addProperty("reid", 0);
				t.addProperty("typename", Handler.str(c, "name", ""));
				t.addProperty("ranks", types.size());
				types.add(t);
			}
			return new Handler.Bare(types, GBK);
		}
	}

	/**
	 * Query {tid, pn (from 0), ps}: that column's articles, {banner: [{aid, desc, url}] (its first
	 * 3; url is the picture's path on the banner host), list: [summary]}.
	 */
	private Object index(JsonObject body, Headers headers) {
		int pn = Math.max(Handler.num(body, "pn", 0), 0);
		int ps = Handler.pageSize(body, "ps", 20);
		synchronized (store) {
			JsonObject channel = Store.byId(store.channels, Handler.num(body, "tid", 0));
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject a : store.articles) {
				if (channel != null && Handler.str(channel, "name", "").equals(Handler.str(a, "channels", null))
						&& !"1".equals(Handler.str(a, "displayType", "0"))) {
					rows.add(a);
				}
			}
			JsonArray banner = new JsonArray();
			for (JsonObject a : rows.subList(0, Math.min(3, rows.size()))) {
				JsonObject b = new JsonObject();
				b.addProperty("aid", Handler.num(a, "id", 0));
				b.addProperty("desc", Handler.str(a, "title", ""));
				b.addProperty("url", Handler.str(a, "headpic", "").replaceFirst("^https?://[^/]+", ""));
				banner.add(b);
			}
			JsonArray list = new JsonArray();
			for (JsonObject a : Handler.page(rows, pn + 1, ps)) {
				list.add(summary(a));
			}
			JsonObject data = new JsonObject();
			data.add("banner", banner);
			data.add("list", list);
			return new Handler.Bare(data, GBK);
		}
	}

	/** Body or query {action: login | reg | mystow, ...}. */
	private Object member(JsonObject body, Headers headers) {
		String action = Handler.str(body, "action", "");
		synchronized (store) {
			if ("login".equals(action)) {
				JsonObject user = account(Handler.str(body, "userid", ""));
				if (user == null) {
					return error("账号不存在");
				}
				if (!Handler.str(user, "password", "").equals(Handler.str(body, "userpwd", null))) {
					return error("密码错误");
				}
				return accountReply(user);
			}
			if ("reg".equals(action)) {
				return register(body);
			}
			if ("mystow".equals(action)) {
				return new Handler.Bare(stow(Handler.num(body, "mid", 0)), GBK);
			}
			return error("unknown action: " + action);
		}
	}

	/**
	 * {userid (account), uname (nickname), email, userpwd}: a new user, as login answers. The
	 * account and the e-mail must be free.
	 */
	private Object register(JsonObject body) {
		String account = Handler.str(body, "userid", "").trim();
		String email = Handler.str(body, "email", "").trim();
		String nick = Handler.str(body, "uname", "").trim();
		String pwd = Handler.str(body, "userpwd", "");
		if (account.isEmpty() || nick.isEmpty() || pwd.isEmpty()) {
			return error("请填写完整");
		}
		if (account(account) != null || (!email.isEmpty() && account(email) != null)) {
			return error("账号已存在");
		}
		JsonObject user = AccountApi.newUser(store, account);
		user.addProperty("nickname", nick);
		user.addProperty("email", email);
		user.addProperty("password", pwd);
		return accountReply(user);
	}

	/** The user whose name, phone or e-mail is this account (case-insensitive), or null. */
	private JsonObject account(String account) {
		for (JsonObject u : store.users) {
			for (String key : new String[] { "name", "phone", "email" }) {
				String v = Handler.str(u, key, "");
				if (!v.isEmpty() && v.equalsIgnoreCase(account.trim())) {
					return u;
				}
			}
		}
		return null;
	}

	private static Handler.Bare accountReply(JsonObject user) {
		JsonObject o = new JsonObject();
		o.addProperty("error", "0");
		o.addProperty("userid", Handler.str(user, "name", ""));
		o.addProperty("mid", Handler.str(user, "id", ""));
		o.addProperty("nick", Handler.str(user, "nickname", ""));
		return new Handler.Bare(o, GBK);
	}

	/** A user's stowed articles: those in the user's wenji, in wenji order, each once. */
	private JsonArray stow(int mid) {
		Set<Integer> ids = new LinkedHashSet<>();
		for (JsonObject t : store.topics) {
			if (mid != 0 && Handler.num(t, "userid", 0) == mid && t.has("articleIds")) {
				for (JsonElement e : t.getAsJsonArray("articleIds")) {
					ids.add(e.getAsInt());
				}
			}
		}
		JsonArray list = new JsonArray();
		for (int id : ids) {
			JsonObject a = Store.byId(store.articles, id);
			if (a != null) {
				list.add(summary(a));
			}
		}
		return list;
	}

	/**
	 * No action: query {aid, pn (from 0), ps}, the article's comments, newest first. action add
	 * {aid, mid, msg}: a comment by user mid. action goodfb {fid}: one more "good" for the comment.
	 */
	private Object feedback(JsonObject body, Headers headers) {
		String action = Handler.str(body, "action", "");
		synchronized (store) {
			if ("add".equals(action)) {
				JsonObject article = Store.byId(store.articles, Handler.num(body, "aid", 0));
				JsonObject user = Store.byId(store.users, Handler.num(body, "mid", 0));
				String msg = Handler.str(body, "msg", "").trim();
				if (article == null || user == null || msg.isEmpty()) {
					return error(article == null ? "文章不存在" : user == null ? "请先登录" : "请输入内容");
				}
				if (!article.has("comments")) {
					article.add("comments", new JsonArray());
				}
				JsonArray comments = article.getAsJsonArray("comments");
				JsonObject c = new JsonObject();
				c.addProperty("id", ArticleApi.nextCommentId(store));
				c.addProperty("userid", Handler.num(user, "id", 0));
				c.addProperty("content", msg);
				c.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				c.add("praisedBy", new JsonArray());
				comments.add(c);
				return ok();
			}
			if ("goodfb".equals(action)) {
				int fid = Handler.num(body, "fid", 0);
				JsonObject c = comment(Store.byId(store.articles, fid / FID), fid % FID);
				if (c == null) {
					return error("评论不存在");
				}
				c.addProperty("good", Handler.num(c, "good", 0) + 1);
				return ok();
			}
			JsonObject article = Store.byId(store.articles, Handler.num(body, "aid", 0));
			List<JsonObject> rows = new ArrayList<>();
			if (article != null && article.has("comments")) {
				for (JsonElement e : article.getAsJsonArray("comments")) {
					rows.add(0, e.getAsJsonObject());
				}
			}
			JsonArray list = new JsonArray();
			for (JsonObject c : Handler.page(rows, Math.max(Handler.num(body, "pn", 0), 0) + 1,
					Handler.pageSize(body, "ps", 10))) {
				list.add(feedbackRow(article, c));
			}
			return new Handler.Bare(list, GBK);
		}
	}

	private static JsonObject comment(JsonObject article, int id) {
		if (article != null && article.has("comments")) {
			for (JsonElement e : article.getAsJsonArray("comments")) {
				if (Handler.num(e.getAsJsonObject(), "id", -1) == id) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** A comment as the old client reads it; good = praises + the old "good" votes. */
	private JsonObject feedbackRow(JsonObject article, JsonObject c) {
		int aid = Handler.num(article, "id", 0);
		JsonObject user = Store.byId(store.users, Handler.num(c, "userid", 0));
		String icon = user == null ? "" : Handler.str(user, "icon", "");
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf((long) aid * FID + Handler.num(c, "id", 0)));
		o.addProperty("aid", String.valueOf(aid));
		o.addProperty("typeid", String.valueOf(typeid(article)));
		o.addProperty("arctitle", Handler.str(article, "title", ""));
		o.addProperty("ip", "");
		o.addProperty("dtime", String.valueOf(seconds(Handler.str(c, "createtime", ""))));
		o.addProperty("bad", "0");
		o.addProperty("good", String.valueOf(Store.count(c, "praisedBy") + Handler.num(c, "good", 0)));
		o.addProperty("mid", Handler.str(c, "userid", "0"));
		o.addProperty("ftype", "feedback");
		o.addProperty("msg", Handler.str(c, "content", ""));
		o.addProperty("face", icon.isEmpty() ? "0" : "1");
		o.addProperty("userid", user == null ? "" : Handler.str(user, "nickname", ""));
		o.addProperty("mface", icon);
		o.addProperty("scores", "0");
		o.addProperty("sex", user == null ? "" : Handler.str(user, "sex", ""));
		return o;
	}

	/** An article as the old lists read it: {id, typeid, title, description, litpic, pubdate}. */
	private JsonObject summary(JsonObject a) {
		JsonObject o = new JsonObject();
		o.addProperty("id", Handler.num(a, "id", 0));
		o.addProperty("typeid", typeid(a));
		o.addProperty("title", Handler.str(a, "title", ""));
		o.addProperty("description", Handler.str(a, "description", ""));
		o.addProperty("litpic", Handler.str(a, "headpic", ""));
		o.addProperty("pubdate", seconds(Handler.str(a, "addtime", "")));
		return o;
	}

	/** The id of the article's channel (found by name), or 0. */
	private int typeid(JsonObject a) {
		for (JsonObject c : store.channels) {
			if (Handler.str(c, "name", "").equals(Handler.str(a, "channels", null))) {
				return Handler.num(c, "id", 0);
			}
		}
		return 0;
	}

	/** "2015-07-31 20:00[:00]" as epoch seconds, 0 when it does not parse. */
	private static long seconds(String time) {
		for (String format : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" }) {
			try {
				return new SimpleDateFormat(format).parse(time).getTime() / 1000;
			} catch (ParseException e) {
				// next format
			}
		}
		return 0;
	}

	private static Handler.Bare ok() {
		JsonObject o = new JsonObject();
		o.addProperty("error", "0");
		return new Handler.Bare(o, GBK);
	}

	private static Handler.Bare error(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("error", "1");
		o.addProperty("msg", msg);
		return new Handler.Bare(o, GBK);
	}
}
