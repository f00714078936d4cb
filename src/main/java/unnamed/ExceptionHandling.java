/*
 * Hands an exception that no one else handles to the context's CoroutineExceptionHandler, or else
 * to the thread's uncaught-exception handler, as kotlinx does.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public final class ExceptionHandling {
    public static void handle(CoroutineContext context, Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }
}
