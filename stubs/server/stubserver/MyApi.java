// Stand-in for the app's backend: the my area and other users: favourites, publications, messages, points, follows.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A user's lists, read from what users did (members of the store's items): favourites (topics,
 * questions and events whose "collectedBy" holds the user), publications (articles by "byuser",
 * questions by "userid", answers, events the user joined: "entrants"), follows and fans ("follows"),
 * messages (replies to the user's questions and articles; follows, praises and collects of the
 * user's things), the points rules (seed "regulars") and the about page. A "my" path is the
 * logged-in caller's; its "she" twin is the user in "sheId". Lists page by page and a page size
 * ("total" or "rows", as the app sends it; 10 by default).
 */
final class MyApi {

	/** The about page of a version: app/about/<version> (GET, HTML). */
	static final String ABOUT_PATH = "app/about/";

	private final Store store;

	MyApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
		routes.put("app/corpus/myCollectCorpus", (b, h) -> collectedTopics(b, h, false));
		routes.put("app/corpus/sheCollectCorpus", (b, h) -> collectedTopics(b, h, true));
		routes.put("app/question/myCollectQuestion", (b, h) -> collectedQuestions(b, h, false));
		routes.put("app/question/sheCollectQuestion", (b, h) -> collectedQuestions(b, h, true));
		routes.put("app/activity/getMyCollectList", (b, h) -> events(b, h, false, "collectedBy"));
		routes.put("app/activity/getSheCollectList", (b, h) -> events(b, h, true, "collectedBy"));
		routes.put("app/articlet/mycreate", (b, h) -> articles(b, h, false));
		routes.put("app/articlet/sheCreate", (b, h) -> articles(b, h, true));
		routes.put("app/question/mycreate", (b, h) -> questions(b, h, false));
		routes.put("app/question/sheCreate", (b, h) -> questions(b, h, true));
		routes.put("app/question/answermycreate", (b, h) -> answered(b, h, false));
		routes.put("app/question/sheAnswerCreate", (b, h) -> answered(b, h, true));
		routes.put("app/activity/mycreate", (b, h) -> events(b, h, false, "entrants"));
		routes.put("app/activity/sheCreate", (b, h) -> events(b, h, true, "entrants"));
		routes.put("app/user/getMyAttention", (b, h) -> follows(b, h, false));
		routes.put("app/user/getSheAttention", (b, h) -> follows(b, h, true));
		routes.put("app/user/getMyFans", (b, h) -> fans(b, h, false));
		routes.put("app/user/getSheFans", (b, h) -> fans(b, h, true));
		routes.put("app/user/attention", (b, h) -> follow(b, h, true));
		routes.put("app/user/cancelAttention", (b, h) -> follow(b, h, false));
		routes.put("app/user/getMyNoticeList", this::notices);
		routes.put("app/user/getMyDynamicList", this::trends);
		routes.put("app/regular/getRegular", this::rules);
	}

	/** The HTML page for app/about/<version>, or null for any other path. */
	static String aboutPage(String key) {
		if (!key.startsWith(ABOUT_PATH)) {
			return null;
		}
		String version = key.substring(ABOUT_PATH.length()).replaceAll("[^0-9A-Za-z.]", "");
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>关于爱数据</title></head>"
				+ "<body><h1>爱数据</h1><p>版本 " + version + "</p>"
				+ "<p>数据人的学习与交流社区：文章、文集、问答、活动和视频课程。</p></body></html>";
	}

	/** Corpus/myCollectCorpus {page, total}: TopicItemBean rows of the topics the user collected. */
	private Object collectedTopics(JsonObject body, Headers headers, boolean she) throws Handler.Failure {
		synchronized (store) {
			int id = owner(body, headers, she);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject t : store.topics) {
				if (Store.holds(t, "collectedBy", id)) {
					rows.add(NewsApi.topicRow(t));
				}
			}
			return page(body, rows);
		}
	}

	/** {page, total}: AstListItemInfoBean rows of the questions the user collected. */
	private Object collectedQuestions(JsonObject body, Headers headers, boolean she) throws Handler.Failure {
		synchronized (store) {
			int id = owner(body, headers, she);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject q : store.questions) {
				if (Store.holds(q, "collectedBy", id)) {
					rows.add(QaVideoApi.questionRow(store, q));
				}
			}
			return page(body, rows);
		}
	}

	/** {page, total}: AstListItemInfoBean rows of the questions the user answered, with the user's last answer. */
	private Object answered(JsonObject body, Headers headers, boolean she) throws Handler.Failure {
		synchronized (store) {
			int id = owner(body, headers, she);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject q : store.questions) {
				JsonObject mine = null;
				for (JsonElement a : arrayOf(q, "answers")) {
					if (Handler.num(a.getAsJsonObject(), "userid", -1) == id) {
						mine = a.getAsJsonObject();
					}
				}
				if (mine != null) {
					rows.add(QaVideoApi.questionRow(store, q, mine));
				}
			}
			return page(body, rows);
		}
	}

	/** Question/mycreate {page, total}: [{id, title}] of the questions the user asked. */
	private Object questions(JsonObject body, Headers headers, boolean she) throws Handler.Failure {
		synchronized (store) {
			int id = owner(body, headers, she);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject q : store.questions) {
				if (Handler.num(q, "userid", -1) == id) {
					JsonObject row = new JsonObject();
					row.addProperty("id", Handler.num(q, "id", 0));
					row.addProperty("title", Handler.str(q, "title", ""));
					rows.add(row);
				}
			}
			return page(body, rows);
		}
	}

	/** Articlet/mycreate {page, total}: {articletypelist: {rows, hasNextPage, nextPage}} of the user's articles. */
	private Object articles(JsonObject body, Headers headers, boolean she) throws Handler.Failure {
		synchronized (store) {
			int id = owner(body, headers, she);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject a : store.articles) {
				if (Handler.num(a, "byuser", -1) == id) {
					JsonObject row = new JsonObject();
					row.addProperty("id", Handler.num(a, "id", 0));
					row.addProperty("title", Handler.str(a, "title", ""));
					row.addProperty("description", Handler.str(a, "description", ""));
					row.addProperty("headpic", Handler.str(a, "headpic", ""));
					row.addProperty("displayType", "0");
					rows.add(row);
				}
			}
			int page = Math.max(Handler.num(body, "page", 1), 1);
			boolean more = (long) page * size(body) < rows.size();
			JsonObject list = new JsonObject();
			list.add("rows", page(body, rows));
			list.addProperty("hasNextPage", more);
			list.addProperty("nextPage", more ? page + 1 : page);
			JsonObject data = new JsonObject();
			data.add("articletypelist", list);
			return data;
		}
	}

	/**
	 * {page, rows or total}: ActivityBean rows of the events whose member (collectedBy, or
	 * entrants for the events the user joined) holds the user; enter is 1 for the logged-in
	 * caller's joined events.
	 */
	private Object events(JsonObject body, Headers headers, boolean she, String member) throws Handler.Failure {
		synchronized (store) {
			int id = owner(body, headers, she);
			JsonObject me = store.sessionUser(headers);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject e : store.events) {
				if (Store.holds(e, member, id)) {
					rows.add(NewsApi.eventRow(e, me));
				}
			}
			return page(body, rows);
		}
	}

	/** User/getMyAttention {page, rows}: [{id, icon, nickname, description}] of the users the user follows. */
	private Object follows(JsonObject body, Headers headers, boolean she) throws Handler.Failure {
		synchronized (store) {
			JsonObject user = Store.byId(store.users, owner(body, headers, she));
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement f : arrayOf(user, "follows")) {
				JsonObject u = Store.byId(store.users, f.getAsInt());
				if (u != null) {
					rows.add(userRow(u));
				}
			}
			return page(body, rows);
		}
	}

	/** User/getMyFans {page, rows}: the users who follow the user. */
	private Object fans(JsonObject body, Headers headers, boolean she) throws Handler.Failure {
		synchronized (store) {
			int id = owner(body, headers, she);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject u : store.users) {
				if (Store.holds(u, "follows", id)) {
					rows.add(userRow(u));
				}
			}
			return page(body, rows);
		}
	}

	private static JsonObject userRow(JsonObject u) {
		JsonObject row = new JsonObject();
		row.addProperty("id", Handler.num(u, "id", 0));
		row.addProperty("icon", Handler.str(u, "icon", ""));
		row.addProperty("nickname", Handler.str(u, "nickname", ""));
		row.addProperty("description", Handler.str(u, "description", ""));
		return row;
	}

	/**
	 * User/attention and user/cancelAttention {sheId}: the logged-in caller follows (newest first)
	 * or stops following that user; data is a text.
	 */
	private Object follow(JsonObject body, Headers headers, boolean on) throws Handler.Failure {
		synchronized (store) {
			JsonObject me = store.loggedIn(headers);
			int id = Handler.num(body, "sheId", 0);
			if (Store.byId(store.users, id) == null) {
				throw new Handler.Failure("用户不存在");
			}
			if (id == me.get("id").getAsInt()) {
				throw new Handler.Failure("不能关注自己");
			}
			JsonArray follows = arrayOf(me, "follows");
			boolean following = Store.holds(me, "follows", id);
			if (on == following) {
				throw new Handler.Failure(on ? "已经关注了" : "还没有关注");
			}
			JsonArray next = new JsonArray();
			if (on) {
				next.add(id);
			}
			for (JsonElement f : follows) {
				if (f.getAsInt() != id) {
					next.add(f);
				}
			}
			me.add("follows", next);
			String text = on ? "关注成功" : "已取消关注";
			return new Handler.Reply(text, text);
		}
	}

	/**
	 * User/getMyNoticeList {page, rows}: [{icon, title (who), descrition (what)}] for the
	 * logged-in user: who follows them, and who praised or collected their articles, topics and
	 * questions.
	 */
	private Object notices(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			int id = store.loggedIn(headers).get("id").getAsInt();
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject u : store.users) {
				if (Store.holds(u, "follows", id)) {
					rows.add(notice(u, "关注了你"));
				}
			}
			notices(rows, store.articles, "byuser", id, "praisedBy", "赞了你的文章", "title");
			notices(rows, store.topics, "userid", id, "collectedBy", "收藏了你的文集", "name");
			notices(rows, store.questions, "userid", id, "praisedBy", "赞了你的问题", "title");
			notices(rows, store.questions, "userid", id, "collectedBy", "收藏了你的问题", "title");
			return page(body, rows);
		}
	}

	/** Adds a notice for each other user in member of the items owned (by) the user id. */
	private void notices(List<JsonObject> rows, List<JsonObject> items, String by, int id, String member,
			String what, String name) {
		for (JsonObject o : items) {
			if (Handler.num(o, by, -1) != id) {
				continue;
			}
			for (JsonElement e : arrayOf(o, member)) {
				JsonObject u = Store.byId(store.users, e.getAsInt());
				if (u != null && e.getAsInt() != id) {
					rows.add(notice(u, what + "《" + Handler.str(o, name, "") + "》"));
				}
			}
		}
	}

	private static JsonObject notice(JsonObject who, String what) {
		JsonObject row = new JsonObject();
		row.addProperty("icon", Handler.str(who, "icon", ""));
		row.addProperty("title", Handler.str(who, "nickname", ""));
		row.addProperty("descrition", what);
		return row;
	}

	/**
	 * User/getMyDynamicList {page, rows}: the replies to the logged-in user, newest first: others'
	 * answers to their questions (type 1, id the question's) and comments on their articles (type
	 * 2, id the article's); {id, type, icon, title, nickname, descrition (the reply)}.
	 */
	private Object trends(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			int id = store.loggedIn(headers).get("id").getAsInt();
			List<JsonObject> rows = new ArrayList<>();
			replies(rows, store.questions, "userid", id, "answers", 1);
			replies(rows, store.articles, "byuser", id, "comments", 2);
			rows.sort(Comparator.comparing((JsonObject r) -> r.get("createtime").getAsString()).reversed());
			rows.forEach(r -> r.remove("createtime"));
			return page(body, rows);
		}
	}

	private void replies(List<JsonObject> rows, List<JsonObject> items, String by, int id, String member, int type) {
		for (JsonObject o : items) {
			if (Handler.num(o, by, -1) != id) {
				continue;
			}
			for (JsonElement e : arrayOf(o, member)) {
				JsonObject reply = e.getAsJsonObject();
				JsonObject who = Store.byId(store.users, Handler.num(reply, "userid", -1));
				if (who == null || Handler.num(reply, "userid", -1) == id) {
					continue;
				}
				JsonObject row = new JsonObject();
				row.addProperty("id", Handler.num(o, "id", 0));
				row.addProperty("type", type);
				row.addProperty("icon", Handler.str(who, "icon", ""));
				row.addProperty("title", Handler.str(o, "title", ""));
				row.addProperty("nickname", Handler.str(who, "nickname", ""));
				row.addProperty("descrition", Handler.str(reply, "content", ""));
				row.addProperty("createtime", Handler.str(reply, "createtime", ""));
				rows.add(row);
			}
		}
	}

	/** Regular/getRegular {page, total}: the points rules [{title, description}] (seed "regulars"). */
	private Object rules(JsonObject body, Headers headers) {
		synchronized (store) {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement r : arrayOf(store.seed, "regulars")) {
				JsonObject row = new JsonObject();
				row.addProperty("title", Handler.str(r.getAsJsonObject(), "title", ""));
				row.addProperty("description", Handler.str(r.getAsJsonObject(), "description", ""));
				rows.add(row);
			}
			return page(body, rows);
		}
	}

	/** Whose list: the user in sheId for a "she" path, else the logged-in caller. */
	private int owner(JsonObject body, Headers headers, boolean she) throws Handler.Failure {
		if (!she) {
			return store.loggedIn(headers).get("id").getAsInt();
		}
		JsonObject user = Store.byId(store.users, Handler.num(body, "sheId", 0));
		if (user == null) {
			throw new Handler.Failure("用户不存在");
		}
		return user.get("id").getAsInt();
	}

	/** The page the body asks for (page, and rows or total as the page size). */
	private static JsonArray page(JsonObject body, List<JsonObject> rows) {
		return NewsApi.toArray(Handler.page(rows, Handler.num(body, "page", 1), size(body)));
	}

	private static int size(JsonObject body) {
		return Handler.pageSize(body, body.has("rows") ? "rows" : "total", 10);
	}

	/** A list member, empty when missing. */
	private static JsonArray arrayOf(JsonObject o, String member) {
		JsonArray a = o == null ? null : o.getAsJsonArray(member);
		return a == null ? new JsonArray() : a;
	}
}
