/*
 * Closes a resource while an exception is already being thrown.
 */
package unnamed;

import java.io.Closeable;

public final class start {
    // A failure to close is added to cause as suppressed, so cause stays the one thrown.
    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
