// Stand-in for the app's backend: a small HTTP/HTTPS server that does the backend's work in
// memory (see Store, seed.json). Every host the app names maps to it through stubs/hosts.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens on 127.0.0.1:80 (HTTP) and 127.0.0.1:443 (HTTPS, key in stubs/server/keystore.jks).
 * Paths are routed with and without the "/ralrino" prefix. Replies are the app's envelope
 * {"status":1,"message":...,"data":...}, or status -1 with "data":"" on failure.
 * Run standalone with main (bash stubs/server/run.sh), or from tests with ensureStarted().
 */
public final class StubServer {

	/** System property set once a server is up in this JVM (seen by every class loader). */
	public static final String STARTED_PROPERTY = "stubserver.started";
	public static final String ADMIN_URL = "http://127.0.0.1:80/";
	private static final String LOCK = "stubserver.StubServer.lock";

	private static final String DIR = System.getProperty("stubserver.dir", "stubs/server");
	private static final char[] PASSWORD = "changeit".toCharArray();
	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	/** Every path under it is a small one-colour PNG (the seed's pictures: http://api.example/img/...). */
	static final String IMAGE_PATH = "img/";
	private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
	private static Store store;
	private static byte[] updateBytes;

	private StubServer() {
	}

	public static void main(String[] args) throws Exception {
		if (!start()) {
			System.err.println("[stubserver] port 80 is in use; is the server already running?");
			System.exit(1);
		}
		System.setProperty(STARTED_PROPERTY, "true");
		log("stand-in server up: http://127.0.0.1:80 and https://127.0.0.1:443 (Ctrl-C stops it)");
	}

