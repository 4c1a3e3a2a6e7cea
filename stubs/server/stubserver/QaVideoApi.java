// Stand-in for the app's backend: the Q&A tab's question list and the video tab's lists.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** question/index, video/getCategories and video/getCourses. */
final class QaVideoApi {

	private final Store store;

	QaVideoApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
		routes.put("app/question/index", this::questions);
		routes.put("app/video/getCategories", this::categories);
		routes.put("app/video/getCourses", this::courses);
	}

	/**
	 * Body {page, rows}: an array of question rows (questionRow).
	 */
	private Object questions(JsonObject body, Headers headers) {
		int page = Handler.num(body, "page", 1);
		int size = Handler.pageSize(body, "rows", 10);
		synchronized (store) {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject q : Handler.page(store.questions, page, size)) {
				rows.add(questionRow(store, q));
			}
			return NewsApi.toArray(rows);
		}
	}

	/**
	 * A question's row of the QA list: {id, title, questioncall, nickname, icon}; questioncall,
	 * nickname and icon are the latest answer's text and answerer, or "" and the asker's while
	 * there is no answer. The caller holds the store's lock.
	 */
	static JsonObject questionRow(Store store, JsonObject q) {
		JsonArray answers = q.getAsJsonArray("answers");
		return questionRow(store, q, answers == null || answers.isEmpty() ? null
				: answers.get(answers.size() - 1).getAsJsonObject());
	}

	/** A question's row with that answer and its author, or "" and the asker when answer is null. */
	static JsonObject questionRow(Store store, JsonObject q, JsonObject answer) {
		JsonObject who = Store.byId(store.users, Handler.num(answer != null ? answer : q, "userid", 0));
		JsonObject row = new JsonObject();
		row.addProperty("id", Handler.num(q, "id", 0));
		row.addProperty("title", Handler.str(q, "title", ""));
		row.addProperty("questioncall", answer == null ? "" : Handler.str(answer, "content", ""));
		row.addProperty("nickname", who == null ? "" : Handler.str(who, "nickname", ""));
		row.addProperty("icon", who == null ? "" : Handler.str(who, "icon", ""));
		return row;
	}

	/** An array of {id (text), name}. */
	private Object categories(JsonObject body, Headers headers) {
		synchronized (store) {
			JsonArray out = new JsonArray();
			for (JsonObject c : store.videoCategories) {
				JsonObject row = new JsonObject();
				row.addProperty("id", Handler.str(c, "id", ""));
				row.addProperty("name", Handler.str(c, "name", ""));
				out.add(row);
			}
			return out;
		}
	}

	/** Body {categoryId, page, rows}: {data: [{id (text), title, middlePicture}]} of that category. */
	private Object courses(JsonObject body, Headers headers) {
		int category = Handler.num(body, "categoryId", -1);
		int page = Handler.num(body, "page", 1);
		int size = Handler.pageSize(body, "rows", 10);
		synchronized (store) {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject v : store.videos) {
				if (Handler.num(v, "categoryId", -1) == category) {
					JsonObject row = new JsonObject();
					row.addProperty("id", Handler.str(v, "id", ""));
					row.addProperty("title", Handler.str(v, "title", ""));
					row.addProperty("middlePicture", Handler.str(v, "middlePicture", ""));
					rows.add(row);
				}
			}
			JsonObject data = new JsonObject();
			data.add("data", NewsApi.toArray(Handler.page(rows, page, size)));
			return data;
		}
	}
}
