// Stand-in for the app's backend: events: detail, praise, comments, collect, join (to be filled).
package stubserver;

import java.util.Map;

final class EventApi {

	private final Store store;

	EventApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
	}
}