	/**
	 * Starts the server unless one is already up in this JVM (any class loader) or on this
	 * machine (port 80 taken). Its threads are daemons, so it never keeps the JVM alive.
	 */
	public static synchronized void ensureStarted() {
		// a string literal is one object in the whole JVM and the system properties are shared,
		// so the lock and the flag hold across class loaders (Robolectric's sandboxes)
		synchronized (LOCK) {
			if (Boolean.getBoolean(STARTED_PROPERTY)) {
				return;
			}
			boolean[] started = new boolean[1];
			Throwable[] error = new Throwable[1];
			// threads made by a daemon thread are daemons too (also the server's dispatcher)
			Thread starter = new Thread(() -> {
				try {
					started[0] = start();
				} catch (Throwable e) {
					error[0] = e;
				}
			}, "stubserver-start");
			starter.setDaemon(true);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new IllegalStateException("interrupted while starting the stand-in server", e);
			}
			if (error[0] != null) {
				throw new IllegalStateException("cannot start the stand-in server", error[0]);
			}
			if (!started[0]) {
				String pong = null;
				try {
					pong = admin("admin/ping", "{}");
				} catch (IOException e) {
					// reported below
				}
				if (pong == null || !pong.contains("stubserver")) {
					throw new IllegalStateException("port 80 is taken by something that is not the stand-in server");
				}
				log("port 80 in use: using the stand-in server that is already running");
			}
			System.setProperty(STARTED_PROPERTY, "true");
		}
	}

	/**
	 * Sets the version app/check offers. Goes through the admin endpoint, so it works even
	 * when the server runs in another class loader (as under Robolectric).
	 */
	public static void setLatestVersion(String version, String updateType) {
		JsonObject body = new JsonObject();
		body.addProperty("latestVersion", version);
		body.addProperty("updateType", updateType);
		adminOrFail("admin/app", body.toString());
	}

	/** Drops every change made since the start and reloads the seed (admin/reset). */
	public static void reset() {
		adminOrFail("admin/reset", "{}");
	}

	/** POSTs raw JSON to the running server's path (e.g. "admin/app") and returns the reply text. */
	public static String admin(String path, String json) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(ADMIN_URL + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setConnectTimeout(5000);
		c.setReadTimeout(10000);
		c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		try (in) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			c.disconnect();
		}
	}

	private static void adminOrFail(String path, String json) {
		try {
			String reply = admin(path, json);
			if (!reply.contains("\"status\":1")) {
				throw new IllegalStateException(path + " failed: " + reply);
			}
		} catch (IOException e) {
			throw new IllegalStateException(path + " failed; is the stand-in server running?", e);
		}
	}

	/** Binds both ports and starts serving; false if port 80 is already taken. */
	private static boolean start() throws Exception {
		store = new Store();
		updateBytes = makeUpdateBytes(64 * 1024);
		new AppApi(store).register(ROUTES);
		new NewsApi(store).register(ROUTES);
		new QaVideoApi(store).register(ROUTES);
		new UserApi(store).register(ROUTES);
		new ArticleApi(store).register(ROUTES);
		new EventApi(store).register(ROUTES);
		new QuestionApi(store).register(ROUTES);
		new SearchApi(store).register(ROUTES);
		new AccountApi(store).register(ROUTES);
		new MyApi(store).register(ROUTES);
		new OldApi(store).register(ROUTES);

		HttpServer http;
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (BindException e) {
			return false;
		}
		HttpsServer https;
		try {
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		} catch (BindException e) {
			http.stop(0);
			throw new IllegalStateException("port 80 was free but port 443 is in use", e);
		}
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		});
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", StubServer::serve);
			s.setExecutor(pool);
			s.start();
		}
		return true;
	}

	private static SSLContext sslContext() throws Exception {
		KeyStore keys = KeyStore.getInstance("JKS");
		try (InputStream in = Files.newInputStream(Paths.get(DIR, "keystore.jks"))) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD);
		// The JVM's first TLS provider: SunJSSE normally, Conscrypt under Robolectric (which puts
		// it first; SunJSSE's set-up then fails on Conscrypt's EC parameters). Tried by making
		// an engine, with the other one as a fall-back.
		RuntimeException failure = new IllegalStateException("no usable TLS provider");
		for (String provider : new String[] { null, "SunJSSE" }) {
			try {
				SSLContext ctx = provider == null ? SSLContext.getInstance("TLS") : SSLContext.getInstance("TLS", provider);
				ctx.init(kmf.getKeyManagers(), null, null);
				ctx.createSSLEngine().getSupportedCipherSuites();
				return ctx;
			} catch (Exception | Error e) {
				failure.addSuppressed(e);
			}
		}
		throw failure;
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			String path = ex.getRequestURI().getPath();
			String key = routeKey(path);
			byte[] raw = ex.getRequestBody().readAllBytes();
			String text = new String(raw, StandardCharsets.UTF_8);
			// the about page and the article and topic pages (their paths are apart)
			String page = MyApi.aboutPage(key);
			if (page == null) {
				page = ArticleApi.page(store, key);
			}
			if (page != null) {
				log(method + " " + path);
				byte[] html = page.getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
				ex.sendResponseHeaders(200, html.length);
				ex.getResponseBody().write(html);
				return;
			}
			if (key.startsWith(AppApi.DOWNLOAD_PATH)) {
				log(method + " " + path);
				serveUpdateFile(ex, key.substring(AppApi.DOWNLOAD_PATH.length()));
				return;
			}
			if (key.startsWith(IMAGE_PATH)) {
				log(method + " " + path);
				byte[] png;
				synchronized (store) {
					png = store.files.get(key);
				}
				ex.getResponseHeaders().set("Content-Type", png == null ? "image/png" : URLConnection.guessContentTypeFromName(key));
				png = png == null ? png(key.hashCode()) : png;
				ex.sendResponseHeaders(200, ex.getRequestMethod().equals("HEAD") ? -1 : png.length);
				if (!ex.getRequestMethod().equals("HEAD")) {
					ex.getResponseBody().write(png);
				}
				return;
			}
			int code = 200;
			JsonObject reply;
			JsonObject body = null;
			Handler.Bare bare = null;
			try {
				Handler handler = ROUTES.get(key);
				if (handler instanceof Handler.RawBody) {
					text = raw.length + " bytes of " + ex.getRequestHeaders().getFirst("Content-Type");
				} else {
					body = decodeBody(text, ex.getRequestURI().getRawQuery());
				}
				if (handler == null) {
					code = 404;
					reply = envelope(-1, "unknown path: " + path, null);
				} else {
					Object result = handler instanceof Handler.RawBody r ? r.handleRaw(raw, ex.getRequestHeaders())
							: handler.handle(body, ex.getRequestHeaders());
					if (result instanceof Handler.Bare b) {
						bare = b;
						reply = null;
					} else if (result instanceof Handler.Reply r) {
						reply = envelope(1, r.message(), GSON.toJsonTree(r.data()));
					} else {
						reply = envelope(1, "success", GSON.toJsonTree(result));
					}
				}
			} catch (Handler.Failure f) {
				reply = envelope(-1, f.getMessage(), null);
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply = envelope(-1, "server error: " + e, null);
			}
			log(method + " " + path + " " + (body == null ? text : GSON.toJson(body))
					+ " [userid=" + ex.getRequestHeaders().getFirst("userid")
					+ " session=" + ex.getRequestHeaders().getFirst("session")
					+ " version=" + ex.getRequestHeaders().getFirst("version") + "]");
			String json = GSON.toJson(bare != null ? bare.data() : reply);
			log("  -> " + code + " " + (json.length() > 400 ? json.substring(0, 400) + "..." : json));
			Charset charset = bare != null ? bare.charset() : StandardCharsets.UTF_8;
			byte[] bytes = json.getBytes(charset);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=" + charset.name().toLowerCase());
			ex.sendResponseHeaders(code, bytes.length);
			ex.getResponseBody().write(bytes);
		} finally {
			ex.close();
		}
	}

	/** "/ralrino/app/check", "/app/check/" and "//app/check" all give "app/check". */
	static String routeKey(String path) {
		String p = path.replaceAll("/+", "/");
		p = p.startsWith("/") ? p.substring(1) : p;
		p = p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
		return p.startsWith("ralrino/") ? p.substring("ralrino/".length()) : p;
	}

	/** Status -1 always carries "data":"" (the app turns that into null). */
	private static JsonObject envelope(int status, String message, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("message", message);
		if (status == 1) {
			o.add("data", data);
		} else {
			o.addProperty("data", "");
		}
		return o;
	}

	/**
	 * Volley sends the app's JSON under the empty key, form-encoded: "=%7B...%7D&". Also takes
	 * raw JSON, other form fields and query parameters (as strings); empty means {}.
	 */
	static JsonObject decodeBody(String text, String rawQuery) throws Handler.Failure {
		JsonObject out = new JsonObject();
		if (rawQuery != null) {
			addForm(out, rawQuery);
		}
		String t = text.trim();
		if (t.startsWith("{")) {
			merge(out, parseObject(t));
		} else if (!t.isEmpty()) {
			addForm(out, t);
		}
		return out;
	}

	private static void addForm(JsonObject out, String form) throws Handler.Failure {
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			if (name.isEmpty()) {
				merge(out, parseObject(value));
			} else {
				out.addProperty(name, value);
			}
		}
	}

	private static String decode(String s) throws Handler.Failure {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			throw new Handler.Failure("bad form encoding: " + s);
		}
	}

	private static JsonObject parseObject(String json) throws Handler.Failure {
		if (json.trim().isEmpty()) {
			return new JsonObject();
		}
		try {
			JsonElement e = JsonParser.parseString(json);
			if (!e.isJsonObject()) {
				throw new Handler.Failure("body is not a JSON object: " + json);
			}
			return e.getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Handler.Failure("bad JSON body: " + json);
		}
	}

	private static void merge(JsonObject into, JsonObject from) {
		for (Map.Entry<String, JsonElement> e : from.entrySet()) {
			into.add(e.getKey(), e.getValue());
		}
	}

	/**
	 * The update "APK" or a lesson's video: made-up bytes, served with Content-Length and simple
	 * Range support.
	 */
	private static void serveUpdateFile(HttpExchange ex, String name) throws IOException {
		boolean known;
		synchronized (store) {
			known = name.equals(store.updateFile) || store.isLessonVideo(name);
		}
		if (!known) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		int length = updateBytes.length;
		int from = 0;
		int to = length - 1;
		int code = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.matches("bytes=\\d+-\\d*")) {
			String[] ends = range.substring(6).split("-", -1);
			from = (int) Math.min(Long.parseLong(ends[0]), length);
			if (!ends[1].isEmpty()) {
				to = (int) Math.min(Long.parseLong(ends[1]), length - 1);
			}
			if (from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			code = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
		}
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		int count = to - from + 1;
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
			ex.sendResponseHeaders(code, -1);
			return;
		}
		ex.sendResponseHeaders(code, count);
		ex.getResponseBody().write(updateBytes, from, count);
	}

	private static byte[] makeUpdateBytes(int size) {
		byte[] b = new byte[size];
		byte[] head = "stand-in update file, not a real APK\n".getBytes(StandardCharsets.US_ASCII);
		for (int i = 0; i < size; i++) {
			b[i] = i < head.length ? head[i] : (byte) (i * 31 + 7);
		}
		return b;
	}

	/** A 16x16 PNG of one colour taken from seed (so pictures differ by name). */
	static byte[] png(int seed) {
		int size = 16;
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int at = y * (1 + size * 3) + 1 + x * 3;
				raw[at] = (byte) (0x40 | seed);
				raw[at + 1] = (byte) (0x40 | seed >> 8);
				raw[at + 2] = (byte) (0x40 | seed >> 16);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteBuffer header = ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2);
		pngChunk(out, "IHDR", header.put(new byte[3]).array());
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		byte[] packed = new byte[raw.length + 64];
		int n = deflater.deflate(packed);
		deflater.end();
		pngChunk(out, "IDAT", Arrays.copyOf(packed, n));
		pngChunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) {
		CRC32 crc = new CRC32();
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		crc.update(name);
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(name);
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	private static void log(String line) {
		System.out.println("[stubserver] " + line);
	}
}
