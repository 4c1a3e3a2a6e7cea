// Stand-in for the app's backend: the news tab (channels, article lists), events and topics.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** navigation/list, articlet/articletypelist, activity/index and articlet/special. */
final class NewsApi {

	/** How many items a banner shows. */
	private static final int BANNER_SIZE = 3;

	private final Store store;

	NewsApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
		routes.put("app/navigation/list", this::navigation);
		routes.put("app/articlet/articletypelist", this::articles);
		routes.put("app/activity/index", this::events);
		routes.put("app/articlet/special", this::topics);
	}

	/** allType: the channels shown as tabs; hideType: the ones under "more" (seed "more": true). */
	private Object navigation(JsonObject body, Headers headers) {
		synchronized (store) {
			JsonArray tabs = new JsonArray();
			JsonArray more = new JsonArray();
			for (JsonObject c : store.channels) {
				JsonObject item = new JsonObject();
				for (String key : new String[] { "id", "name", "remark", "istType" }) {
					item.addProperty(key, Handler.str(c, key, ""));
				}
				(Boolean.parseBoolean(Handler.str(c, "more", "false")) ? more : tabs).add(item);
			}
			JsonObject data = new JsonObject();
			data.add("hideType", more);
			data.add("allType", tabs);
			return data;
		}
	}

	/** Body {total, page, channels (a channel's name)}: that channel's articles, page by page. */
	private Object articles(JsonObject body, Headers headers) {
		String channel = Handler.str(body, "channels", "");
		int page = Math.max(Handler.num(body, "page", 1), 1);
		int size = Handler.pageSize(body, "total", 32);
		synchronized (store) {
			List<JsonObject> rows = new ArrayList<>();
			JsonArray banner = new JsonArray();
			for (JsonObject a : store.articles) {
				if (!channel.equals(Handler.str(a, "channels", null))) {
					continue;
				}
				JsonObject row = articleRow(a);
				rows.add(row);
				if (banner.size() < BANNER_SIZE && !"1".equals(row.get("displayType").getAsString())) {
					banner.add(banner(row.get("id").getAsInt(), row.get("title").getAsString(), row.get("headpic").getAsString()));
				}
			}
			boolean more = (long) page * size < rows.size();
			JsonObject list = new JsonObject();
			list.add("rows", toArray(Handler.page(rows, page, size)));
			list.addProperty("hasNextPage", more);
			list.addProperty("nextPage", more ? page + 1 : page);
			JsonObject data = new JsonObject();
			data.add("banner", banner);
			data.add("articletypelist", list);
			return data;
		}
	}

	/**
	 * An ArticleBean list row. A topic row (displayType "1", corpusId) shows its topic and
	 * carries the topic's id, which the app opens as a topic.
	 */
	private JsonObject articleRow(JsonObject a) {
		JsonObject row = new JsonObject();
		JsonObject topic = "1".equals(Handler.str(a, "displayType", "0"))
				? Store.byId(store.topics, Handler.num(a, "corpusId", -1)) : null;
		if (topic != null) {
			row.addProperty("id", topic.get("id").getAsInt());
			row.addProperty("title", Handler.str(topic, "name", ""));
			row.addProperty("description", Handler.str(topic, "description", ""));
			row.addProperty("headpic", Handler.str(topic, "icon", ""));
			row.addProperty("byuser", Handler.num(topic, "userid", 0));
		} else {
			row.addProperty("id", Handler.num(a, "id", 0));
			row.addProperty("title", Handler.str(a, "title", ""));
			row.addProperty("description", Handler.str(a, "description", ""));
			row.addProperty("headpic", Handler.str(a, "headpic", ""));
			row.addProperty("byuser", Handler.num(a, "byuser", 0));
		}
		JsonObject author = Store.byId(store.users, row.get("byuser").getAsInt());
		row.addProperty("channels", Handler.str(a, "channels", ""));
		row.addProperty("displayType", topic != null ? "1" : "0");
		row.addProperty("addtime", Handler.str(a, "addtime", ""));
		row.addProperty("byusername", author == null ? "" : Handler.str(author, "nickname", ""));
		row.addProperty("icon", author == null ? "" : Handler.str(author, "icon", ""));
		row.addProperty("forwardnumber", Handler.num(a, "forwardnumber", 0));
		row.addProperty("praisenumber", Store.count(a, "praisedBy"));
		row.addProperty("commentnumber", String.valueOf(Store.count(a, "comments")));
		return row;
	}

	/** An event's row (ActivityBean): enter is 1 when me (the logged-in caller, or null) joined it. */
	static JsonObject eventRow(JsonObject e, JsonObject me) {
		JsonObject row = new JsonObject();
		row.addProperty("id", Handler.num(e, "id", 0));
		row.addProperty("name", Handler.str(e, "name", ""));
		row.addProperty("synopsis", Handler.str(e, "synopsis", ""));
		row.addProperty("headicon", Handler.str(e, "headicon", ""));
		row.addProperty("enternumber", Store.count(e, "entrants"));
		row.addProperty("enter", me != null && Store.holds(e, "entrants", me.get("id").getAsInt()) ? 1 : 0);
		return row;
	}

	/** Body {page, total}: the events page by page, ActivityBean rows; the banner is the first few. */
	private Object events(JsonObject body, Headers headers) {
		int page = Handler.num(body, "page", 1);
		int size = Handler.pageSize(body, "total", 32);
		synchronized (store) {
			JsonObject me = store.sessionUser(headers);
			List<JsonObject> rows = new ArrayList<>();
			JsonArray banner = new JsonArray();
			for (JsonObject e : store.events) {
				JsonObject row = eventRow(e, me);
				rows.add(row);
				if (banner.size() < BANNER_SIZE) {
					banner.add(banner(row.get("id").getAsInt(), row.get("name").getAsString(), row.get("headicon").getAsString()));
				}
			}
			JsonObject data = new JsonObject();
			data.add("banner", banner);
			data.add("activitylist", toArray(Handler.page(rows, page, size)));
			return data;
		}
	}

	/** A topic's row: {id, name, description, icon, number (= articleIds), collectnumber (= collectedBy), userid}. */
	static JsonObject topicRow(JsonObject t) {
		JsonObject row = new JsonObject();
		row.addProperty("id", Handler.num(t, "id", 0));
		row.addProperty("name", Handler.str(t, "name", ""));
		row.addProperty("description", Handler.str(t, "description", ""));
		row.addProperty("icon", Handler.str(t, "icon", ""));
		row.addProperty("number", Store.count(t, "articleIds"));
		row.addProperty("collectnumber", Store.count(t, "collectedBy"));
		row.addProperty("userid", Handler.num(t, "userid", 0));
		return row;
	}

	/** Body {page (a string), rows}: FindTopicBean {page (echoed), data: topic rows}. */
	private Object topics(JsonObject body, Headers headers) {
		int page = Math.max(Handler.num(body, "page", 1), 1);
		int size = Handler.pageSize(body, "rows", 10);
		synchronized (store) {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject t : store.topics) {
				rows.add(topicRow(t));
			}
			JsonObject data = new JsonObject();
			data.addProperty("page", page);
			data.add("data", toArray(Handler.page(rows, page, size)));
			return data;
		}
	}

	private static JsonObject banner(int id, String description, String icon) {
		JsonObject b = new JsonObject();
		b.addProperty("id", id);
		b.addProperty("description", description);
		b.addProperty("icon", icon);
		return b;
	}

	static JsonArray toArray(List<JsonObject> items) {
		JsonArray a = new JsonArray();
		items.forEach(a::add);
		return a;
	}
}
