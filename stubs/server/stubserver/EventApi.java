// Stand-in for the app's backend: events: detail, praise, comments, collect, join.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * activity/details, praiseActivity, cancelPraiseActivity, userCommont, collection,
 * cancelCollection and enter. What a user does is kept on the event as user id lists
 * ("praisedBy", "collectedBy", "entrants", made on first use) and its "comments"
 * ([{id, userid, content, createtime, praisedBy}], oldest first). Event comment ids start at
 * {@link #FIRST_COMMENT_ID}, apart from the articles' comment ids, so that one comment id names
 * one comment; {@link #comment} finds one.
 */
final class EventApi {

	/** The first event comment id. */
	static final int FIRST_COMMENT_ID = 100001;

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final Store store;

	EventApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
		routes.put("app/activity/details", this::details);
		routes.put("app/activity/praiseActivity", (body, headers) -> toggle(body, headers, "praisedBy", true, "已点赞"));
		routes.put("app/activity/cancelPraiseActivity", (body, headers) -> toggle(body, headers, "praisedBy", false, "还没有点赞"));
		routes.put("app/activity/collection", (body, headers) -> toggle(body, headers, "collectedBy", true, "已收藏"));
		routes.put("app/activity/cancelCollection", (body, headers) -> toggle(body, headers, "collectedBy", false, "还没有收藏"));
		routes.put("app/activity/userCommont", this::comment);
		routes.put("app/activity/enter", this::enter);
	}

	/** The event comment with this id (with its "praisedBy", made on first use), or null; lock on store. */
	static JsonObject comment(Store store, int id) {
		for (JsonObject e : store.events) {
			JsonArray comments = e.getAsJsonArray("comments");
			for (int i = 0; comments != null && i < comments.size(); i++) {
				JsonObject c = comments.get(i).getAsJsonObject();
				if (Handler.num(c, "id", -1) == id) {
					if (!c.has("praisedBy")) {
						c.add("praisedBy", new JsonArray());
					}
					return c;
				}
			}
		}
		return null;
	}

	/**
	 * Body {actid}: {details: ActivityBeanDetial, commList: [ArticlCommentsBean]}. The author
	 * (icon, nickname, systype) is the event's user; isPraise, isCollect and enter are the
	 * caller's. phoneUrl is the event's page (its content); outlink the event's address here.
	 */
	private Object details(JsonObject body, Headers headers) throws Handler.Failure {
		int actid = Handler.num(body, "actid", -1);
		synchronized (store) {
			JsonObject e = event(actid);
			int me = myId(headers);
			JsonObject author = Store.byId(store.users, Handler.num(e, "userid", 0));
			JsonObject d = new JsonObject();
			d.addProperty("id", actid);
			for (String key : new String[] { "name", "synopsis", "headicon", "content", "createtime", "starttime",
					"endtime", "address", "sponsor" }) {
				d.addProperty(key, Handler.str(e, key, ""));
			}
			d.addProperty("phoneUrl", "data:text/html;charset=utf-8,"
					+ URLEncoder.encode(Handler.str(e, "content", ""), StandardCharsets.UTF_8).replace("+", "%20"));
			d.addProperty("outlink", "http://api.example/ralrino/app/activity/details?actid=" + actid);
			d.addProperty("icon", author == null ? "" : Handler.str(author, "icon", ""));
			d.addProperty("nickname", author == null ? "" : Handler.str(author, "nickname", ""));
			d.addProperty("systype", author == null ? 0 : Handler.num(author, "systype", 0));
			d.addProperty("enternumber", Store.count(e, "entrants"));
			d.addProperty("enter", Store.holds(e, "entrants", me) ? 1 : 0);
			d.addProperty("enterStatus", Handler.num(e, "enterStatus", 0));
			d.addProperty("praisenumber", Store.count(e, "praisedBy"));
			d.addProperty("isPraise", Store.holds(e, "praisedBy", me) ? 1 : 0);
			d.addProperty("isCollect", Store.holds(e, "collectedBy", me) ? 1 : 0);
			d.addProperty("commnumber", Store.count(e, "comments"));
			JsonArray comments = new JsonArray();
			for (JsonElement el : list(e, "comments")) {
				comments.add(ArticleApi.commentRow(store, el.getAsJsonObject(), me));
			}
			JsonObject data = new JsonObject();
			data.add("details", d);
			data.add("commList", comments);
			return data;
		}
	}

	/** Body {activityId}: adds the caller to (add) or takes them off the event's id list member; {}. */
	private Object toggle(JsonObject body, Headers headers, String member, boolean add, String refused)
			throws Handler.Failure {
		synchronized (store) {
			JsonObject e = event(Handler.num(body, "activityId", -1));
			int me = loggedIn(headers);
			if (Store.holds(e, member, me) == add) {
				throw new Handler.Failure(refused);
			}
			JsonArray ids = list(e, member);
			if (add) {
				ids.add(me);
			} else {
				for (int i = ids.size() - 1; i >= 0; i--) {
					if (ids.get(i).getAsInt() == me) {
						ids.remove(i);
					}
				}
			}
			return new JsonObject();
		}
	}

	/** Body {activityId, content}: the caller's comment, last; {}. */
	private Object comment(JsonObject body, Headers headers) throws Handler.Failure {
		String content = Handler.str(body, "content", "").trim();
		synchronized (store) {
			JsonObject e = event(Handler.num(body, "activityId", -1));
			int me = loggedIn(headers);
			if (content.isEmpty()) {
				throw new Handler.Failure("评论内容不能为空");
			}
			int id = FIRST_COMMENT_ID - 1;
			for (JsonObject other : store.events) {
				for (JsonElement c : list(other, "comments")) {
					id = Math.max(id, Handler.num(c.getAsJsonObject(), "id", 0));
				}
			}
			JsonObject c = new JsonObject();
			c.addProperty("id", id + 1);
			c.addProperty("userid", me);
			c.addProperty("content", content);
			c.addProperty("createtime", LocalDateTime.now().format(TIME));
			c.add("praisedBy", new JsonArray());
			list(e, "comments").add(c);
			return new JsonObject();
		}
	}

	/**
	 * Body {actid, name, phone, company, job, synopsis}: signs the caller up ("entrants", the
	 * form in "entries") and collects the event for them, as the app shows it after a join; {}.
	 */
	private Object enter(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			JsonObject e = event(Handler.num(body, "actid", -1));
			int me = loggedIn(headers);
			if (Store.holds(e, "entrants", me)) {
				throw new Handler.Failure("已报名");
			}
			if (Handler.num(e, "enterStatus", 0) == 1) {
				throw new Handler.Failure("报名已截止");
			}
			JsonObject entry = new JsonObject();
			entry.addProperty("userid", me);
			for (String key : new String[] { "name", "phone", "company", "job", "synopsis" }) {
				String value = Handler.str(body, key, "").trim();
				if (!key.equals("synopsis") && value.length() < 2) {
					throw new Handler.Failure("请填写报名信息");
				}
				entry.addProperty(key, value);
			}
			entry.addProperty("createtime", LocalDateTime.now().format(TIME));
			list(e, "entries").add(entry);
			list(e, "entrants").add(me);
			if (!Store.holds(e, "collectedBy", me)) {
				list(e, "collectedBy").add(me);
			}
			return new JsonObject();
		}
	}

	private JsonObject event(int id) throws Handler.Failure {
		JsonObject e = Store.byId(store.events, id);
		if (e == null) {
			throw new Handler.Failure("活动不存在");
		}
		return e;
	}

	/** The logged-in caller's id, or 0. */
	private int myId(Headers headers) {
		JsonObject me = store.sessionUser(headers);
		return me == null ? 0 : me.get("id").getAsInt();
	}

	private int loggedIn(Headers headers) throws Handler.Failure {
		return store.loggedIn(headers).get("id").getAsInt();
	}

	/** The list member, made (empty) on first use. */
	private static JsonArray list(JsonObject o, String member) {
		if (!o.has(member)) {
			o.add(member, new JsonArray());
		}
		return o.getAsJsonArray(member);
	}
}
