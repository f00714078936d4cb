/*
 * Lets the context's ContinuationInterceptor (a kotlinx dispatcher, say) wrap a continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;

public final class Interception {
    public static <T> Continuation<T> intercepted(Continuation<T> continuation) {
        ContinuationInterceptor interceptor = continuation.getContext().get(ContinuationInterceptor.Key);
        return interceptor == null ? continuation : interceptor.interceptContinuation(continuation);
    }
}
