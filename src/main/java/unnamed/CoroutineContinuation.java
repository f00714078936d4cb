/*
 * A continuation that takes any value: a coroutine resumed with its result.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface CoroutineContinuation extends Continuation<Object> {
}
