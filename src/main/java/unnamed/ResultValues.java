/*
 * Reads the exception of a kotlin.Result value, null for a success.
 */
package unnamed;

import kotlin.Result;

public final class ResultValues {
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
