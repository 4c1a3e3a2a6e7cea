// Stand-in for the app's backend: search of articles, topics, questions and users.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * articlet/searchArticle, corpus/searchKeyword, question/searchQuestion and user/searchKeyword:
 * the items whose text holds the word (ignoring case), in list order, page by page (rows default
 * 15). An empty word finds nothing.
 */
final class SearchApi {

	private static final int ROWS = 15;

	private final Store store;

	SearchApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
		routes.put("app/articlet/searchArticle", this::articles);
		routes.put("app/corpus/searchKeyword", this::topics);
		routes.put("app/question/searchQuestion", this::questions);
		routes.put("app/user/searchKeyword", this::users);
	}

	/** Body {content, page, rows}: {rows: [{id, title, description, headpic}], hasNextPage, nextPage}. */
	private Object articles(JsonObject body, Headers headers) {
		String word = Handler.str(body, "content", "");
		int page = Math.max(Handler.num(body, "page", 1), 1);
		int size = Handler.pageSize(body, "rows", ROWS);
		synchronized (store) {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject a : store.articles) {
				// a topic row of a channel is no article
				if (!"1".equals(Handler.str(a, "displayType", "0")) && matches(word, a, "title", "description")) {
					rows.add(row(a, "id", "title", "description", "headpic"));
				}
			}
			boolean more = (long) page * size < rows.size();
			JsonObject data = new JsonObject();
			data.add("rows", NewsApi.toArray(Handler.page(rows, page, size)));
			data.addProperty("hasNextPage", more);
			data.addProperty("nextPage", more ? page + 1 : page);
			return data;
		}
	}

	/** Body {keyword, page, rows}: [{id, name, description, icon, number, collectnumber, userid}]. */
	private Object topics(JsonObject body, Headers headers) {
		String word = Handler.str(body, "keyword", "");
		synchronized (store) {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject t : store.topics) {
				if (matches(word, t, "name", "description")) {
					rows.add(NewsApi.topicRow(t));
				}
			}
			return page(rows, body);
		}
	}

	/** Body {content, page, rows}: question rows as question/index gives them. */
	private Object questions(JsonObject body, Headers headers) {
		String word = Handler.str(body, "content", "");
		synchronized (store) {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject q : store.questions) {
				if (matches(word, q, "title", "content")) {
					rows.add(QaVideoApi.questionRow(store, q));
				}
			}
			return page(rows, body);
		}
	}

	/** Body {keyword, page, rows}: [{id, icon, nickname, description}] of the users whose nickname holds it. */
	private Object users(JsonObject body, Headers headers) {
		String word = Handler.str(body, "keyword", "");
		synchronized (store) {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject u : store.users) {
				if (matches(word, u, "nickname")) {
					rows.add(row(u, "id", "icon", "nickname", "description"));
				}
			}
			return page(rows, body);
		}
	}

	private static boolean matches(String word, JsonObject item, String... members) {
		String w = word.trim().toLowerCase(Locale.ROOT);
		for (String member : members) {
			if (!w.isEmpty() && Handler.str(item, member, "").toLowerCase(Locale.ROOT).contains(w)) {
				return true;
			}
		}
		return false;
	}

	/** The members of item, the id as a number and the rest as text ("" when unset). */
	private static JsonObject row(JsonObject item, String... members) {
		JsonObject row = new JsonObject();
		for (String member : members) {
			if ("id".equals(member)) {
				row.addProperty("id", Handler.num(item, "id", 0));
			} else {
				row.addProperty(member, Handler.str(item, member, ""));
			}
		}
		return row;
	}

	private static JsonArray page(List<JsonObject> rows, JsonObject body) {
		int page = Math.max(Handler.num(body, "page", 1), 1);
		return NewsApi.toArray(Handler.page(rows, page, Handler.pageSize(body, "rows", ROWS)));
	}
}
