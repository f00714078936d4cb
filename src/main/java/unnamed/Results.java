/*
 * Makes the failure form of a kotlin.Result value.
 */
package unnamed;

import kotlin.ResultKt;

public final class Results {
    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
