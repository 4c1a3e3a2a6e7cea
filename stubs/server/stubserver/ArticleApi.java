// Stand-in for the app's backend: articles and topics: detail, praise, comments, wenji, share points, topic lists (to be filled).
package stubserver;

import java.util.Map;

final class ArticleApi {

	private final Store store;

	ArticleApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
	}
}
