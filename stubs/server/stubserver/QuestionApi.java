// Stand-in for the app's backend: questions and video courses: detail, praise, collect, ask, answer, course.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * question/details, question/praiseQuestion, question/cancelPraiseQuestion,
 * question/collectQuestion, question/cancelCollectQuestion, question/createQuestion,
 * question/answer and video/getCourse. A question keeps who praised it ("praisedBy"), who
 * collected it ("collectedBy") and its answers ("answers", oldest first); asking and answering
 * give the user points ("integral").
 */
final class QuestionApi {

	/** Points for a question asked or an answer given. */
	private static final int POST_POINTS = 2;

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private final Store store;

	QuestionApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
		routes.put("app/question/details", this::details);
		routes.put("app/question/praiseQuestion", (body, headers) -> mark(body, headers, "praisedBy", true));
		routes.put("app/question/cancelPraiseQuestion", (body, headers) -> mark(body, headers, "praisedBy", false));
		routes.put("app/question/collectQuestion", (body, headers) -> mark(body, headers, "collectedBy", true));
		routes.put("app/question/cancelCollectQuestion",
				(body, headers) -> mark(body, headers, "collectedBy", false));
		routes.put("app/question/createQuestion", this::create);
		routes.put("app/question/answer", this::answer);
		routes.put("app/video/getCourse", this::course);
	}

	/**
	 * Body {questionid, page, rows}: {question: {id, title, content, icon, nickname (the asker's),
	 * createtime, number (answers), collectnumber, isCollect, isPraise (1 for the logged-in
	 * caller), praisenumber, outlink}, questioncall: that page of the answers [{icon, nickname,
	 * createtime, content}]}.
	 */
	private Object details(JsonObject body, Headers headers) throws Handler.Failure {
		int page = Handler.num(body, "page", 1);
		int size = Handler.pageSize(body, "rows", 20);
		synchronized (store) {
			JsonObject q = question(body, "questionid");
			JsonObject caller = store.sessionUser(headers);
			int me = caller == null ? 0 : Handler.num(caller, "id", 0);
			int id = Handler.num(q, "id", 0);
			JsonObject asker = Store.byId(store.users, Handler.num(q, "userid", 0));
			JsonObject top = new JsonObject();
			top.addProperty("id", id);
			top.addProperty("title", Handler.str(q, "title", ""));
			top.addProperty("content", Handler.str(q, "content", ""));
			top.addProperty("icon", Handler.str(asker, "icon", ""));
			top.addProperty("nickname", Handler.str(asker, "nickname", ""));
			top.addProperty("createtime", Handler.str(q, "createtime", ""));
			top.addProperty("number", Store.count(q, "answers"));
			top.addProperty("collectnumber", Store.count(q, "collectedBy"));
			top.addProperty("isCollect", me != 0 && Store.holds(q, "collectedBy", me) ? 1 : 0);
			top.addProperty("isPraise", me != 0 && Store.holds(q, "praisedBy", me) ? 1 : 0);
			top.addProperty("praisenumber", Store.count(q, "praisedBy"));
			top.addProperty("outlink", "http://api.example/question/" + id);
			List<JsonObject> answers = new ArrayList<>();
			if (q.has("answers")) {
				for (JsonElement e : q.getAsJsonArray("answers")) {
					answers.add(e.getAsJsonObject());
				}
			}
			JsonArray calls = new JsonArray();
			for (JsonObject a : Handler.page(answers, page, size)) {
				JsonObject who = Store.byId(store.users, Handler.num(a, "userid", 0));
				JsonObject call = new JsonObject();
				call.addProperty("icon", Handler.str(who, "icon", ""));
				call.addProperty("nickname", Handler.str(who, "nickname", ""));
				call.addProperty("createtime", Handler.str(a, "createtime", ""));
				call.addProperty("content", Handler.str(a, "content", ""));
				calls.add(call);
			}
			JsonObject data = new JsonObject();
			data.add("question", top);
			data.add("questioncall", calls);
			return data;
		}
	}

	/**
	 * Body {questionId}: adds the logged-in caller to (or takes them off) the question's id list
	 * member; a second praise or collect, or undoing one that was not made, is refused.
	 */
	private Object mark(JsonObject body, Headers headers, String member, boolean add) throws Handler.Failure {
		synchronized (store) {
			JsonObject user = store.loggedIn(headers);
			JsonObject q = question(body, "questionId");
			int me = Handler.num(user, "id", 0);
			boolean praise = "praisedBy".equals(member);
			if (Store.holds(q, member, me) == add) {
				throw new Handler.Failure(praise ? (add ? "已经赞过了" : "还没有赞过")
						: (add ? "已经收藏过了" : "还没有收藏"));
			}
			if (!q.has(member)) {
				q.add(member, new JsonArray());
			}
			JsonArray ids = q.getAsJsonArray(member);
			if (add) {
				ids.add(me);
			} else {
				ids.remove(new JsonPrimitive(me));
			}
			return new Handler.Reply(praise ? (add ? "点赞成功" : "已取消点赞")
					: (add ? "收藏成功" : "已取消收藏"), new JsonObject());
		}
	}

	/** Body {title, content}: a new question of the logged-in caller, first in the list; {jifen}. */
	private Object create(JsonObject body, Headers headers) throws Handler.Failure {
		String title = Handler.str(body, "title", "").trim();
		synchronized (store) {
			JsonObject user = store.loggedIn(headers);
			if (title.isEmpty()) {
				throw new Handler.Failure("问题不能为空");
			}
			JsonObject q = new JsonObject();
			q.addProperty("id", Store.nextId(store.questions));
			q.addProperty("userid", Handler.num(user, "id", 0));
			q.addProperty("title", title);
			q.addProperty("content", Handler.str(body, "content", ""));
			q.addProperty("createtime", LocalDateTime.now().format(TIME));
			q.add("answers", new JsonArray());
			store.questions.add(0, q);
			return new Handler.Reply("提问成功", points(user));
		}
	}

	/** Body {questionid, content, userId}: the logged-in caller's answer, last under the question; {jifen}. */
	private Object answer(JsonObject body, Headers headers) throws Handler.Failure {
		String content = Handler.str(body, "content", "").trim();
		synchronized (store) {
			JsonObject user = store.loggedIn(headers);
			JsonObject q = question(body, "questionid");
			if (content.isEmpty()) {
				throw new Handler.Failure("回答内容不能为空");
			}
			int id = 0;
			for (JsonObject other : store.questions) {
				if (other.has("answers")) {
					for (JsonElement e : other.getAsJsonArray("answers")) {
						id = Math.max(id, Handler.num(e.getAsJsonObject(), "id", 0));
					}
				}
			}
			JsonObject a = new JsonObject();
			a.addProperty("id", id + 1);
			a.addProperty("userid", Handler.num(user, "id", 0));
			a.addProperty("content", content);
			a.addProperty("createtime", LocalDateTime.now().format(TIME));
			if (!q.has("answers")) {
				q.add("answers", new JsonArray());
			}
			q.getAsJsonArray("answers").add(a);
			return new Handler.Reply("回答成功", points(user));
		}
	}

	/**
	 * Body {courseId}: {id (text), title, middlePicture, intro, classesList: the course's lessons
	 * [{title, url}] in order}; a lesson's url is its video file under app/download/.
	 */
	private Object course(JsonObject body, Headers headers) throws Handler.Failure {
		synchronized (store) {
			JsonObject v = Store.byId(store.videos, Handler.num(body, "courseId", -1));
			if (v == null) {
				throw new Handler.Failure("课程不存在");
			}
			JsonArray classes = new JsonArray();
			if (v.has("classesList")) {
				for (JsonElement e : v.getAsJsonArray("classesList")) {
					JsonObject lesson = new JsonObject();
					lesson.addProperty("title", Handler.str(e.getAsJsonObject(), "title", ""));
					lesson.addProperty("url", "http://api.example/" + AppApi.DOWNLOAD_PATH
							+ Handler.str(e.getAsJsonObject(), "video", ""));
					classes.add(lesson);
				}
			}
			JsonObject data = new JsonObject();
			data.addProperty("id", Handler.str(v, "id", ""));
			data.addProperty("title", Handler.str(v, "title", ""));
			data.addProperty("middlePicture", Handler.str(v, "middlePicture", ""));
			data.addProperty("intro", Handler.str(v, "intro", ""));
			data.add("classesList", classes);
			return data;
		}
	}

	/** The question whose id the body holds under key, exactly as the app spells it. */
	private JsonObject question(JsonObject body, String key) throws Handler.Failure {
		JsonObject q = Store.byId(store.questions, Handler.num(body, key, -1));
		if (q == null) {
			throw new Handler.Failure("问题不存在");
		}
		return q;
	}

	/** Adds the points of a post to the user's integral: {jifen: "+N积分"}. */
	private static JsonObject points(JsonObject user) {
		user.addProperty("integral", Handler.num(user, "integral", 0) + POST_POINTS);
		JsonObject data = new JsonObject();
		data.addProperty("jifen", "+" + POST_POINTS + "积分");
		return data;
	}
}
