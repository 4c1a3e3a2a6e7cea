// Stand-in for the app's backend: the version check (app/check) and its admin endpoint.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.Map;

/** app/check, admin/app (change the latest version at run time) and admin/reset. */
final class AppApi {

	/** Where the update file is served; the file name is appended. */
	static final String DOWNLOAD_PATH = "app/download/";

	private final Store store;

	AppApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
		routes.put("app/check", this::check);
		routes.put("admin/app", this::adminApp);
		routes.put("admin/reset", (body, headers) -> {
			store.reset();
			return null;
		});
		routes.put("admin/ping", (body, headers) -> "stubserver");
	}

	private Object check(JsonObject body, Headers headers) {
		String version = headers.getFirst("version");
		synchronized (store) {
			JsonObject data = new JsonObject();
			boolean newer = compareVersions(store.latestVersion, version == null ? "0" : version) > 0;
			data.addProperty("isNeedUpdate", newer ? "1" : "0");
			data.addProperty("updateType", store.updateType);
			data.addProperty("updateMessage", store.updateMessage);
			data.addProperty("updateUrl", "http://api.example/" + DOWNLOAD_PATH + store.updateFile);
			data.addProperty("latestVersion", store.latestVersion);
			return data;
		}
	}

	/** Body: any of latestVersion, updateType, updateMessage, updateFile. Returns the new state. */
	private Object adminApp(JsonObject body, Headers headers) {
		synchronized (store) {
			store.latestVersion = Handler.str(body, "latestVersion", store.latestVersion);
			store.updateType = Handler.str(body, "updateType", store.updateType);
			store.updateMessage = Handler.str(body, "updateMessage", store.updateMessage);
			store.updateFile = Handler.str(body, "updateFile", store.updateFile);
			JsonObject data = new JsonObject();
			data.addProperty("latestVersion", store.latestVersion);
			data.addProperty("updateType", store.updateType);
			data.addProperty("updateMessage", store.updateMessage);
			data.addProperty("updateFile", store.updateFile);
			return data;
		}
	}

	/** Numeric, dot-separated comparison ("1.10" > "1.9", "1.0" == "1.0.0"); non-digits are skipped. */
	static int compareVersions(String a, String b) {
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length ? number(x[i]) : 0;
			long q = i < y.length ? number(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static long number(String part) {
		String digits = part.replaceAll("\\D", "");
		return digits.isEmpty() ? 0 : Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
	}
}
