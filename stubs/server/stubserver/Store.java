// Stand-in for the app's backend: the stand-in server's in-memory data, loaded from seed.json.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * All data lives here, in memory, and starts from the seed file: the path in the system
 * property "stubserver.seed", else stubs/server/seed.json under the working directory, else
 * the class path resource /seed.json. Each section of the seed ("app", later "users",
 * "channels", "articles", ...) is read into its own fields; callers lock on the store.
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
