// Stand-in for the app's backend: search of articles, topics, questions and users (to be filled).
package stubserver;

import java.util.Map;

final class SearchApi {

	private final Store store;

	SearchApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
	}
}
