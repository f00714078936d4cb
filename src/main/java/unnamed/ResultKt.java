/*
 * Rethrows the exception of a kotlin.Result failure and lets any other value pass.
 */
package unnamed;

public final class ResultKt {
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
