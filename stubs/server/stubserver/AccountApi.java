// Stand-in for the app's backend: accounts: register, third-party log in, passwords, codes, profile, avatar (to be filled).
package stubserver;

import java.util.Map;

final class AccountApi {

	private final Store store;

	AccountApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
	}
}
