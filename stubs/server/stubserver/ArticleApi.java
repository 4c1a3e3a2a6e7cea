// Stand-in for the app's backend: articles and topics: detail, praise, comments, wenji, share points, topic lists.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * articlet/details, praise and comments, the wenji (topics whose userid is the user's) and
 * articlet/corpuslist, topic collect, share points; and the article and topic pages that the
 * details' phoneUrl and the topic's shareUrl name.
 */
final class ArticleApi {

	/** Points for a comment and for a completed share. */
	static final int COMMENT_POINTS = 2;
	static final int SHARE_POINTS = 3;
	/** Pages served as HTML (not JSON) under these paths, with the article's or topic's id. */
	static final String ARTICLE_PAGE = "app/articlet/page/";
	static final String TOPIC_PAGE = "app/corpus/page/";

	private final Store store;

	ArticleApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
		routes.put("app/articlet/details", this::details);
		routes.put("app/articlet/updatePraiseArticle", this::praise);
		routes.put("app/articlet/cancelPraiseArticle", this::cancelPraise);
		routes.put("app/articlet/usercommont", this::comment);
		routes.put("app/articlet/shareArticle", this::share);
		routes.put("app/articlet/mycorpus", this::myCorpus);
		routes.put("app/articlet/sheCorpus", this::sheCorpus);
		routes.put("app/articlet/gathertype", this::addCorpus);
		routes.put("app/articlet/updateCorpus", this::updateCorpus);
		routes.put("app/articlet/delCorpus", this::delCorpus);
		routes.put("app/articlet/addcorpus", this::putInCorpus);
		routes.put("app/articlet/corpuslist", this::corpusList);
		routes.put("app/corpus/collectCorpus", (body, headers) -> collect(body, headers, true));
		routes.put("app/corpus/cancelCollectCorpus", (body, headers) -> collect(body, headers, false));
	}

	private JsonObject article(JsonObject body) throws Handler.Failure {
		JsonObject a = Store.byId(store.articles, Handler.num(body, "articleid", -1));
		if (a == null) {
			throw new Handler.Failure("文章不存在");
		}
		return a;
	}

	/** A topic of the caller's own (a wenji). */
	private JsonObject myTopic(JsonObject me, int id) throws Handler.Failure {
		JsonObject t = Store.byId(store.topics, id);
		if (t == null || Handler.num(t, "userid", 0) != me.get("id").getAsInt()) {
			throw new Handler.Failure("文集不存在");
		}
		return t;
	}

	/** Body {articleid}: {cmsinfos, commentdata (oldest first), corpusData (the caller's wenji holding it)}. */
	private Object details(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			JsonObject a = article(body);
			JsonObject me = store.sessionUser(headers);
			int meId = me == null ? 0 : me.get("id").getAsInt();
			int id = a.get("id").getAsInt();
			JsonObject author = Store.byId(store.users, Handler.num(a, "byuser", 0));
			JsonObject info = new JsonObject();
			info.addProperty("id", id);
			for (String key : new String[] { "title", "description", "headpic", "addtime", "channels" }) {
				info.addProperty(key, Handler.str(a, key, ""));
			}
			info.addProperty("displayType", "0");
			info.addProperty("byuser", Handler.num(a, "byuser", 0));
			info.addProperty("byusername", author == null ? "" : Handler.str(author, "nickname", ""));
			info.addProperty("icon", author == null ? "" : Handler.str(author, "icon", ""));
			info.addProperty("systype", 0);
			info.addProperty("forwardnumber", Handler.num(a, "forwardnumber", 0));
			info.addProperty("praisenumber", Store.count(a, "praisedBy"));
			info.addProperty("isPraise", Store.holds(a, "praisedBy", meId) ? 1 : 0);
			info.addProperty("commentnumber", String.valueOf(Store.count(a, "comments")));
			info.addProperty("phoneUrl", "http://api.example/" + ARTICLE_PAGE + id);
			info.addProperty("outlink", "http://api.example/" + ARTICLE_PAGE + id);
			JsonArray comments = new JsonArray();
			for (JsonObject c : list(a, "comments")) {
				comments.add(commentRow(store, c, meId));
			}
			JsonArray corpus = new JsonArray();
			for (JsonObject t : store.topics) {
				if (me != null && Handler.num(t, "userid", 0) == meId && Store.holds(t, "articleIds", id)) {
					JsonObject row = new JsonObject();
					row.addProperty("id", t.get("id").getAsInt());
					corpus.add(row);
				}
			}
			JsonObject data = new JsonObject();
			data.add("cmsinfos", info);
			data.add("commentdata", comments);
			data.add("corpusData", corpus);
			return data;
		}
	}

	/** Body {articleid}: the caller praises the article. */
	private Object praise(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			JsonObject me = store.loggedIn(headers);
			JsonObject a = article(body);
			if (!add(a, "praisedBy", me.get("id").getAsInt())) {
				throw new Handler.Failure("已经赞过了");
			}
			return new JsonObject();
		}
	}

	/**
	 * A comment's row (ArticlCommentsBean) of an article or an event: {id, userid, nickname, icon,
	 * content, createtime, praisenumber, isPraise (by the caller meId)}. The caller holds the lock.
	 */
	static JsonObject commentRow(Store store, JsonObject c, int meId) {
		JsonObject user = Store.byId(store.users, Handler.num(c, "userid", 0));
		JsonObject row = new JsonObject();
		row.addProperty("id", Handler.num(c, "id", 0));
		row.addProperty("userid", Handler.num(c, "userid", 0));
		row.addProperty("nickname", user == null ? "" : Handler.str(user, "nickname", ""));
		row.addProperty("icon", user == null ? "" : Handler.str(user, "icon", ""));
		row.addProperty("content", Handler.str(c, "content", ""));
		row.addProperty("createtime", Handler.str(c, "createtime", ""));
		row.addProperty("praisenumber", Store.count(c, "praisedBy"));
		row.addProperty("isPraise", Store.holds(c, "praisedBy", meId) ? 1 : 0);
		return row;
	}

	/**
	 * Body {articleid}: the caller takes back the praise. Body {commentid, userid}: the app's
	 * comment praise comes here too, for an article's or an event's comment; it praises the
	 * comment, or takes the praise back when the caller has given it.
	 */
	private Object cancelPraise(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			JsonObject me = store.loggedIn(headers);
			int meId = me.get("id").getAsInt();
			if (body.has("commentid")) {
				int commentId = Handler.num(body, "commentid", -1);
				JsonObject c = EventApi.comment(store, commentId);
				for (JsonObject a : store.articles) {
					c = c != null ? c : Store.byId(list(a, "comments"), commentId);
				}
				if (c == null) {
					throw new Handler.Failure("评论不存在");
				}
				if (!add(c, "praisedBy", meId)) {
					remove(c, "praisedBy", meId);
				}
				return new JsonObject();
			}
			JsonObject a = article(body);
			if (!remove(a, "praisedBy", meId)) {
				throw new Handler.Failure("还没有赞过");
			}
			return new JsonObject();
		}
	}

	/** The id of a new article comment: unique over all articles, as a comment praise names only the comment. */
	static int nextCommentId(Store store) {
		List<JsonObject> comments = new ArrayList<>();
		for (JsonObject a : store.articles) {
			comments.addAll(list(a, "comments"));
		}
		return Store.nextId(comments);
	}

	/** Body {userid, articleid, content}: the caller's comment, kept last; {jifen}. */
	private Object comment(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			JsonObject me = store.loggedIn(headers);
			JsonObject a = article(body);
			String content = Handler.str(body, "content", "").trim();
			if (content.isEmpty()) {
				throw new Handler.Failure("评论内容不能为空");
			}
			JsonObject c = new JsonObject();
			c.addProperty("id", nextCommentId(store));
			c.addProperty("userid", me.get("id").getAsInt());
			c.addProperty("content", content);
			c.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			c.add("praisedBy", new JsonArray());
			if (!a.has("comments")) {
				a.add("comments", new JsonArray());
			}
			a.getAsJsonArray("comments").add(c);
			return jifen(me, COMMENT_POINTS);
		}
	}

	/**
	 * Body {articleid}: points for a completed share. The event and question screens send their
	 * own id under articleid, so the id is not looked up.
	 */
	private Object share(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			return jifen(store.loggedIn(headers), SHARE_POINTS);
		}
	}

	private static JsonObject jifen(JsonObject user, int points) {
		user.addProperty("integral", Handler.num(user, "integral", 0) + points);
		JsonObject data = new JsonObject();
		data.addProperty("jifen", "+" + points + "积分");
		return data;
	}

	/** Body {page, rows}: the caller's wenji. */
	private Object myCorpus(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			return wenji(store.loggedIn(headers).get("id").getAsInt(), body);
		}
	}

	/** Body {page, rows, sheId}: that user's wenji. */
	private Object sheCorpus(JsonObject body, Headers headers) {
		synchronized (store) {
			return wenji(Handler.num(body, "sheId", 0), body);
		}
	}

	private JsonArray wenji(int userId, JsonObject body) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject t : store.topics) {
			if (Handler.num(t, "userid", 0) == userId) {
				JsonObject row = new JsonObject();
				row.addProperty("id", t.get("id").getAsInt());
				row.addProperty("name", Handler.str(t, "name", ""));
				row.addProperty("description", Handler.str(t, "description", ""));
				row.addProperty("icon", Handler.str(t, "icon", ""));
				row.addProperty("number", Store.count(t, "articleIds"));
				row.addProperty("attennumber", Store.count(t, "collectedBy"));
				row.addProperty("isPrivate", Handler.num(t, "isPrivate", 0));
				rows.add(row);
			}
		}
		return NewsApi.toArray(Handler.page(rows, Handler.num(body, "page", 1), Handler.pageSize(body, "rows", 10)));
	}

	/** Body {name, description, isPrivate}: a new wenji of the caller's, first in the lists; {id}. */
	private Object addCorpus(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			JsonObject me = store.loggedIn(headers);
			String name = Handler.str(body, "name", "").trim();
			if (name.isEmpty()) {
				throw new Handler.Failure("文集标题不能为空");
			}
			JsonObject t = new JsonObject();
			t.addProperty("id", Store.nextId(store.topics));
			t.addProperty("userid", me.get("id").getAsInt());
			t.addProperty("name", name);
			t.addProperty("description", Handler.str(body, "description", ""));
			t.addProperty("isPrivate", Handler.num(body, "isPrivate", 0));
			t.addProperty("icon", "");
			t.add("articleIds", new JsonArray());
			t.add("collectedBy", new JsonArray());
			store.topics.add(0, t);
			JsonObject data = new JsonObject();
			data.add("id", t.get("id"));
			return data;
		}
	}

	/** Body {corpusid, name, description}: renames one of the caller's wenji. */
	private Object updateCorpus(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			JsonObject t = myTopic(store.loggedIn(headers), Handler.num(body, "corpusid", -1));
			String name = Handler.str(body, "name", "").trim();
			if (name.isEmpty()) {
				throw new Handler.Failure("文集标题不能为空");
			}
			t.addProperty("name", name);
			t.addProperty("description", Handler.str(body, "description", ""));
			return new JsonObject();
		}
	}

	/** Body {corpusid}: deletes one of the caller's wenji. */
	private Object delCorpus(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			store.topics.remove(myTopic(store.loggedIn(headers), Handler.num(body, "corpusid", -1)));
			return new JsonObject();
		}
	}

	/**
	 * Body {articleid, corpusid ("3,7" or ""), description, userid, session}: the article is in
	 * just these of the caller's wenji afterwards (it leaves the others).
	 */
	private Object putInCorpus(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			JsonObject me = store.loggedIn(headers);
			int articleId = article(body).get("id").getAsInt();
			List<JsonObject> chosen = new ArrayList<>();
			for (String id : Handler.str(body, "corpusid", "").split(",")) {
				if (!id.trim().isEmpty()) {
					chosen.add(myTopic(me, Handler.num(id, -1)));
				}
			}
			for (JsonObject t : store.topics) {
				if (Handler.num(t, "userid", 0) != me.get("id").getAsInt()) {
					continue;
				}
				if (!chosen.contains(t)) {
					remove(t, "articleIds", articleId);
				} else if (!Store.holds(t, "articleIds", articleId)) {
					JsonArray ids = new JsonArray();
					ids.add(articleId);
					ids.addAll(t.getAsJsonArray("articleIds"));
					t.add("articleIds", ids);
				}
			}
			return new Handler.Reply("收藏成功", new JsonObject());
		}
	}

	/**
	 * Body {page, rows, corpusid}: {corpus (with isatten for the caller), page (echoed),
	 * articlelist}.
	 */
	private Object corpusList(JsonObject body, Headers headers) throws Handler.Failure {
		int page = Math.max(Handler.num(body, "page", 1), 1);
		int size = Handler.pageSize(body, "rows", 20);
		synchronized (store) {
			JsonObject t = Store.byId(store.topics, Handler.num(body, "corpusid", -1));
			if (t == null) {
				throw new Handler.Failure("专题不存在");
			}
			JsonObject me = store.sessionUser(headers);
			int id = t.get("id").getAsInt();
			JsonObject corpus = new JsonObject();
			corpus.addProperty("id", id);
			corpus.addProperty("name", Handler.str(t, "name", ""));
			corpus.addProperty("description", Handler.str(t, "description", ""));
			corpus.addProperty("icon", Handler.str(t, "icon", ""));
			corpus.addProperty("shareUrl", "http://api.example/" + TOPIC_PAGE + id);
			corpus.addProperty("number", Store.count(t, "articleIds"));
			corpus.addProperty("attennumber", Store.count(t, "collectedBy"));
			corpus.addProperty("isatten", me != null && Store.holds(t, "collectedBy", me.get("id").getAsInt()) ? 1 : 0);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject a : articlesOf(store, t)) {
				JsonObject row = new JsonObject();
				row.addProperty("id", a.get("id").getAsInt());
				row.addProperty("title", Handler.str(a, "title", ""));
				row.addProperty("description", Handler.str(a, "description", ""));
				row.addProperty("headpic", Handler.str(a, "headpic", ""));
				rows.add(row);
			}
			JsonObject data = new JsonObject();
			data.add("corpus", corpus);
			data.addProperty("page", page);
			data.add("articlelist", NewsApi.toArray(Handler.page(rows, page, size)));
			return data;
		}
	}

	/** Body {corpusId, description}: the caller collects the topic, or takes it back. */
	private Object collect(JsonObject body, Headers headers, boolean on) throws Handler.Failure {
		synchronized (store) {
			int meId = store.loggedIn(headers).get("id").getAsInt();
			JsonObject t = Store.byId(store.topics, Handler.num(body, "corpusId", -1));
			if (t == null) {
				throw new Handler.Failure("专题不存在");
			}
			if (on && !add(t, "collectedBy", meId)) {
				throw new Handler.Failure("已经收藏过了");
			}
			if (!on && !remove(t, "collectedBy", meId)) {
				throw new Handler.Failure("还没有收藏");
			}
			return new JsonObject();
		}
	}

	/** The page a phoneUrl or shareUrl names (ARTICLE_PAGE or TOPIC_PAGE + id), or null. */
	static String page(Store store, String key) {
		synchronized (store) {
			if (key.startsWith(ARTICLE_PAGE)) {
				JsonObject a = Store.byId(store.articles, Handler.num(key.substring(ARTICLE_PAGE.length()), -1));
				return a == null ? null : html(Handler.str(a, "title", ""), Handler.str(a, "content", ""));
			}
			JsonObject t = key.startsWith(TOPIC_PAGE)
					? Store.byId(store.topics, Handler.num(key.substring(TOPIC_PAGE.length()), -1)) : null;
			if (t == null) {
				return null;
			}
			StringBuilder list = new StringBuilder("<p>" + Handler.str(t, "description", "") + "</p><ul>");
			for (JsonObject a : articlesOf(store, t)) {
				list.append("<li><a href=\"/").append(ARTICLE_PAGE).append(a.get("id").getAsInt()).append("\">")
						.append(Handler.str(a, "title", "")).append("</a></li>");
			}
			return html(Handler.str(t, "name", ""), list.append("</ul>").toString());
		}
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1>" + body + "</body></html>";
	}

	private static List<JsonObject> articlesOf(Store store, JsonObject t) {
		List<JsonObject> out = new ArrayList<>();
		JsonArray ids = t.getAsJsonArray("articleIds");
		for (JsonElement e : ids == null ? new JsonArray() : ids) {
			JsonObject a = Store.byId(store.articles, e.getAsInt());
			if (a != null) {
				out.add(a);
			}
		}
		return out;
	}

	/** The objects of a list member, none when it is missing. */
	private static List<JsonObject> list(JsonObject o, String member) {
		List<JsonObject> out = new ArrayList<>();
		JsonArray a = o.getAsJsonArray(member);
		if (a != null) {
			for (JsonElement e : a) {
				if (e.isJsonObject()) {
					out.add(e.getAsJsonObject());
				}
			}
		}
		return out;
	}

	/** Adds id to a number list member (made when missing); false when it was there. */
	private static boolean add(JsonObject o, String member, int id) {
		if (Store.holds(o, member, id)) {
			return false;
		}
		if (!o.has(member)) {
			o.add(member, new JsonArray());
		}
		o.getAsJsonArray(member).add(id);
		return true;
	}

	/** Removes id from a number list member; false when it was not there. */
	private static boolean remove(JsonObject o, String member, int id) {
		JsonArray a = o.getAsJsonArray(member);
		for (int i = 0; a != null && i < a.size(); i++) {
			if (a.get(i).getAsInt() == id) {
				a.remove(i);
				return true;
			}
		}
		return false;
	}
}
