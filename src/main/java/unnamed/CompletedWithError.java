/*
 * The final state of a job that completed with an error. handled is 1 once the error was taken
 * by someone, such as a parent job.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CompletedWithError {
    public static final AtomicIntegerFieldUpdater<CompletedWithError> HANDLED =
            AtomicIntegerFieldUpdater.newUpdater(CompletedWithError.class, "handled");
    public final Throwable cause;
    public volatile int handled;

    public CompletedWithError(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled ? 1 : 0;
    }
}
