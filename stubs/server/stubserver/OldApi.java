// Stand-in for the app's backend: the endpoints of the screens and service from other versions (to be filled).
package stubserver;

import java.util.Map;

final class OldApi {

	private final Store store;

	OldApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
	}
}
