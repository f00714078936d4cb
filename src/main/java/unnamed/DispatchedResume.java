/*
 * Resumes a continuation, through its dispatcher when it was intercepted by one.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DispatchException;

public final class DispatchedResume {
    // Jobs here are not kotlinx jobs, so there is no cancellation to check before resuming. A
    // dispatcher's own failure, which kotlinx wraps, is rethrown wrapped in a WrappedException.
    public static <T> void resumeCancellable(Continuation<T> continuation, T value) {
        try {
            continuation.resumeWith(value);
        } catch (Exception e) {
            if (e instanceof DispatchException) {
                throw new WrappedException(e.getCause());
            }
            throw e;
        }
    }
}
