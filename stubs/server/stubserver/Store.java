// Stand-in for the app's backend: the stand-in server's in-memory data, loaded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All data lives here, in memory, and starts from the seed file: the path in the system
 * property "stubserver.seed", else stubs/server/seed.json under the working directory, else
 * the class path resource /seed.json. Each section of the seed ("app", "channels", "articles",
 * ...) is read into its own fields; callers lock on the store. A list section is kept as the
 * seed's JSON objects, changed in place; list order is display order (newest first), so new
 * items go to the front.
 */
public final class Store {

	public static final String SEED_FILE = "stubs/server/seed.json";

	/** The whole seed as read, for sections that have no fields of their own yet. */
	public JsonObject seed;

	// section "app": the version check and the update file
	public String latestVersion;
	public String updateType;
	public String updateMessage;
	public String updateFile;
	/** Points a user gets for the first login of a day (app.dailyLoginPoints). */
	public int dailyLoginPoints;

	// list sections; see seed.json and README.md for their members
	public List<JsonObject> channels;
	public List<JsonObject> articles;
	public List<JsonObject> events;
	public List<JsonObject> topics;
	public List<JsonObject> questions;
	public List<JsonObject> videoCategories;
	public List<JsonObject> videos;
	public List<JsonObject> users;
	/** Uploaded files by their path (img/upload/...), served as they came. */
	public Map<String, byte[]> files;

	public Store() {
		reset();
	}

	/** Drops every change and starts again from the seed file. */
	public synchronized void reset() {
		seed = readSeed();
		JsonObject app = seed.has("app") ? seed.getAsJsonObject("app") : new JsonObject();
		latestVersion = Handler.str(app, "latestVersion", "1.0.0");
		updateType = Handler.str(app, "updateType", "0");
		updateMessage = Handler.str(app, "updateMessage", "");
		updateFile = Handler.str(app, "updateFile", "ralrino.apk");
		dailyLoginPoints = Handler.num(app, "dailyLoginPoints", 5);
		channels = list("channels");
		articles = list("articles");
		events = list("events");
		topics = list("topics");
		questions = list("questions");
		videoCategories = list("videoCategories");
		videos = list("videos");
		users = list("users");
		files = new HashMap<>();
	}

	private List<JsonObject> list(String section) {
		List<JsonObject> out = new ArrayList<>();
		if (seed.has(section)) {
			for (JsonElement e : seed.getAsJsonArray(section)) {
				out.add(e.getAsJsonObject().deepCopy());
			}
		}
		return out;
	}

	/** Whether a video's lesson names this file as its "video". */
	public boolean isLessonVideo(String name) {
		for (JsonObject v : videos) {
			for (JsonElement e : v.has("classesList") ? v.getAsJsonArray("classesList") : new JsonArray()) {
				if (name.equals(Handler.str(e.getAsJsonObject(), "video", null))) {
					return true;
				}
			}
		}
		return false;
	}

	/** The item of a list section with this "id", or null. */
	public static JsonObject byId(List<JsonObject> items, int id) {
		for (JsonObject o : items) {
			if (Handler.num(o, "id", -1) == id) {
				return o;
			}
		}
		return null;
	}

	/** The user the headers userid and session name, if that session is the user's current one. */
	public JsonObject sessionUser(Headers headers) {
		JsonObject user = byId(users, Handler.num(headers.getFirst("userid"), 0));
		String session = headers.getFirst("session");
		return user != null && session != null && session.equals(Handler.str(user, "session", null)) ? user : null;
	}

	/** One more than the largest id of the items: the id of a new one. */
	public static int nextId(Iterable<JsonObject> items) {
		int id = 0;
		for (JsonObject o : items) {
			id = Math.max(id, Handler.num(o, "id", 0));
		}
		return id + 1;
	}

	/** The logged-in user of the headers (sessionUser), or status -1 请先登录. */
	public JsonObject loggedIn(Headers headers) throws Handler.Failure {
		JsonObject user = sessionUser(headers);
		if (user == null) {
			throw new Handler.Failure("请先登录");
		}
		return user;
	}

	/** Whether the number list member (e.g. "follows", "praisedBy") holds id. */
	public static boolean holds(JsonObject o, String member, int id) {
		JsonArray a = o.getAsJsonArray(member);
		if (a != null) {
			for (JsonElement e : a) {
				if (e.getAsInt() == id) {
					return true;
				}
			}
		}
		return false;
	}

	/** The size of a list member, 0 when it is missing. */
	public static int count(JsonObject o, String member) {
		JsonArray a = o.getAsJsonArray(member);
		return a == null ? 0 : a.size();
	}

	private static JsonObject readSeed() {
		Path path = Paths.get(System.getProperty("stubserver.seed", SEED_FILE));
		try {
			if (Files.isRegularFile(path)) {
				try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
					return JsonParser.parseReader(r).getAsJsonObject();
				}
			}
			InputStream in = Store.class.getResourceAsStream("/seed.json");
			if (in == null) {
				throw new IllegalStateException("seed file not found: " + path.toAbsolutePath());
			}
			try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				return JsonParser.parseReader(r).getAsJsonObject();
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read seed file " + path.toAbsolutePath(), e);
		}
	}
}
