/*
 * A job as an element of a coroutine context, under JobKeys.KEY.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface JobElement extends CoroutineContext.Element {
}
