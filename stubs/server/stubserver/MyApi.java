// Stand-in for the app's backend: the my area and other users: favourites, publications, messages, points, follows (to be filled).
package stubserver;

import java.util.Map;

final class MyApi {

	private final Store store;

	MyApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
	}
}
