/*
 * Installs the context's kotlinx ThreadContextElements in the current thread and restores what
 * they replaced.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class ThreadContexts {
    public static Object update(CoroutineContext context, Object countOrElement) {
        return ThreadContextKt.updateThreadContext(context, countOrElement);
    }

    public static void restore(CoroutineContext context, Object saved) {
        ThreadContextKt.restoreThreadContext(context, saved);
    }
}
