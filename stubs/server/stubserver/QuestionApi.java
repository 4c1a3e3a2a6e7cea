// Stand-in for the app's backend: questions and video courses: detail, praise, collect, ask, answer, course (to be filled).
package stubserver;

import java.util.Map;

final class QuestionApi {

	private final Store store;

	QuestionApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Handler> routes) {
	}
}
