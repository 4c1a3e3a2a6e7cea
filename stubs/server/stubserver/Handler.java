// Stand-in for the app's backend: one endpoint of the stand-in server.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.List;

/**
 * One endpoint, registered under its path without the "/ralrino" prefix (e.g. "app/check").
 * Gets the decoded JSON body ({} when there is none) and the request headers (userid,
 * session, version, platform; lookups ignore case). Returns the envelope's "data": a
 * JsonElement, any object Gson can serialise, null, or a {@link Reply} to also set the
 * message. Throws {@link Failure} for a status -1 reply.
 */
public interface Handler {

	Object handle(JsonObject body, Headers headers) throws Failure;

	/** A success reply with its own message instead of the default one. */
	record Reply(String message, Object data) {
	}

	/**
	 * A reply of just this data, without the envelope, in that charset: for services other than
	 * the app's backend, and for the old server (OldApi) in GBK, the charset the old clients read.
	 */
	record Bare(Object data, Charset charset) {

		Bare(Object data) {
			this(data, StandardCharsets.UTF_8);
		}
	}

	/**
	 * An endpoint that reads the request body as it comes (e.g. multipart) instead of a decoded
	 * form; headers as for handle (also Content-Type).
	 */
	interface RawBody extends Handler {

		Object handleRaw(byte[] body, Headers headers) throws Failure;

		@Override
		default Object handle(JsonObject body, Headers headers) throws Failure {
			throw new Failure("no raw body");
		}
	}

	/** A status -1 reply; its message goes to the envelope (the app shows it in a toast). */
	class Failure extends Exception {

		private static final long serialVersionUID = 1L;

		public Failure(String message) {
			super(message);
		}
	}

	/** Reads a member as a string, or the default when it is missing or null. */
	static String str(JsonObject o, String name, String def) {
		JsonElement e = o == null ? null : o.get(name);
		return e == null || e.isJsonNull() ? def : e.getAsString();
	}

	/** Reads a member as an int (a JSON number or a numeric string), or the default. */
	static int num(JsonObject o, String name, int def) {
		return num(str(o, name, null), def);
	}

	/** Parses an int ("12", "12.0"), or gives the default for null or non-numbers. */
	static int num(String s, int def) {
		try {
			return s == null ? def : (int) Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** A page size member (e.g. "rows", "total"): def when missing or below 1, at most 100. */
	static int pageSize(JsonObject o, String name, int def) {
		int n = num(o, name, def);
		return n < 1 ? def : Math.min(n, 100);
	}

	/** Page n (from 1) of size items; empty past the end. */
	static <T> List<T> page(List<T> all, int page, int size) {
		long from = (long) (Math.max(page, 1) - 1) * size;
		return from >= all.size() ? new ArrayList<>()
				: new ArrayList<>(all.subList((int) from, (int) Math.min(from + size, all.size())));
	}
}
