/*
 * The context key under which a coroutine's job is found.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class JobKeys {
    public static final CoroutineContext.Key<JobElement> KEY = new CoroutineContext.Key<JobElement>() {
    };
}
